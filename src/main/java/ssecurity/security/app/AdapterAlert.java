/*
 * Binds a list of AlertJAV rows to a list view, one simpleitem row per entry, showing a new-mark
 * icon, the date text and the message text.
 */
package ssecurity.security.app;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterAlert extends BaseAdapter {

	protected Activity activity;
	protected ArrayList<AlertJAV> items;

	public AdapterAlert(Activity activity, ArrayList<AlertJAV> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id comes from AlertJAV.getId rather than from the position.
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// A recycled row is reused as is; only a fresh one is inflated, with no parent attached.
		if (convertView == null) {
			LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inf.inflate(R.layout.simpleitem, null);
		}

		AlertJAV row = items.get(position);

		ImageView imgNew = (ImageView) v.findViewById(R.id.imgNew);
		// Both branches set visibility because a recycled row may still carry the icon state of
		// its previous item; only a mark of 1 shows the icon.
		if (row.getNewMark() == 1) {
			imgNew.setVisibility(View.VISIBLE);
		} else {
			imgNew.setVisibility(View.GONE);
		}

		TextView txtDate = (TextView) v.findViewById(R.id.txtSel01);
		txtDate.setText(row.getDate());

		TextView txtMessage = (TextView) v.findViewById(R.id.txtSel02);
		txtMessage.setText(row.getMessage());

		return v;
	}
}
