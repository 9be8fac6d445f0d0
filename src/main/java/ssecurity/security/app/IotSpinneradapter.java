/*
 * Feeds a spinner from two parallel lists: image_data holds module codes that pick each row's
 * icon, and data holds the row text. The closed view and the drop-down rows bind the same way from
 * the spinner_item2 layout, and the constructor's layout argument is not kept. image_data is read
 * at the same position as data, so it must be at least as long.
 */
package ssecurity.security.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class IotSpinneradapter extends BaseAdapter {
	Context ctx;					// 시스템의 정보를 얻기위한 용도 
	List<String> data;				// 출력될 데이터
	LayoutInflater inf;
	List<String> image_data;

	public IotSpinneradapter(Context context, int layout, List<String> image_data, List<String> data) {

		ctx = context;
		this.image_data = image_data;
		this.data = data;
		inf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		
		// The row count follows data alone, not image_data.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	}

	
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if( convertView == null ) {
			convertView = inf.inflate(R.layout.spinner_item2, parent, false );
		}
		String image_data_value = image_data.get(position);
		ImageView image = (ImageView)convertView.findViewById(R.id._row_sp_image);
				// A recycled row may still have a hidden icon, so visibility is set again before a
				// code can hide it.
				image.setVisibility(View.VISIBLE);
				// IT1 shows the if1 drawable and IC5 reuses ic1. Any other code, including empty,
				// hides the icon but keeps its space.
				if(image_data_value.equals("IC1")) {

					image.setImageResource(R.drawable.ic1);
				}
				else if(image_data_value.equals("IS1")) {

					image.setImageResource(R.drawable.is1);
				}
				else if(image_data_value.equals("IT1")) {

					image.setImageResource(R.drawable.if1);
				}
				else if(image_data_value.equals("IA1")) {

					image.setImageResource(R.drawable.ia1);
				}
				else if(image_data_value.equals("IC5")) {

					image.setImageResource(R.drawable.ic1);
				}

				else {

					image.setVisibility(View.INVISIBLE);
				}


		String text = data.get(position);
		TextView textView = (TextView)convertView.findViewById(R.id._row_sp_txt);
		textView.setText(text);

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if( convertView == null ) {
			convertView = inf.inflate(R.layout.spinner_item2, parent, false );
		}
		// When data is null, the inflated row is returned without being bound.
		if( data != null ) {
			String image_data_value = image_data.get(position);
			ImageView image = (ImageView)convertView.findViewById(R.id._row_sp_image);
			image.setVisibility(View.VISIBLE);
			if(image_data_value.equals("IC1")) {

				image.setImageResource(R.drawable.ic1);
			}
			else if(image_data_value.equals("IS1")) {

				image.setImageResource(R.drawable.is1);
			}
			else if(image_data_value.equals("IT1")) {

				image.setImageResource(R.drawable.if1);
			}
			else if(image_data_value.equals("IA1")) {

				image.setImageResource(R.drawable.ia1);
			}
			else if(image_data_value.equals("IC5")) {

				image.setImageResource(R.drawable.ic1);
			}

			else {

				image.setVisibility(View.INVISIBLE);
			}


			String text = data.get(position);
			TextView textView = (TextView)convertView.findViewById(R.id._row_sp_txt);
			textView.setText(text);

		}
			return convertView;

	}
}
