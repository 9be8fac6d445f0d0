/*
 * Inflates the sub_myinfo2 layout into this LinearLayout and exposes three text views and a button
 * for the owner to fill, then reports button taps. The owner assigns submyinfo2Index and registers
 * a listener through setOnChangeActListener, and onClick calls act with that index, so one
 * listener can serve several rows.
 */
package ssecurity.security.app.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssecurity.security.app.R;

public class SubMyinfo2 extends LinearLayout implements View.OnClickListener
{
    public int submyinfo2Index;
    public TextView txtSel01;
    public TextView txtSel02;
    public TextView txtSel03;
    public Button btnSel04;

    public SubMyinfo2(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // inflate 임포트해온 view 기반으로 인스턴스 생성
        inflater.inflate(R.layout.sub_myinfo2, this);
        initWidget();
    }

    /**
     * Runs after inflate so the lookups find the layout's children, and only btnSel04 is tied to
     * onClick here.
     */
    private void initWidget() {
        //레이아웃의 위젯 획득
        txtSel01 = (TextView) findViewById(R.id.txtSel01);
        txtSel02 = (TextView) findViewById(R.id.txtSel02);
        txtSel03 = (TextView) findViewById(R.id.txtSel03);
        btnSel04 = (Button) findViewById(R.id.btnSel04);

        btnSel04.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == btnSel04.getId())
        {
            if(submyinfo2Ac!=null)
            {
                submyinfo2Ac.act(submyinfo2Index);
            }
        }
    }

    /**
     * A single listener slot that stays null until set, and each new call overwrites the previous
     * one.
     */
    onChangeAction submyinfo2Ac = null;
    public void setOnChangeActListener(onChangeAction listener)
    {
        submyinfo2Ac = listener;
    }
    public interface onChangeAction
    {
        public abstract void act(int index);
    }
}
