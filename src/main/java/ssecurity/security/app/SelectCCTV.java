/*
 * Builds a pick list of DVRs and reports the choice through K.cctvno. onCreate inflates the layout
 * and calls selectcctv_init, which wires the cancel button and then calls setList. setList creates
 * one SubCCTV row for each index from 0 to K.recordCnt - 1 and fills it from K.dvr_names and
 * K.dvr_ips at that same index. A row's action writes that row's index to K.cctvno and closes the
 * screen; cancel and back close it and leave K.cctvno unchanged.
 */
package ssecurity.security.app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import ssecurity.security.app.sub.SubCCTV;

public class SelectCCTV extends Activity {
	//CCTV EditText ListView
	ArrayList<SubCCTV> CCTVObjList;
	public LinearLayout l_CCTVitem;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectcctv);
        
        selectcctv_init();
    }
    private void selectcctv_init(){
    	Button btn_cancel = (Button) findViewById(R.id.btn_kpol_finish_cancel);
    	btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	//CCTV EditText List View
    	l_CCTVitem = (LinearLayout) findViewById(R.id.l_CCTVitem);
    	CCTVObjList = new ArrayList<SubCCTV>();
    	setList();
    }
    public void setList(){
    	// Clearing first lets setList run again without stacking a second copy of every row.
    	l_CCTVitem.removeAllViews();
    	
        // K.dvr_names and K.dvr_ips must each hold at least K.recordCnt entries, or get(i) throws;
        // a count of 0 leaves the list empty.
        for(int i=0;i<K.recordCnt; i++){
        	final LinearLayout parent = new LinearLayout(this);
        	parent.setOrientation(LinearLayout.HORIZONTAL);		
            ActionBar.LayoutParams pp = new ActionBar.LayoutParams(
            		ViewGroup.LayoutParams.WRAP_CONTENT, 
            		ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(pp);
                
            final SubCCTV subcctv = new SubCCTV(this);
            subcctv.txtSel01.setText(K.dvr_names.get(i)+"번 DVR");
            subcctv.txtSel02.setText(K.dvr_ips.get(i));
            subcctv.subcctvIndex = i;
            subcctv.setOnChangeActListener(new SubCCTV.onChangeAction(){
            	@Override
            	public void act(int index){
            		// Reads the index stored on this row at creation rather than the callback's
            		// argument, so the third row reports the 2 assigned to it above.
            		K.cctvno = subcctv.subcctvIndex;
            		finish();
            	}
            });
            subcctv.setPadding(0,0,0,0);
        
            CCTVObjList.add(subcctv);
            parent.addView(subcctv);
            l_CCTVitem.addView(parent);
        }
    }
    @Override
    public void onBackPressed() {
    	finish();
    }
}
