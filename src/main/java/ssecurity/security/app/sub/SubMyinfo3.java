/*
 * Inflates the sub_myinfo3 layout into this LinearLayout and exposes five text views as public
 * fields for the owner to fill. It has no index, click handling or listener, so it only displays
 * text.
 */
package ssecurity.security.app.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssecurity.security.app.R;

public class SubMyinfo3 extends LinearLayout
{
    public TextView txtSel00;
    public TextView txtSel01;
    public TextView txtSel02;
    public TextView txtSel03;
    public TextView txtSel04;

    public SubMyinfo3(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // inflate 임포트해온 view 기반으로 인스턴스 생성
        inflater.inflate(R.layout.sub_myinfo3, this);
        initWidget();
    }

    /**
     * These lookups work only because the constructor inflates the layout first.
     */
    private void initWidget() {
        //레이아웃의 위젯 획득
        txtSel00 = (TextView) findViewById(R.id.txtSel00);
        txtSel01 = (TextView) findViewById(R.id.txtSel01);
        txtSel02 = (TextView) findViewById(R.id.txtSel02);
        txtSel03 = (TextView) findViewById(R.id.txtSel03);
        txtSel04 = (TextView) findViewById(R.id.txtSel04);

    }
}
