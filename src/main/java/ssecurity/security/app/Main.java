/*
 * Runs the app's main screen for the place chosen in a spinner. It asks a server for that place's
 * status, stores incoming messages in a local database, and shows the newest message and an unread
 * count. It greys out or hides menu tiles according to a per-place flag string. Server calls go
 * through SendPost, an AsyncTask that reads the static order and suborder when it is built, posts
 * a form, parses the reply into the shared K fields and dispatches a message to the static
 * mHandler, which calls getStatus, getCCTV or getRemote by order; so order and suborder must be
 * set before each SendPost is made, and mHandler must exist before any reply arrives. Tile clicks
 * open other screens, confirm remote commands, or hand camera details to an installed viewer app.
 */
package ssecurity.security.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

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

/**
 * Acts as the click listener for the tiles registered in main_init and as the spinner's selection
 * listener, so both callbacks first work out which view fired.
 */
public class Main extends CommonMain  implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	/**
	 * Request kinds. Each value is stored in order, picks the endpoint executeClient posts to, and
	 * is reused as the Message.what that handleMessage switches on, so the three must stay
	 * distinct.
	 */
	static final int CA_REMOTE = 2;
	static final int CA_CCTV = 3;
	static final int CA_STATUS = 4;
	
	/**
	 * Request code for the camera-picker screen; onActivityResult acts only on this code.
	 */
	public static final int REQUEST_CCTV 	=1000;				
	
	/**
	 * Static so the static showProgressBar and hideProgressBar can reach it; it holds the bar of
	 * the Main whose main_init ran last.
	 */
	public static ProgressBar pbarMain;
	public  LinearLayout btn_cctv, btn_remote, btn_remote1, btn_GCM_msg, 
						 btn_info_edit, btn_customer_voice, btn_promote, btn_ubiot,
						 btn_beacon;
	
	ImageView imgMyinfo,imgLock,imgOpenlock,imgCCTV,imgAlert,imgCustomer,imgIot,btn_setting_alert;
	TextView txtMyinfo,txtLock,txtCCTV,txtAlert,txtCustomer,txtIot;
	/**
	 * Set to 0 by the btn_remote tile and to 1 by btn_remote1; remote picks its dialog text from
	 * it and remote_call copies it into suborder.
	 */
	public int vRemote_gb;
	public int timer = 0;
	ImageView img_messagebox;
	TextView btn_msg1,btn_msg2, txt_messagebox;
	TextView btn_default_msg;
	Button btn_menu;
	/**
	 * Read by a SendPost only at construction; for a remote request 0 posts remote_gb "1" and any
	 * other value posts "2".
	 */
	private static int suborder;
	/**
	 * The request kind the next SendPost will capture (CA_REMOTE, CA_CCTV or CA_STATUS); assign it
	 * before creating the task.
	 */
	private static int order;
	
	/**
	 * Static so the static SendPost can reach it; assigned in onCreate, before onResume starts the
	 * first status request.
	 */
	static Handler mHandler;
    
	ArrayAdapter<String> sAdapter;
	Spinner sp_place_co_name;
	ArrayList<String> recepientList = new ArrayList<String>();
	/**
	 * Switches the active place: copies the chosen index into K.sp_itemno, takes the matching
	 * cust_id and name from K's parallel lists, saves the id under bcust_id in the SKEY
	 * preferences, then requests fresh status. A negative position means nothing is selected. The
	 * early return on an unchanged index stops the setSelection call in main_init, which reselects
	 * the stored index, from firing a second request.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		if(sp_place_co_name.getSelectedItemPosition()<0) return;
		if(K.sp_itemno==sp_place_co_name.getSelectedItemPosition()) return;
		try {
			K.sp_itemno=sp_place_co_name.getSelectedItemPosition();
			K.cust_id=K.cust_ids.get(K.sp_itemno);
			K.place_co_name=K.place_co_names.get(K.sp_itemno);
			SharedPreferences prefs = getSharedPreferences("SKEY", Activity.MODE_PRIVATE);
	        SharedPreferences.Editor ed = prefs.edit();	       
	        ed.putString("bcust_id", K.cust_id);
	        // commit writes synchronously, so the id is stored before the status request starts.
	        ed.commit();
			status_call();
		
		} catch(Exception e){
			
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Marks the SKEY preferences with key "Y" each time this screen is created.
		SharedPreferences prefs = getSharedPreferences("SKEY", Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("key", "Y");
        ed.commit();
		
		// Main 화면의 경보 사운드 
		K.vRecentSoundStatus = "1";

		// Loads the alarm sound choice and the sound file for the "R" setting from the local
		// database into K, then closes the database at once.
		Kpol_DB mDB = new Kpol_DB(this);
		mDB.open();
		K.vSetSoundgb = mDB.setSoundgb("R", "");
		
		// DB 를 이용한 사운드 파일 지정 			
		K.vSoundFile = mDB.setSoundValue("R", "");
		mDB.close();			
	
		// Clears every notification this app has posted; onResume repeats this each time the
		// screen returns.
		NotificationManager nmanager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		nmanager.cancelAll();			
		
		// Binds the views and the spinner; must run before any code below touches pbarMain or the
		// tiles.
		main_init();
		
		btn_setting_alert = (ImageView) findViewById(R.id.btn_setting_alert);
		// Opens Setting with a slide animation and finishes this screen, so Main is not left
		// beneath it.
		btn_setting_alert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity thisActivity = (Activity)context;
				Intent intent = new Intent();
				intent.setClass(Main.this, Setting.class);
				thisActivity.startActivityForResult(intent,1);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				finish();						
			}        			
		});
		
		
		Log.d("alex =>", "[Main->Handler START ");
		// Created here on the main thread. SendPost calls dispatchMessage directly, so
		// handleMessage runs synchronously inside onPostExecute rather than being queued. An order
		// value other than the three cases is ignored.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			
				switch(msg.what){
				case CA_REMOTE :
					getRemote();
					break;
				case CA_CCTV :
					getCCTV();
					break;
				case CA_STATUS :
					getStatus();
					break;
				default: 
					break;
				}
			} // End HandleMessage
		};  // Handler END		

	}  // END Oncreate
	
	/**
	 * Refreshes status each time the screen becomes visible, including the first time after
	 * onCreate, and marks the screen as shown through K.vShowYn, which onPause clears.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		NotificationManager nmanager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		nmanager.cancelAll();			
		
		status_call();
		
		K.vRecentSoundStatus = "1";
		K.vShowYn = "Y";

	}  //  end of OnResume
	
	
	// when user press the HOME button or move to other AC
	@Override
	protected void onPause() {
		super.onPause();				
		K.vShowYn = "";
	}	
	
	/**
	 * Replaces the selected place's entry in K.open_gbs with K.open_gb_msg from the latest status
	 * reply, so the state label in btnEnable reads the new value; with an empty list nothing is
	 * set.
	 */
	private void getMsg(){
		if(K.open_gbs.size()>0) K.open_gbs.set(K.sp_itemno, K.open_gb_msg);
	}
	
	/**
	 * Formats the newest stored message date for the selected customer and shows it with that
	 * message's text. A non-empty date must have at least 12 characters laid out as YYYYMMDDhhmm,
	 * which becomes "[ YYYY-MM-DD hh:mm ]"; an empty date skips formatting, which would otherwise
	 * throw on substring, and is shown as empty.
	 */
	private void calcMsg(){
		Kpol_DB mDB = new Kpol_DB(this);
		mDB.open();
		String lastDate = mDB.lastdateforMsg(K.cust_id);
		if(!"".equals(lastDate)){			
	    	K.lastDateMsg = "[ "+lastDate.substring(0,4) + "-" +lastDate.substring(4,6) + "-" +lastDate.substring(6,8) + 
	       	" "+lastDate.substring(8,10) + ":" +lastDate.substring(10,12) + " ]";	    	
		} else {
			K.lastDateMsg = lastDate;
		}			
		K.lastMsg = mDB.lastforMsg(K.cust_id);  // 선택된 고객아이디
		mDB.msgUpdate(K.cust_id);       
		mDB.close();	
		btn_msg1.setText(K.lastDateMsg);
        btn_msg2.setText(K.lastMsg);	
	}
	
	/**
	 * Handles a status reply after it has been parsed into K. A result other than "OK" only shows
	 * K.result_msg; a failed connection also takes this path. On success the steps run in order:
	 * store the new open state, insert the new messages, count unread ones, redraw the tiles and
	 * show the latest message. insertMsg comes before chkNewCnt and calcMsg so their queries see
	 * the rows just added, and getMsg comes before btnEnable, which reads the stored state.
	 */
	private void getStatus() { 
		hideProgressBar();

		if (!K.result.equals("OK")) {
			Toast.makeText(this, K.result_msg, Toast.LENGTH_SHORT).show();
        } else {
        	getMsg();
        	insertMsg();
        	chkNewCnt();
            btnEnable();
            calcMsg();
        }
	}		
	
	/**
	 * Counts unread messages for the selected customer and shows the count on the message box,
	 * whose image depends on flag index 3, the alarm-message tile. Counts from 1 to 99 are shown
	 * as numbers and 100 or more as "N", so 7 shows "7" and 150 shows "N"; zero hides the box. The
	 * count is written to the settings table, and the value setUpdate returns is sent as the
	 * launcher badge.
	 */
	private void chkNewCnt(){
		String sGCM = K.menu_enableds.get(K.sp_itemno).substring(3, 4);
		
		Kpol_DB mDB = new Kpol_DB(this);		
		mDB.open();
		mDB.msgUpdate(K.cust_ids.get(K.sp_itemno));
		int unCnt = mDB.dispynforMsg(K.cust_id);
		if(unCnt!=0){
			img_messagebox.setVisibility(View.VISIBLE);
			txt_messagebox.setVisibility(View.VISIBLE);
			if("Y".equals(sGCM)){
				img_messagebox.setBackgroundResource(R.drawable.message_box);
			} else {
				img_messagebox.setBackgroundResource(R.drawable.message_box_grey);
			}
	        
	        if(unCnt>=100){
	        	txt_messagebox.setText("N");
	        } else {
	        	txt_messagebox.setText(String.valueOf(unCnt));	
	        }
		} else {
			img_messagebox.setVisibility(View.GONE);
    		txt_messagebox.setVisibility(View.GONE);
		}
		int vNewInfo = 0;
		
		//  1. MsgCnt -> Setting table
		vNewInfo = mDB.setUpdate("I", unCnt+"");        			
		mDB.close();		
		
		// The badge broadcast is sent only below API level 26.
		if(Build.VERSION.SDK_INT < 26) updateIconBadgeCount(this,vNewInfo);
		
	}

	/**
	 * Broadcasts the count with this package's name and its launcher activity's class name as
	 * extras; launchers that listen for this action can show the count as an icon badge.
	 */
	public void updateIconBadgeCount(Context context, int count){
		Intent intent = new Intent( "android.intent.action.BADGE_COUNT_UPDATE" );
		intent.putExtra("badge_count_package_name", context.getPackageName() );
		intent.putExtra("badge_count_class_name", getLauncherClassName(context));
		intent.putExtra("badge_count", count );
		this.sendBroadcast(intent);
	}
	
	/**
	 * Takes the class name of the component in this package's launch intent;
	 * getLaunchIntentForPackage returns null when the package has no launcher activity.
	 */
	private String getLauncherClassName(Context context) {
		String packageName = context.getPackageName();
	    PackageManager pm = context.getPackageManager();
	    Intent intent = pm.getLaunchIntentForPackage(packageName);
	    return intent.getComponent().getClassName();
	}	

	/**
	 * Copies each message from K's parallel lists (msg_cust_ids, msg_rx_dts, msg_gbs, msgs and
	 * msg_seqs, which share indexes) into the database. A message is flagged "Y" when it belongs
	 * to the selected customer and "" otherwise; with an empty list nothing is inserted.
	 */
	private void insertMsg(){
		Kpol_DB mDB = new Kpol_DB(this);		
		mDB.open();			
		for(int i=0; i<K.msg_cust_ids.size(); i++){
			String vSelectGb = K.msg_cust_ids.get(i).equals(K.cust_ids.get(K.sp_itemno))?"Y":"";	
			mDB.msgInsert(K.msg_cust_ids.get(i),K.msg_rx_dts.get(i),K.msg_gbs.get(i),
					K.msgs.get(i),K.msg_seqs.get(i),vSelectGb);
		}						
		mDB.close();	

	}	
	
    
	/**
	 * Sets the static order first because SendPost copies it in its field initializer; setting it
	 * after new SendPost() would send the previous kind. suborder is left as it was.
	 */
	private final static void toOrder(int order){
    	Main.order = order;
    	SendPost task = new SendPost();
        task.execute();
    }	

	

	
	/**
	 * Static so other code can request a status refresh without a Main reference. Unlike
	 * remote_call and the CCTV click, it does not show the progress bar, though getStatus hides
	 * it.
	 */
	public static void status_call(){
		toOrder(CA_STATUS);
	}
	
	private final static void showProgressBar(){
		pbarMain.setVisibility(View.VISIBLE);
	}
	
	private final static void hideProgressBar(){
		pbarMain.setVisibility(View.GONE);
	}			
	
	/**
	 * Each branch matches one tile and, for every tile except btn_customer_voice, that tile's
	 * character in K.menu_enableds for the selected place: 0 my info, 1 both remote tiles, 2 CCTV,
	 * 3 alarm messages, 5 btn_ubiot, 6 beacon. A tile whose flag is not "Y" does nothing. The view
	 * ids are distinct, so at most one branch runs per click.
	 */
	@Override
	public void onClick(View v) {
		
		// Sets order before building the task, which captures it; the reply is parsed as "cctv"
		// and routed to getCCTV.
		if (v.getId() == btn_cctv.getId() && "Y".equals(K.menu_enableds.get(K.sp_itemno).substring(2, 3))) {				
			order = CA_CCTV;			
			pbarMain.setVisibility(View.VISIBLE);
			SendPost task = new SendPost();
            task.execute();
		}
		
		// Both remote tiles share flag 1 and differ only in vRemote_gb; remote asks for
		// confirmation before any request is sent.
		if (v.getId() == btn_remote.getId() && "Y".equals(K.menu_enableds.get(K.sp_itemno).substring(1, 2))) {
			vRemote_gb = 0;
			remote();
		}
		
		if (v.getId() == btn_remote1.getId() && "Y".equals(K.menu_enableds.get(K.sp_itemno).substring(1, 2))) {
			vRemote_gb = 1;
			remote();
		}				
		
		// The screens opened here use a slide animation and finish Main, so coming back means Main
		// is created again and onCreate runs anew.
		if (v.getId() == this.btn_GCM_msg.getId() && "Y".equals(K.menu_enableds.get(K.sp_itemno).substring(3, 4))) {
			Activity thisActivity = (Activity)this.context;
		    Intent intent = new Intent();
		    intent.setClass(this, Alert.class );
		    thisActivity.startActivityForResult(intent,1);  
		    overridePendingTransition(R.anim.left_in, R.anim.left_out);
		    finish();
		}

		
		if (v.getId() == this.btn_info_edit.getId() && "Y".equals(K.menu_enableds.get(K.sp_itemno).substring(0, 1))) {
			Activity thisActivity = (Activity)this.context;
		    Intent intent = new Intent();
		    intent.setClass(this, MyInfo.class);
		    thisActivity.startActivityForResult(intent,1);	
		    overridePendingTransition(R.anim.left_in, R.anim.left_out);
		    finish();
		} 
		
		if (v.getId() == this.btn_beacon.getId() && "Y".equals(K.menu_enableds.get(K.sp_itemno).substring(6, 7))) {
			
			// When neither flag for the place is "Y", a dialog shows a fixed message with K.co_tel
			// instead of opening anything.
			if(!"Y".equals(K.mngdd_yns.get(K.sp_itemno)) 
					&& !"Y".equals(K.device_bc_yns.get(K.sp_itemno)) ){
				// 미 가맹점, 비콘 미사용가맹점  
            	final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.proc_msg);
				dialog.show();
					
				TextView tempstr = (TextView) dialog.findViewById(R.id.txtproc_msg);
				tempstr.setText("출근부는 가입후 사용 가능한 서비스십니다.\n\n가입문의 : " + K.co_tel);
		        
		        final Button btn_proc_msg = (Button) dialog.findViewById(R.id.btn_proc_msg);
		        btn_proc_msg.setOnClickListener(new View.OnClickListener() { 
					public void onClick(View v) { 
						dialog.dismiss(); 
					} 
		        });            						
					
			} else {				
				
				// 비콘 가맹점		
				
				Intent intent   = new Intent();  
				PackageManager pm = this.getPackageManager();
				
				// Looks up another installed app by package name. Null means that app is absent,
				// so its store page opens instead; otherwise the selected customer id is passed as
				// transCust_id.
				intent = pm.getLaunchIntentForPackage("beaconio.security.app");  
			  
				if(intent==null){  
					//앱설치   			  
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(  
			                "market://details?id=beaconio.security.app")));  
				} else {
					intent.putExtra("transCust_id", K.cust_ids.get(K.sp_itemno));
					startActivity(intent);  
				}   
			}
		} 		
		
		// This tile has no flag check and always opens Customer.
		if (v.getId() == this.btn_customer_voice.getId()) {
			Activity thisActivity = (Activity)this.context;
		    Intent intent = new Intent();
		    intent.setClass(this, Customer.class);
		    thisActivity.startActivityForResult(intent,1);
		    overridePendingTransition(R.anim.left_in, R.anim.left_out);
		    finish();
		} 		
		
		
		if (v.getId() == this.btn_ubiot.getId() && "Y".equals(K.menu_enableds.get(K.sp_itemno).substring(5, 6))) {
			Activity thisActivity = (Activity)this.context;
		    Intent intent = new Intent();
		    intent.putExtra("TABS", "1");
		    intent.setClass(this, Iot.class);
		    thisActivity.startActivityForResult(intent,1);	
		    overridePendingTransition(R.anim.left_in, R.anim.left_out);
		    finish();
		}
		
		
	}

	/**
	 * Binds every view this screen uses and registers this activity as the click listener for the
	 * tiles and btn_menu.
	 */
	private void main_init(){
		
		pbarMain = (ProgressBar) findViewById(R.id.pBarMain);
		
		btn_menu = (Button)findViewById(R.id.btn_menu);
		
		btn_menu.setOnClickListener(this);
		
		imgMyinfo = (ImageView) findViewById(R.id.imgMyinfo);		
		imgLock = (ImageView) findViewById(R.id.imgLock);
		imgOpenlock = (ImageView) findViewById(R.id.imgOpenlock);
		imgCCTV = (ImageView) findViewById(R.id.imgCCTV);
		imgAlert = (ImageView) findViewById(R.id.imgAlert);
		imgCustomer = (ImageView) findViewById(R.id.imgCustomer);
		imgIot = (ImageView) findViewById(R.id.imgIot);
		
		txtMyinfo = (TextView) findViewById(R.id.txtMyinfo);
		txtLock = (TextView) findViewById(R.id.txtLock);
		txtCCTV = (TextView) findViewById(R.id.txtCCTV);
		txtAlert = (TextView) findViewById(R.id.txtAlert);
		txtCustomer = (TextView) findViewById(R.id.txtCustomer);
		txtIot = (TextView) findViewById(R.id.txtIot);
        
        img_messagebox = (ImageView) findViewById(R.id.img_messagebox); 
        txt_messagebox = (TextView) findViewById(R.id.txt_messagebox);
        
        btn_promote = (LinearLayout) findViewById(R.id.btn_promote);
		btn_promote.setOnClickListener(this);
        
		btn_cctv = (LinearLayout) findViewById(R.id.btn_cctv);
		btn_cctv.setOnClickListener(this);		
        
		btn_beacon = (LinearLayout) findViewById(R.id.btn_beacon);
		btn_beacon.setOnClickListener(this);		
		
		btn_remote = (LinearLayout) findViewById(R.id.btn_remote);
		btn_remote.setOnClickListener(this);		
		
		btn_remote1 = (LinearLayout) findViewById(R.id.btn_remote1);
		btn_remote1.setOnClickListener(this);	
		
		btn_GCM_msg = (LinearLayout) findViewById(R.id.btn_GCM_msg);
		btn_GCM_msg.setOnClickListener(this);		
		
		btn_info_edit = (LinearLayout) findViewById(R.id.btn_info_edit);
		btn_info_edit.setOnClickListener(this);

		btn_customer_voice = (LinearLayout) findViewById(R.id.btn_customer_voice);
		btn_customer_voice.setOnClickListener(this);

		btn_ubiot = (LinearLayout) findViewById(R.id.btn_ubiot);
		btn_ubiot.setOnClickListener(this);

		btn_msg1 = (TextView)findViewById(R.id.btn_msg1);
        btn_msg2 = (TextView)findViewById(R.id.btn_msg2);	
        
        btn_default_msg = (TextView)findViewById(R.id.btn_default_msg);
        
		
		try{
			// The spinner lists K.place_co_names, whose indexes match K.cust_ids, so a position
			// picks a customer. It starts on K.sp_itemno, which onItemSelected then skips as
			// unchanged. Any exception while building it is ignored.
			sp_place_co_name = (Spinner) findViewById(R.id.sp_place_co_name);
	    	sAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, K.place_co_names);
	    	sp_place_co_name.setAdapter(sAdapter);
	    	sp_place_co_name.setOnItemSelectedListener(this);
	    	sp_place_co_name.setSelection(K.sp_itemno);
		} catch (Exception e){
		}


	}
	
	/**
	 * Redraws the tiles from the selected place's seven-character flag string, one character per
	 * index as listed below. "Y" shows the active image and dark text; anything else shows the off
	 * image and grey text, or hides the tile for indexes 5 and 6. Index 4 has no case and changes
	 * nothing. For example, "YNYYNYN" turns the remote tiles off, shows CCTV and alarm as active,
	 * shows btn_ubiot and hides btn_beacon. The string must have at least seven characters.
	 */
	private void btnEnable(){
		
		for(int i=0;i<7;i++){
			String sTemp = K.menu_enableds.get(K.sp_itemno).substring(i,i+1);
			
			switch (i) {
			/*
			 * 0: (My Info) 출입가능여부
			 * 1: (원격 경보/해제) 출입가능여부
			 * 2: (CCTV) 출입가능여부
			 * 3: (Open 알람) 출입가능여부
			 * 4: (고객 음성) 출입가능여부
			 * 5: (UBIOT) 출입가능여부
			 * 6: (Beacon) 출입가능여부
			 */

			case 0:
				if("Y".equals(sTemp)){
					imgMyinfo.setBackgroundResource(R.drawable.btn_main_info);
					txtMyinfo.setTextColor(Color.parseColor("#333333"));
				} else {
					imgMyinfo.setBackgroundResource(R.drawable.main_info_off);
					txtMyinfo.setTextColor(Color.parseColor("#8e8ea5"));
				}				
				break;
			case 1:
				if("Y".equals(sTemp)){
					imgOpenlock.setBackgroundResource(R.drawable.btn_main_openlock);
					imgLock.setBackgroundResource(R.drawable.btn_main_lock);
					
					// The state label is set from K.open_gbs in both branches, so it shows even
					// when remote control is off: "1" and "3" in blue, "2" in red. Any other value
					// leaves the previous text.
					if("1".equals(K.open_gbs.get(K.sp_itemno))) {
						btn_default_msg.setText("경계");								
				        btn_default_msg.setTextColor(Color.BLUE);
					} else if("2".equals(K.open_gbs.get(K.sp_itemno))) {
						btn_default_msg.setText("해제");								
				        btn_default_msg.setTextColor(Color.RED);						
					} else if("3".equals(K.open_gbs.get(K.sp_itemno))) {
						btn_default_msg.setText("부분경계");								
				        btn_default_msg.setTextColor(Color.BLUE);		
					}
					
				} else {
					imgOpenlock.setBackgroundResource(R.drawable.main_openlock_off);
					imgLock.setBackgroundResource(R.drawable.main_lock_off);
					
					if("1".equals(K.open_gbs.get(K.sp_itemno))) {
						btn_default_msg.setText("경계");								
				        btn_default_msg.setTextColor(Color.BLUE);
					} else if("2".equals(K.open_gbs.get(K.sp_itemno))) {
						btn_default_msg.setText("해제");								
				        btn_default_msg.setTextColor(Color.RED);						
					} else if("3".equals(K.open_gbs.get(K.sp_itemno))) {
						btn_default_msg.setText("부분경계");								
				        btn_default_msg.setTextColor(Color.BLUE);		
					}
				}
				break;
			case 2:
				if("Y".equals(sTemp)){
					imgCCTV.setBackgroundResource(R.drawable.btn_main_cctv);
					txtCCTV.setTextColor(Color.parseColor("#333333"));
				} else {
					imgCCTV.setBackgroundResource(R.drawable.main_cctv_off);
					txtCCTV.setTextColor(Color.parseColor("#8e8ea5"));
				}				
				break;

			case 3:
				if("Y".equals(sTemp)){
					imgAlert.setBackgroundResource(R.drawable.btn_main_alarm);
					txtAlert.setTextColor(Color.parseColor("#333333"));
				} else {
					imgAlert.setBackgroundResource(R.drawable.main_alarm_off);
					txtAlert.setTextColor(Color.parseColor("#8e8ea5"));
				}				
				break;

			case 5:
				
				if("Y".equals(sTemp)){
					btn_ubiot.setVisibility(View.VISIBLE);
				} else {
					btn_ubiot.setVisibility(View.GONE);
				}						
				break;

			case 6:
				if("Y".equals(sTemp)){
					btn_beacon.setVisibility(View.VISIBLE);
				} else {
					btn_beacon.setVisibility(View.GONE);
				}
				break;
			}
		}
	}
	
	
	/**
	 * Opens a camera viewer from the CCTV reply held in K. With no cameras a dialog says so. With
	 * exactly one camera, its entry at index 0 is used at once. With more, SelectCCTV opens and
	 * onActivityResult finishes the job with the index found in K.cctvno.
	 */
	private void getCCTV() {
		Intent intent = null;

		// Reset so that a stale choice is not reused; onActivityResult returns early while it is
		// still -1.
		K.cctvno = -1;
		pbarMain.setVisibility(View.GONE);
		if (K.recordCnt==0) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.kpol_ok_red);
			dialog.show();
	        
			TextView txtFinishTitle = (TextView) dialog.findViewById(R.id.txtFinishTitle);
			txtFinishTitle.setText("CCTV");
			TextView txtSubTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
			txtSubTitle.setText("CCTV 정보가 없습니다");
			txtSubTitle.setTextColor(Color.parseColor("#ffffff"));
			
	        Button btn_ok = (Button) dialog.findViewById(R.id.btn_kpol_ok);
	        btn_ok.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) { 
					dialog.dismiss(); 
				} 
	        });             
		} else if (K.recordCnt==1){
			// A blank package name for the single camera is handled the same as having no camera.
			if("".equals(K.dvr_packages.get(0).trim())){
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.kpol_ok_red);
				dialog.show();
		        
				TextView txtFinishTitle = (TextView) dialog.findViewById(R.id.txtFinishTitle);
				txtFinishTitle.setText("CCTV");
				TextView txtSubTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
				txtSubTitle.setText("CCTV 정보가 없습니다");
				txtSubTitle.setTextColor(Color.parseColor("#ffffff"));
				
		        Button btn_ok = (Button) dialog.findViewById(R.id.btn_kpol_ok);
		        btn_ok.setOnClickListener(new View.OnClickListener() { 
					public void onClick(View v) { 
						dialog.dismiss(); 
					} 
		        });             				
			} else {			
				Intent intentmarket = null;
				PackageManager pm = this.getPackageManager();
				// Null means the viewer app is not installed, so its store page opens instead.
				intent = pm.getLaunchIntentForPackage(K.dvr_packages.get(0));
		
				if (intent == null) {
					intentmarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + K.dvr_packages.get(0)));
					startActivity(intentmarket);
				} else {
					
					// Each package code gets the extras its viewer reads; any other code launches
					// the app with no extras.
					if (K.dvr_pkgcodes.get(0).equals("006")) {
						intent.putExtra("dvrName", K.place_co_name);
						intent.putExtra("dvrAddress", K.dvr_ips.get(0));
						intent.putExtra("dvrPort", K.dvr_ports.get(0));
						intent.putExtra("dvrId", K.dvr_ids.get(0));
						intent.putExtra("dvrPassword", K.dvr_pwds.get(0));
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("toDVRApp", "Live");
						startActivity(intent);
						
					} else if (K.dvr_pkgcodes.get(0).equals("001")) {
						intent.setAction(Intent.ACTION_SEND);
						// Joins address, port, id and password with slashes and a trailing Y:
						// address a, port 80, id u and password p give "a/80/u/p/Y".
						intent.putExtra("view_param", K.dvr_ips.get(0) + "/" + K.dvr_ports.get(0) + "/" + K.dvr_ids.get(0) + "/" + K.dvr_pwds.get(0) + "/" + "Y");
						intent.setType("text/plain");
						startActivity(intent);
					} else if (K.dvr_pkgcodes.get(0).equals("025")) {
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra("godevice", true);
						intent.putExtra("device_id", K.dvr_ids.get(0));
						intent.putExtra("device_pw", K.dvr_pwds.get(0));
						intent.putExtra("device_url", K.dvr_ips.get(0));
						// The port is sent as an int; a port string that is not a number makes
						// parseInt throw NumberFormatException.
						intent.putExtra("device_port", Integer.parseInt(K.dvr_ports.get(0)));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else if (K.dvr_pkgcodes.get(0).equals("019")) {
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra("goviewer", true);
						intent.putExtra("user_id", K.dvr_ids.get(0));
						intent.putExtra("user_pw", K.dvr_pwds.get(0));
						intent.putExtra("device_id", K.dvr_ips.get(0));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);						
						
					} else if (K.dvr_pkgcodes.get(0).equals("023")) {
						// This code opens through a custom-scheme URL instead of the launch
						// intent. Each value is URL-encoded, so a password containing & or = stays
						// inside its own parameter.
						String vUrl = "mv3000://start_mv3000?ip=" + Uri.encode(K.dvr_ips.get(0)) + "&port=" + Uri.encode(K.dvr_ports.get(0)) + "&id=" + Uri.encode(K.dvr_ids.get(0)) + "&pw=" + Uri.encode(K.dvr_pwds.get(0)) + "&dvr_name=" + Uri.encode(K.place_co_name) + "&replay=N";
					    Intent intent1 = new Intent(Intent.ACTION_MAIN, Uri.parse(vUrl));
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent1);						
						
						
					} else {
						startActivity(intent);
					}
				}

			} // End of else
			
		} else {
			K.cctvno = -1;
		    Activity thisActivity = (Activity)this.context;
		    intent = new Intent();
		    intent.setClass(this, SelectCCTV.class );
		    thisActivity.startActivityForResult(intent,REQUEST_CCTV);		    
		}
	}


	/**
	 * Only REQUEST_CCTV is handled, and only K.cctvno is read, not resultCode or data. The chosen
	 * index selects from the same parallel lists as getCCTV and launches the viewer the same way
	 * for each package code; a blank package name gives a toast instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CCTV:
			if(K.cctvno==-1) return;
			if("".equals(K.dvr_packages.get(K.cctvno).trim())){
				Toast.makeText(this, "연결 가능한 CCTV가 아닙니다.", Toast.LENGTH_SHORT).show();
			} else {			
				Intent intentmarket = null;
				PackageManager pm = this.getPackageManager();
				Intent intent = pm.getLaunchIntentForPackage(K.dvr_packages.get(K.cctvno));
	
				if (intent == null) {
					intentmarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + K.dvr_packages.get(K.cctvno)));
					startActivity(intentmarket);
				} else {
					
					if (K.dvr_pkgcodes.get(K.cctvno).equals("006")) {
						intent.putExtra("dvrName", K.place_co_name);
						intent.putExtra("dvrAddress", K.dvr_ips.get(K.cctvno));
						intent.putExtra("dvrPort", K.dvr_ports.get(K.cctvno));
						intent.putExtra("dvrId", K.dvr_ids.get(K.cctvno));
						intent.putExtra("dvrPassword", K.dvr_pwds.get(K.cctvno));					
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("toDVRApp", "Live");
						startActivity(intent);
						
					} else if (K.dvr_pkgcodes.get(K.cctvno).equals("001")) {
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra("view_param", K.dvr_ips.get(K.cctvno) + "/" + K.dvr_ports.get(K.cctvno) + "/" + K.dvr_ids.get(K.cctvno) + "/" + K.dvr_pwds.get(K.cctvno) + "/" + "Y");
						intent.setType("text/plain");
						startActivity(intent);
					} else if (K.dvr_pkgcodes.get(K.cctvno).equals("025")) {
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra("godevice", true);
						intent.putExtra("device_id", K.dvr_ids.get(K.cctvno));
						intent.putExtra("device_pw", K.dvr_pwds.get(K.cctvno));
						intent.putExtra("device_url", K.dvr_ips.get(K.cctvno));
						intent.putExtra("device_port", Integer.parseInt(K.dvr_ports.get(K.cctvno)));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else if (K.dvr_pkgcodes.get(K.cctvno).equals("019")) {
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra("goviewer", true);
						intent.putExtra("user_id", K.dvr_ids.get(K.cctvno));
						intent.putExtra("user_pw", K.dvr_pwds.get(K.cctvno));
						intent.putExtra("device_id", K.dvr_ips.get(K.cctvno));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);		
					} else if (K.dvr_pkgcodes.get(K.cctvno).equals("023")) {
						String vUrl = "mv3000://start_mv3000?ip=" + Uri.encode(K.dvr_ips.get(K.cctvno)) + "&port=" + Uri.encode(K.dvr_ports.get(K.cctvno)) + "&id=" + Uri.encode(K.dvr_ids.get(K.cctvno)) + "&pw=" + Uri.encode(K.dvr_pwds.get(K.cctvno)) + "&dvr_name=" + Uri.encode(K.place_co_name) + "&replay=N";
					    Intent intent1 = new Intent(Intent.ACTION_MAIN, Uri.parse(vUrl));
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent1);		
						
						
					} else {
						startActivity(intent);
					}
				}
				
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows the message from the remote command's reply and hides the progress bar. The
	 * isFinishing check avoids showing a dialog for a screen that is closing, which Android
	 * rejects with a window error.
	 */
	private void getRemote() {
		pbarMain.setVisibility(View.GONE);
		if (!isFinishing()) {

			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			dialog.setContentView(R.layout.proc_msg);
			dialog.show();
	        
			TextView tempstr = (TextView) dialog.findViewById(R.id.txtproc_msg);
			tempstr.setText(K.result_msg);
	        
	        
	        final Button btn_proc_msg = (Button) dialog.findViewById(R.id.btn_proc_msg);
	        btn_proc_msg.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) { 
					dialog.dismiss(); 
				} 
	        });            						
	 			
		}
		
	}
	
	
	/**
	 * Each task keeps the order and suborder set when it was made, so a request started meanwhile
	 * doesn't change what this one sends, parses or dispatches.
	 */
	private static class SendPost extends AsyncTask<Void, Void, String> {
		private final int order = Main.order;
		private final int suborder = Main.suborder;

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread; executeClient returns the response body, or null on
			// failure.
			return executeClient();
		}
		 
		@Override
		protected void onPostExecute(String result) {
			// A null result means the request threw an IO or protocol error. It is dispatched as a
			// failed status, which hides the progress bar and shows the failure.
			if (result == null) {
				K.result = "";
				K.result_msg = "서비스 연결 실패";
				mHandler.dispatchMessage(Message.obtain(mHandler, CA_STATUS));
			} else {
				// A remote reply is parsed as "status" as well, since only CA_CCTV selects the
				// "cctv" parser.
				reply = result;
				if(order==CA_CCTV) {
					parsing("cctv");
				} else {
					parsing("status");				
				}
	    		// The message's what is the order value, so CA_REMOTE, CA_CCTV and CA_STATUS must
	    		// match the cases in handleMessage. Results reach whichever Main last assigned
	    		// mHandler, at once, before another reply can be parsed into K.
	    		Message msg = Message.obtain(mHandler, order);
	    		mHandler.dispatchMessage(msg);
			}
		}
		
		/**
		 * Posts a UTF-8 form to K.ServerIP plus the endpoint for the captured order, with 5000 ms
		 * connect and read timeouts. Every request sends device_tel_no and cust_id. A remote
		 * request also sets K.remote_gb and sends it, so a remote_call with vRemote_gb 1 posts
		 * remote_gb "2". The body is read before the finally block shuts the connection manager
		 * down, and a protocol or IO error returns null.
		 */
		public String executeClient() {
			HttpResponse response = null;
			
        	ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();
        	
        	HttpClient client = new DefaultHttpClient();
    		HttpParams httpParams = client.getParams();
    		int TimeOut = 5000;
    		HttpConnectionParams.setConnectionTimeout(httpParams, TimeOut);
    		HttpConnectionParams.setSoTimeout(httpParams, TimeOut);
    		HttpPost httpPost = null;
    		if (order==CA_REMOTE){
    			post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
    			post.add(new BasicNameValuePair("cust_id", K.cust_id));
    			if (suborder==0) {
    				K.remote_gb = "1";	
    			} else {
    				K.remote_gb = "2";
    			}
    			post.add(new BasicNameValuePair("remote_gb", K.remote_gb));
    			httpPost = new HttpPost(K.ServerIP + K.ServerRemote);
    		}
    		
    		else if (order==CA_CCTV){
    			post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
    			post.add(new BasicNameValuePair("cust_id", K.cust_id));
    			httpPost = new HttpPost(K.ServerIP + K.ServerCCTV);
    		} 
    		
    		else if (order==CA_STATUS){
    			post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
    			post.add(new BasicNameValuePair("cust_id", K.cust_id));
    			httpPost = new HttpPost(K.ServerIP + K.ServerStatus);
    		} 
        	
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(post, HTTP.UTF_8));
				response = client.execute(httpPost);
				return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
	 		return null;
		}
	}

	/**
	 * Sets order and suborder before building the task, which captures both, and shows the
	 * progress bar that getRemote later hides.
	 */
	public void remote_call() {
		order = CA_REMOTE; // 2
		suborder =  vRemote_gb;
		Main.showProgressBar();
    	SendPost task = new SendPost();
        task.execute();
	}
	
	/**
	 * Asks the user to confirm the remote command; vRemote_gb 1 picks the first pair of texts and
	 * any other value the second. Only the confirm button sends the request, after closing the
	 * dialog; cancel just closes it.
	 */
	private void remote() {
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.kpol_finish);
		dialog.show();
		
		TextView txtFinishTitle = (TextView) dialog.findViewById(R.id.txtFinishTitle);
		TextView txtSubTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
		
		if(vRemote_gb==1){
			txtFinishTitle.setText("원격 해제");
			txtSubTitle.setText("원격 해제를 실행 하시겠습니까?");			
		} else {
			txtFinishTitle.setText("원격 경계");
			txtSubTitle.setText("원격 경계를 실행 하시겠습니까?");				
		}
        
        
        
        Button finish_btn_ok = (Button) dialog.findViewById(R.id.btn_kpol_finish_ok);
        finish_btn_ok.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) { 
            	dialog.dismiss(); 
            	remote_call();
            } 
        });

        
	    Button btn_cancel = (Button) dialog.findViewById(R.id.btn_kpol_finish_cancel); 
	    btn_cancel.setOnClickListener(new View.OnClickListener() { 
	          public void onClick(View v) { 
				dialog.dismiss(); 
			} 
	     });
	}
	
	/**
	 * Replaces the default back action with a confirmation dialog. super.onBackPressed is never
	 * called, so the screen closes only through the dialog's confirm button. A failure while
	 * building the dialog is logged, and back then does nothing.
	 */
	@Override
	public void onBackPressed() {    			
		try {
	    	final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.kpol_finish);
			dialog.show();
			TextView txtSubTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
			txtSubTitle.setText(R.string.endTitle2Str);
			Button finish_btn_ok = (Button) dialog.findViewById(R.id.btn_kpol_finish_ok);
			finish_btn_ok.setOnClickListener(new View.OnClickListener() { 
			    public void onClick(View v) { 
			       	dialog.dismiss(); 
			       	Main.this.finish();
			    } 
			});
			Button btn_cancel = (Button) dialog.findViewById(R.id.btn_kpol_finish_cancel); 
			btn_cancel.setOnClickListener(new View.OnClickListener() { 
		        public void onClick(View v) { 
		        	dialog.dismiss(); 
		        } 
			});			
		} catch(Exception e){
			Log.d("Dialog =>", "[Main->Dialog ERROR ", e);
		}    		
	}
}
