/*
 * Builds a row view by inflating the sub_alert layout into this LinearLayout and exposing two text
 * views and an image view as public fields for the caller to fill.
 */
package ssecurity.security.app.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssecurity.security.app.R;

public class SubAlert extends LinearLayout {
    public TextView txtSel01;
    public TextView txtSel02;
    public ImageView imgNew;

    public SubAlert(Context context) {
        super(context);
        // 임포트한 레이아웃을 inflate
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.sub_alert, this);

        initWidget();
    }

    /**
     * Must run after inflate, because findViewById only searches the children that the inflate
     * call just attached.
     */
    private void initWidget() {
        txtSel01 = (TextView) findViewById(R.id.txtSel01);
        txtSel02 = (TextView) findViewById(R.id.txtSel02);
        imgNew = (ImageView) findViewById(R.id.imgNew);
    }
}
