/*
 * Shows the stored alert messages for the customer chosen in a spinner and refreshes them from the
 * server on each resume. onResume calls getStatus, which runs SendPost off the main thread; a
 * non-null reply is parsed and a CA_STATUS message goes to the static mHandler, whose refreshAlert
 * copies the parsed K.msg_* lists into the local database and rebuilds the list. Selection and
 * message data are shared through static fields of K, and the request type through the static
 * order. The stored list can also be wiped after a confirmation dialog.
 */
package ssecurity.security.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import ssecurity.security.app.db.Kpol_DB;
import ssecurity.security.app.db.Msg;

public class Alert extends CommonMain implements OnItemSelectedListener {
	Spinner sp_place_co_name;
	ArrayAdapter<String> sAdapter;
	ImageView btn_back;
	ImageView btn_clean_alert;	
	
	public int timer = 0;
	
	ListView listview;
	AdapterAlert adapter;
	ArrayAdapter<String> listadapter;
	public ArrayList<Msg> checkListforMsg;
	static Handler mHandler;	
	static ProgressBar pbarAlert;
	
	

	/**
	 * Values used both for order and for the handler's Message.what; only CA_STATUS is sent and
	 * handled.
	 */
	static final int CA_ALERT = 0;	
	static final int CA_STATUS = 1;
	

