/*
 * Inflates the sub_customer layout into this LinearLayout and exposes a date and a title text
 * view. Both text views send their taps here, and a tap on either calls the single registered
 * listener's act with subcustomerIndex, which the owner must set so the listener knows which row
 * was tapped.
 */
package ssecurity.security.app.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssecurity.security.app.R;

public class SubCustomer extends LinearLayout implements View.OnClickListener{
    public TextView txt_date;
    public TextView txt_title;
    public int subcustomerIndex;

    public SubCustomer(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.sub_customer, this);
        initWidget();
    }

    private void initWidget(){
        txt_date = (TextView)findViewById(R.id.txt_date);
        txt_date.setOnClickListener(this);
        txt_title = (TextView)findViewById(R.id.txt_title);
        txt_title.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        // Date and title have different resource ids, so at most one branch matches a tap, and
        // nothing happens while no listener is set.
        if(v.getId() == txt_date.getId())
        {
            if(subcustomerAc!=null)
            {
                subcustomerAc.act(subcustomerIndex);
            }
        }
        if(v.getId() == txt_title.getId()){
            if(subcustomerAc!=null){
                subcustomerAc.act(subcustomerIndex);
            }
        }
    }

    onChangeAction subcustomerAc = null;
    public void setOnChangeActListener(onChangeAction listener)
    {
        subcustomerAc = listener;
    }
    public interface onChangeAction
    {
        public abstract void act(int index);
    }
}
