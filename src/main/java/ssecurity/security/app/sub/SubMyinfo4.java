/*
 * Inflates the sub_myinfo4 layout into this LinearLayout and exposes five text views and a button
 * as public fields. The owner sets submyinfo4Index and registers an onChangeAction through
 * setOnChangeActListener, and a tap on btnSel06 then calls act with that index, so one listener
 * can tell which row fired.
 */
package ssecurity.security.app.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssecurity.security.app.R;

public class SubMyinfo4 extends LinearLayout implements View.OnClickListener
{
    /**
     * Stays 0 until the owner assigns it, so any rows left unset all report index 0.
     */
    public int submyinfo4Index;
    public TextView txtSel01;
    public TextView txtSel02;
    public TextView txtSel03;
    public TextView txtSel04;
    public TextView txtSel05;
    public Button btnSel06;

    public SubMyinfo4(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // inflate 임포트해온 view 기반으로 인스턴스 생성
        inflater.inflate(R.layout.sub_myinfo4, this);
        initWidget();
    }

    private void initWidget() {
        //레이아웃의 위젯 획득
        txtSel01 = (TextView) findViewById(R.id.txtSel01);
        txtSel02 = (TextView) findViewById(R.id.txtSel02);
        txtSel03 = (TextView) findViewById(R.id.txtSel03);
        txtSel04 = (TextView) findViewById(R.id.txtSel04);
        txtSel05 = (TextView) findViewById(R.id.txtSel05);
        btnSel06 = (Button) findViewById(R.id.btnSel06);

        btnSel06.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Taps from other views fall through, and if no listener has been registered the tap is
        // dropped without error.
        if(v.getId() == btnSel06.getId())
        {
            if(submyinfo4Ac!=null)
            {
                submyinfo4Ac.act(submyinfo4Index);
            }
        }
    }

    onChangeAction submyinfo4Ac = null;
    public void setOnChangeActListener(onChangeAction listener)
    {
        submyinfo4Ac = listener;
    }
    public interface onChangeAction
    {
        public abstract void act(int index);
    }
}
