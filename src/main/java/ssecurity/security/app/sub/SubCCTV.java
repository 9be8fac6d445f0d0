/*
 * Inflates the sub_cctv layout into this LinearLayout, exposes two text views and a button, and
 * reports button taps to one registered listener. The owner sets subcctvIndex and calls
 * setOnChangeActListener, and onClick then passes that index to act, so one listener can tell many
 * rows apart.
 */
package ssecurity.security.app.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssecurity.security.app.R;

public class SubCCTV extends LinearLayout implements View.OnClickListener
{
    public int subcctvIndex;
    public TextView txtSel01;
    public TextView txtSel02;
    public Button btnSel03;

    public SubCCTV(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // inflate 임포트해온 view 기반으로 인스턴스 생성
        inflater.inflate(R.layout.sub_cctv, this);
        initWidget();
    }

    private void initWidget() {
        //레이아웃의 위젯 획득
        txtSel01 = (TextView) findViewById(R.id.txtSel01);
        txtSel02 = (TextView) findViewById(R.id.txtSel02);
        btnSel03 = (Button) findViewById(R.id.btnSel03);

        btnSel03.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks from any other view are ignored, and while no listener is set a tap does nothing.
        if(v.getId() == btnSel03.getId())
        {
            if(subcctvAc!=null)
            {
                subcctvAc.act(subcctvIndex);
            }
        }
    }

    /**
     * Holds at most one listener, and a later call to setOnChangeActListener replaces the earlier
     * one.
     */
    onChangeAction subcctvAc = null;
    public void setOnChangeActListener(onChangeAction listener)
    {
        subcctvAc = listener;
    }
    public interface onChangeAction
    {
        public abstract void act(int index);
    }
}