	// request type sent by SendPost
	private static int order;
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long row) {
		// Acts only on a real change of selection, so selecting the index already held in
		// K.sp_itemno, as alert_init presets it, does not reload the list.
		if ((sp_place_co_name.getSelectedItemPosition() >= 0)
				&& (K.sp_itemno != sp_place_co_name.getSelectedItemPosition())) {
			try {
				// The index picks entries from the parallel K.cust_ids and K.place_co_names lists;
				// a failure is only logged, and setList still runs with whatever K.cust_id holds.
				K.sp_itemno = sp_place_co_name.getSelectedItemPosition();
				K.cust_id = K.cust_ids.get(K.sp_itemno);
				K.place_co_name = K.place_co_names.get(K.sp_itemno);				
			} catch (Exception exception) {
				Log.d("peter =>", "[Main->onItemSelected ERROR ", exception);
			}
			setList();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		K.vRecentSoundStatus="1";
		setContentView(R.layout.alert);
			
		// remove old messages
		Kpol_DB pfDB = new Kpol_DB(this);
		pfDB.open();
		pfDB.delMonthMsg();
		pfDB.close();
		
		alert_init();
		K.vRecentSoundStatus="1";
		
		// Created after alert_init and reached from the static SendPost; messages other than
		// CA_STATUS are ignored.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case (CA_STATUS) : refreshAlert();break;		
				}
			}
		};
		
	}
	
	private void refreshAlert() {
		// Inserting first lets setList read the newly received messages together with the stored
		// ones.
		insertMsg();	
		setList();

	}

	private void insertMsg() {	
		Kpol_DB pdb = new Kpol_DB(this);
		pdb.open();		
		// Walks the parallel K.msg_* lists with one index, so each must hold at least as many
		// entries as K.msg_cust_ids. The last value is "Y" when a message's customer id equals the
		// one at K.sp_itemno, otherwise an empty string.
		for (int i = 0; i < K.msg_cust_ids.size(); i++) {
			pdb.msgInsert(
					K.msg_cust_ids.get(i),
					K.msg_rx_dts.get(i), 
					K.msg_gbs.get(i), 
					K.msgs.get(i), 
					K.msg_seqs.get(i),
					(K.msg_cust_ids.get(i).equals(K.cust_ids.get(K.sp_itemno))) ? "Y" : "");	
		}		
		pdb.close();	
	}
	
	public static void getStatus(){
		// order is static and read by SendPost on its worker thread, so it is set before the task
		// starts.
		order = CA_STATUS;		
		new SendPost().execute();		
	}


	@Override
	protected void onResume() {
		super.onResume();	
		// Every resume queries the server; the list is rebuilt only when that query returns a
		// body.
		getStatus();	
		K.vRecentSoundStatus="1";
		K.vShowYn = "Y";	 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		K.vShowYn="";
	}
	
		
	public static void status_Alert_call(){			
		// Only sets order; nothing is sent until getStatus runs.
		order = CA_STATUS;
		
	}
	

	private void clean_alert() {		
		Kpol_DB pdb = new Kpol_DB(this);
		pdb.open();		
		pdb.delMsg();
		pdb.close();
		
		// Detaching the adapter empties the visible list without rereading the now empty table.
		listview.setAdapter(null);
	}
	
	private void select_clean_alert() {		
		final Dialog dialog = new Dialog(Alert.this);								
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.kpol_finish);
		dialog.show();
		
		TextView txtFinishTitle = (TextView) dialog.findViewById(R.id.txtFinishTitle);
		TextView txtSubTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
		txtFinishTitle.setText("알림 정보 전체 삭제");
		txtSubTitle.setText("삭제 하시겠습니까?");
		
		Button btn_kpol_finish_ok = (Button) dialog.findViewById(R.id.btn_kpol_finish_ok);
		btn_kpol_finish_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
				clean_alert();
			}		
		});
		
		Button btn_kpol_finish_cancel = (Button) dialog.findViewById(R.id.btn_kpol_finish_cancel);
		btn_kpol_finish_cancel.setOnClickListener(new OnClickListener(){		
			@Override
			public void onClick(View v) {	
				dialog.dismiss();
			}		
		});
	}	
	
	private void alert_init() {	

		pbarAlert = (ProgressBar)findViewById(R.id.pBarAlert);	
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Returns to Main as onBackPressed does: starts it through the inherited context
				// with request code 1, plays the slide animation and finishes this screen.
				Activity activity = (Activity) context;				
				Intent intent = new Intent();
				intent.setClass(Alert.this, Main.class);
				activity.startActivityForResult(intent, 1);			
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
				
			}
		});		
		
		btn_clean_alert = (ImageView) findViewById(R.id.btn_clean_alert);
		btn_clean_alert.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				select_clean_alert();
			}
		});
		
		// Opening this screen resets the stored GCM count to zero.
		Session.setGCMcnt(Alert.this, 0);
		
		sp_place_co_name = (Spinner) findViewById(R.id.sp_place_co_name);
		sAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,K.place_co_names);
		sp_place_co_name.setAdapter(sAdapter);
		sp_place_co_name.setOnItemSelectedListener(this);
		// Restores the previous choice; K.sp_itemno must be a valid index into K.place_co_names
		// and K.cust_ids, since the next two lines read them directly.
		sp_place_co_name.setSelection(K.sp_itemno);		
		
		
		K.cust_id=K.cust_ids.get(K.sp_itemno);
		K.place_co_name=K.place_co_names.get(K.sp_itemno);
	}


	public void setList() {		
		listview = (ListView)findViewById(R.id.l_ALERTitem);
		
		ArrayList<AlertJAV> rowItems = new ArrayList<AlertJAV>();

		
		Kpol_DB pdb = new Kpol_DB(Alert.this);
		pdb.open();
		// The rows are read before msgUpdate runs, so their display flags reflect the state from
		// before this pass.
		checkListforMsg = pdb.checkListforMsg(K.cust_id); 
		pdb.close();
		
		int cnt = checkListforMsg.size();		
        for (int i = 0; i < cnt; i++) {
            
            Msg item = checkListforMsg.get(i);
            String dt = item.getDate();            
            // An empty display flag becomes newMark 1, which AdapterAlert shows as the new icon;
            // any other value becomes 0.
            int dispYN = ("".equals(item.getDispYn()) ? 1 : 0);
            String msg = item.getContent();
            
        	// The first twelve characters of the date are read as yyyyMMddHHmm and shown as "[
        	// yyyy-MM-dd HH:mm ]".
        	AlertJAV row = new AlertJAV(dispYN,
        			  "[ " + dt.substring(0,4) + "-" + dt.substring(4,6) + "-" + dt.substring(6,8) + " " + dt.substring(8,10) + ":" + dt.substring(10,12) + " ]", msg);
            rowItems.add(row);
        }
        
		pdb.open();
		pdb.msgUpdate(K.cust_id);
		pdb.close();
        
		adapter = new AdapterAlert(Alert.this, rowItems);
		
		listview.setAdapter(adapter);
		listview.setSelection(rowItems.size()-1);
		
		
	}
	
	@Override
	public void onBackPressed() {
		Activity activity = (Activity) context;	
		Intent intent = new Intent();
		intent.setClass(Alert.this, Main.class);
		activity.startActivityForResult(intent, 1);			
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		finish();	
	}

	
	/**
	 * Static, so it holds no reference to the activity and reaches it only through the static
	 * mHandler and order.
	 */
	private static class SendPost extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return executeClient();	
		}
		@Override
		protected void onPostExecute(String result) {
			// A null result, from a protocol or I/O error, leaves the list unchanged.
			if(result!=null){
				reply = result;
				
				// parsing runs here on the main thread before the message is posted, so
				// refreshAlert works on its result.
				parsing("status");				
				Message msg = Message.obtain(mHandler, order);				
				mHandler.sendMessage(msg);				
			}
		}
			
		public String executeClient() {
			ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();
			HttpClient client = new DefaultHttpClient();
			
			HttpParams tmp_params = client.getParams();			
			// Connecting and waiting for data each give up after 5000 ms, ending in the
			// IOException branch and a null result.
			HttpConnectionParams.setConnectionTimeout(tmp_params, 5000); 
			HttpConnectionParams.setSoTimeout(tmp_params, 5000); 
			
			HttpPost httpPost = null;

			// The form carries the phone number and the selected customer id, UTF-8 encoded, to
			// K.ServerIP plus K.ServerStatus.
			if(order==CA_STATUS) {
				post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
				post.add(new BasicNameValuePair("cust_id", K.cust_id)); 				
				httpPost = new HttpPost(K.ServerIP+K.ServerStatus);
			}			
			
			try{
				UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(post, HTTP.UTF_8);
				httpPost.setEntity(entityRequest);
				HttpResponse response = client.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
					
				return EntityUtils.toString(resEntity,HTTP.UTF_8);
				
				
			}catch (ClientProtocolException e) { 
                e.printStackTrace(); 
                
			} catch (IOException e) { 
				e.printStackTrace(); 
				
			} finally {
				// The client is shut down on every path, including a successful return.
				client.getConnectionManager().shutdown();
			}
			
			return null;      
		}

	}





}
