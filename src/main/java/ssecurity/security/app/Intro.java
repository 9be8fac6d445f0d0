/*
 * Runs the app's start screen: on first launch it shows a notice and a phone-number consent
 * dialog, then asks for READ_PHONE_STATE before reading the device's number into K. With that
 * number and a Firebase token, SendPost posts a login form to K.ServerIP + K.ServerLogin and hands
 * the reply to parsing("login"). Results travel back through mHandler as message codes. A good
 * login selects the saved customer, waits about 1.35 seconds on a timer thread and opens Main,
 * while failures show K.result_msg on screen. The fields order, show_yn and proc_yn are shared
 * between these callbacks and decide what the reply and the privacy button do.
 */
package ssecurity.security.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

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
import org.apache.http.util.EntityUtils;

public class Intro extends CommonMain  {
	/**
	 * Message codes handled by mHandler; CA_LOGIN is also the only value of order that SendPost
	 * acts on.
	 */
	static final int CA_LOGIN = 1;
	static final int CA_MAIN = 2;
	static final int SHOW_ERROR = 3;
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int MY_PERMISSIONS_REQUEST_PERMISSION = 1000;

	public Button btintro_pravite;
	/**
	 * Selects which request SendPost builds and how it treats the reply; fcm_init sets it to
	 * CA_LOGIN before any post starts, and executeClient reads it on the background thread.
	 */
	int order = 0;

	/**
	 * Firebase token from fcm_init, also copied into K.regID and Session.
	 */
	private String _regId;
	private Thread clockThread;
	private Thread clockThread1 ;
	/**
	 * Keeps the runPost timer loop alive until its third tick clears it.
	 */
	private boolean isRunning = true;
	private boolean isRunning1 = true;

	
	public TextView txt_blink;
	public TextView txt_error;

	public int timer = 0 ;
	public int timer1 = 0 ;
	public String returnerrMsg = "";
	/**
	 * show_yn becomes "Y" once the privacy button is tapped. proc_yn is "" while login is pending,
	 * "Y" after Main is started and "E" after an error is shown. Together they let the privacy
	 * page open either at the tap or when the pending result arrives.
	 */
	public String show_yn = "";
	public String proc_yn = "";
	
	/**
	 * Created in onCreate on the main thread, so its handleMessage runs there even when the
	 * message comes from the runPost timer thread.
	 */
	Handler mHandler = null;
	Animation anim = new AlphaAnimation(0.0f,1.0f);
	
	/**
	 * Only the first result is checked, since a single permission is requested. A grant continues
	 * into Intro_init and then fcm_init, while a denial leaves only a non-cancelable dialog whose
	 * OK closes the activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_PERMISSION:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission Granted
					Intro_init();
					fcm_init();
				} else { // Permission Denied
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("필수 권한이 허용되지 않아 앱을 종료합니다\n(핸드폰 설정/에플리케이션/앱선택/권한허용)");
					builder.setTitle("종료");
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intro.this.finish();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				break;
		}
	}
	/**
	 * Shows the consent dialog while the SKEY "key" preference is empty; otherwise it goes
	 * straight to the permission check. Every path that continues ends in Intro_init followed by
	 * fcm_init, either directly or after the grant arrives in onRequestPermissionsResult.
	 * Intro_init must come first because it sets K.Phonenumber and the text views that the login
	 * reply later uses.
	 */
	private void chkPermission() {
		SharedPreferences loadPref = getSharedPreferences("SKEY", MODE_PRIVATE);
		String loadSkey = loadPref.getString("key", "");
		if(loadSkey.equals("")) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.kpol_private_yn);
			dialog.show();

			TextView txt_privateTitle = (TextView) dialog.findViewById(R.id.txt_privateTitle);
			txt_privateTitle.setText("개인정보 수집안내");
			TextView txtSub_privateTitle = (TextView) dialog.findViewById(R.id.txtSub_privateTitle);
			txtSub_privateTitle.setText("수집된 전화번호는 사용자 인증에만 사용됩니다. 전화번호 수집에 동의하시겠습니까?");
			final CheckBox chno_private = (CheckBox) dialog.findViewById(R.id.chno_private);
			Button btn_kpol_private_ok = (Button) dialog.findViewById(R.id.btn_kpol_private_ok);
			btn_kpol_private_ok.setText("동의");
			btn_kpol_private_ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Only a checked box stores "Y". An unchecked agreement still proceeds this
					// time, but the notice and consent dialogs return on the next launch.
					if(chno_private.isChecked()) {
						SharedPreferences savePref = getSharedPreferences("SKEY", MODE_PRIVATE);
						SharedPreferences.Editor editor = savePref.edit();
						editor.putString("key", "Y");
						editor.commit();

					}

					dialog.dismiss();
					// A permission that is already granted skips the system prompt and starts
					// right away.
					if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions((Activity)context, new String[] {android.Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_PERMISSION);
					}else {
						Intro_init();
						fcm_init();
					}
				}
			});
			Button btn_kpol_private_cancel = (Button) dialog.findViewById(R.id.btn_kpol_private_cancel);
			btn_kpol_private_cancel.setText("종료");
			// Refusing consent closes the activity without asking for the permission.
			btn_kpol_private_cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					Intro.this.finish();
				}
			});

		}else {

			if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity)context, new String[] {android.Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_PERMISSION);
			}else {

				Intro_init();
				fcm_init();
			}
		}
	}

	/**
	 * Shows a first-run notice when no consent flag is stored and calls chkPermission once it is
	 * confirmed; with a stored flag it calls chkPermission at once. mHandler is assigned after
	 * that call. Its messages only come from SendPost and the timer thread, which start from
	 * asynchronous callbacks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);

		K.vRecentSoundStatus = "1";

		SharedPreferences loadPref = getSharedPreferences("SKEY", MODE_PRIVATE);
		String loadSkey = loadPref.getString("key", "");


		if(loadSkey.equals("")) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.kpol_ok3);
			dialog.show();

			Button btn_kpol_ok3 = (Button) dialog.findViewById(R.id.btn_kpol_ok3);
			btn_kpol_ok3.setText("확인");
			btn_kpol_ok3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					chkPermission();
				}
			});
		}else {

			chkPermission();

		}

		btintro_pravite = (Button) findViewById(R.id.btintro_pravite);
		btintro_pravite.setOnClickListener(new Button.OnClickListener() {
		    public void onClick(View v) {
		    	// Before any result the tap is only remembered here, and the page opens when
		    	// CA_MAIN or SHOW_ERROR arrives; after an error result it opens at once.
		    	show_yn = "Y";

				if(proc_yn.equals("E")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.security-app.example/private_common.html"));
					startActivity(intent);
				}
		    }
		});

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// CA_LOGIN comes from a good login reply, CA_MAIN from the runPost timer, and
				// SHOW_ERROR from a failed or missing reply.
				switch( msg.what ) {
					case CA_LOGIN:
						getPlaceCoName();
						break;
					case CA_MAIN:
						// run() finishes this activity, yet the privacy page below can still be
						// started if it was requested.
						run();

						proc_yn = "Y";
						if(show_yn.equals("Y")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.security-app.example/private_common.html"));
							startActivity(intent);
						}
						break;
					case SHOW_ERROR:
						showError();

						proc_yn = "E";
						if(show_yn.equals("Y")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.security-app.example/private_common.html"));
							startActivity(intent);
						}
						break;
				}
			}
		};
	}

	/**
	 * Replaces this screen with Main; finish keeps Intro off the back stack.
	 */
	private void run() {
		Intent intent = new Intent(this, Main.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		// K.vShowYn is "Y" only while this activity is in the foreground.
		K.vShowYn = "Y";
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		K.vShowYn = "";  		
	}
	
	 /**
	  * Reads the Firebase token asynchronously and starts the login post once it arrives.
	  */
	 private void fcm_init() {
		 FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(
				 new OnSuccessListener<InstanceIdResult>() {
			 @Override
			 public void onSuccess(InstanceIdResult instanceIdResult) {
				 _regId = instanceIdResult.getToken();
				 K.regID = _regId; 
				 Session.setRegID(Intro.this, _regId);		
				 // An empty token logs in through registerInBackground, so only one login post runs.
				 if ("".equals(_regId) ) {
					 registerInBackground(); 
				 } 
				 
				
				if ( !TextUtils.isEmpty(getIntent().getStringExtra("msg")) ) {
					
				}	
				
				// order is set before either post can start: registerInBackground's post runs in a
				// later callback, and the direct post below starts after this line.
				order = CA_LOGIN;
				if (!"".equals(_regId)) new SendPost().execute();
				 
			 }
		 });
	 }
	

	/**
	 * Returns the installed versionCode; a missing own package is rethrown as an unchecked
	 * exception.
	 */
	private int getAppVersion() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
 
	private void storeRegistrationId(String regId) {
		@SuppressWarnings("unused")
		int appVersion = getAppVersion();
	}
 
	/**
	 * Copies _regId into K.regID and Session off the main thread, then stores it again and starts
	 * SendPost in onPostExecute on the main thread.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				K.regID = _regId;
				Session.setRegID(Intro.this, _regId);
				storeRegistrationId(_regId);
				return _regId;
			}
 
			@Override
			protected void onPostExecute(String msg) {
				Session.setRegID(Intro.this, msg);
				K.regID = msg;		
				new SendPost().execute();
			}
		}.execute(null, null, null);
 
	}

	/**
	 * Starts a timer thread that ticks every 450 ms. Because timer begins at 0, the third tick
	 * comes after about 1350 ms; it clears isRunning to stop the loop and sends CA_MAIN.
	 */
	private void runPost() {
		clockThread = new Thread() {
			public void run() {
				
				while(isRunning) {
					try {
						Thread.currentThread().sleep(450);	
						timer++ ;
					 	if(timer==3){
					 		isRunning = false;
							// Interrupting itself only sets the interrupt flag; it is the cleared
							// isRunning that ends the loop after this pass.
							clockThread.interrupt();
							clockThread = null;
							// The message goes through mHandler so that run() starts Main on the
							// main thread rather than on this one.
							Message msg = Message.obtain(mHandler, CA_MAIN);
							mHandler.sendMessage(msg);
					 	} 					
					} catch (InterruptedException e) {		
						e.printStackTrace();
					}
				}
			}
		};
		
		clockThread.start();		
	}	
	
	
	/**
	 * Picks the customer whose id matches the saved bcust_id after trimming it. With several
	 * matches the last index wins, and with none K.sp_itemno keeps its earlier value. K.cust_ids
	 * and K.place_co_names must hold an entry at that index. For example, a saved " A2 " with ids
	 * [A1, A2] matches index 1, giving cust_id A2, the second place name and cust_cnt 2.
	 * Afterwards it starts the delay before Main.
	 */
	private void getPlaceCoName(){
		
		 SharedPreferences loadPref = getSharedPreferences("SKEY", MODE_PRIVATE);
		 String loadBcust = loadPref.getString("bcust_id", "");
		 
		 for(int i=0; i<= K.cust_ids.size()-1 ; i++){
			if(loadBcust.trim().equals(K.cust_ids.get(i))){
				K.sp_itemno = i;
			}
		 }
		 
		 K.cust_id = K.cust_ids.get(K.sp_itemno);
		 K.place_co_name = K.place_co_names.get(K.sp_itemno);
		 K.cust_cnt = K.cust_ids.size();
		 
		
		runPost();
	}
	
	/**
	 * Posts the login form on a background thread and interprets the reply on the main thread.
	 */
	private class SendPost extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return executeClient();
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means executeClient caught a protocol or I/O error.
			if (result != null) {
				CommonMain.reply = result;
				// The checks below read K.result and K.login_gb after parsing("login") has
				// processed the reply.
				parsing("login");

				if ( order == CA_LOGIN ) {

					if("OK".equals(K.result) ){

						// A login_gb of "Y" goes on to customer selection, and "V" forces the
						// store page and closes. Any other value with an OK result leaves the
						// screen waiting.
						if ("Y".equals(K.login_gb)) {
						  Message msg = Message.obtain(mHandler, order);
						  mHandler.sendMessage(msg);
						}else if("V".equals(K.login_gb)){

							final AlertDialog.Builder builder = new AlertDialog.Builder(Intro.this);
							builder.setTitle("업데이트");
							builder.setMessage("프로그램이 업데이트되었습니다. 사이트로 바로 연결됩니다(필수)."); //메시지
							builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog_auto_reset_timeout, int which)
								{

									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_name)));
									startActivity(intent);
									Intro.this.finish();
								}
							}).show();
						}
					}else {

						Message msg = Message.obtain(mHandler, SHOW_ERROR);
						mHandler.sendMessage(msg);
					}
				}
				
			} else {
				// The server could not be reached: the failure shows like a login error.
				K.result_msg = "서비스 연결 실패";
				mHandler.sendMessage(Message.obtain(mHandler, SHOW_ERROR));
			}
		}

		/**
		 * Builds a UTF-8 form with the phone number, app code, app version and token. It posts the
		 * form with 5000 ms connect and read timeouts and returns the body as UTF-8 text, or null
		 * when the request throws.
		 */
		public String executeClient() {
			ArrayList<NameValuePair> post = new ArrayList<NameValuePair>();
			HttpClient client = new DefaultHttpClient();
			HttpParams httpParameters = client.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpPost httpPost = null;

		 
			// order must be CA_LOGIN here, as it is the only value that creates a request.
			if (order == CA_LOGIN) {
				post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
				post.add(new BasicNameValuePair("app_code", getString(R.string.appcode)));
				post.add(new BasicNameValuePair("app_version",getString(R.string.Appversion)));
				post.add(new BasicNameValuePair("reg_id", K.regID));
				httpPost = new HttpPost(K.ServerIP + K.ServerLogin);
			} 
		
			
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(post, "UTF-8"));
				HttpResponse response = client.execute(httpPost);
				return EntityUtils.toString(response.getEntity(),"UTF-8");
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Swaps the blinking text for the error text, and closes the activity only when the message is
	 * the fixed update notice. It needs txt_blink and txt_error, which Intro_init sets before any
	 * login post can start.
	 */
	public void showError() {

		txt_blink.setVisibility(View.GONE);
		txt_error.setVisibility(View.VISIBLE);
		txt_error.setText(K.result_msg);
		
		
		if(K.result_msg.equals("업데이트 되었습니다. 앱을 다시 실행하여 주십시오")) {
			
			finish();
		}
		
	}
	
	/**
	 * Fills K.Phonenumber and resets the K lists before login. It relies on READ_PHONE_STATE,
	 * which is why chkPermission calls it only after the grant.
	 */
	private void Intro_init(){
		TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
      	K.Phonenumber =   telManager.getLine1Number();
     
      	// fixed numbers for known devices that report no line number
      	if ( K.Phonenumber == null) { 
      		K.Phonenumber = "";

      		// The device id may be missing, or refused by newer systems.
      		String deviceId = null;
      		try { deviceId = telManager.getDeviceId(); } catch (SecurityException e) { }

      		if ( "350000000000001".equals(deviceId))
 
	                {	
	                	K.Phonenumber =  "01011112222"; 
	               }	else if  ( "350000000000002".equals(deviceId))
	                {	
	                	K.Phonenumber =  "01099999999"; 
	                }		else if  ( "350000000000003".equals(deviceId))
	                {	
	                	K.Phonenumber =  "01099999998"; 
	                }	
      	}
        
      	// A leading +82 becomes 0; for example, "+821012345678" turns into "01012345678".
      	if ( K.Phonenumber.startsWith("+82")) {
        	K.Phonenumber = K.Phonenumber.replace("+82","0");
        }
        		
        String DE_MODEL = android.os.Build.MANUFACTURER+" "+android.os.Build.MODEL+" "+android.os.Build.VERSION.RELEASE+" "+android.os.Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
     
     	// These views are looked up here rather than in onCreate, and showError uses them later.
     	txt_blink = (TextView) findViewById(R.id.txt_blink);
     	txt_error = (TextView) findViewById(R.id.txt_error);

        // Each list gets a fresh empty ArrayList, so data left from an earlier run of this code is
        // dropped.
        K.place_co_names = new ArrayList<String>();
        K.cust_ids = new ArrayList<String>();
        K.open_gbs = new ArrayList<String>();
        K.menu_enableds = new ArrayList<String>();
        K.menu_enableds.clear();
		K.bc_nos = new ArrayList<String>();
		K.mngdd_yns = new ArrayList<String>();
		K.device_statuss = new ArrayList<String>();
		K.device_bc_yns = new ArrayList<String>();
		K.ioapp_yns = new ArrayList<String>();
		K.dvr_names = new ArrayList<String>();
		K.dvr_ips = new ArrayList<String>();
		K.dvr_gbs = new ArrayList<String>();
		K.dvr_packages = new ArrayList<String>();
		K.dvr_pkgcodes = new ArrayList<String>();
		K.dvr_ports = new ArrayList<String>();
		K.dvr_ids = new ArrayList<String>();
		K.dvr_pwds = new ArrayList<String>();
		K.dvr_button_yns = new ArrayList<String>();

		K.iot_main_module_gb= new ArrayList<String>();
		K.iot_main_module_cd= new ArrayList<String>();
		K.iot_main_zone_no2= new ArrayList<String>();
		K.iot_main_img_yn= new ArrayList<String>();
		K.iot_main_txt1= new ArrayList<String>();
		K.iot_main_txt2_1= new ArrayList<String>();
		K.iot_main_txt2_2= new ArrayList<String>();
		K.iot_main_txt2_3= new ArrayList<String>();
		K.iot_main_txt2_1_fc= new ArrayList<String>();
		K.iot_main_txt2_2_fc= new ArrayList<String>();
		K.iot_main_txt2_3_fc= new ArrayList<String>();
		K.iot_main_zone_data= new ArrayList<String>();
		K.iot_main_cmd= new ArrayList<String>();
		K.iot_main_on_yn= new ArrayList<String>();
		K.iot_main_alm_yn= new ArrayList<String>();
		K.iot_main_config1= new ArrayList<String>();

		K.aad_gbs = new ArrayList<String>();
		K.aad_module_cds= new ArrayList<String>();
		K.aad_module_gbs= new ArrayList<String>();
		K.aad_zone_no2s= new ArrayList<String>();
		K.aad_sensor_names= new ArrayList<String>();

		K.aac_cds = new ArrayList<String>();
		K.aac_names =  new ArrayList<String>();

		K.aam_sn= new ArrayList<String>();
		K.aam_txt= new ArrayList<String>();
		K.aam_module_cd= new ArrayList<String>();
		K.aam_module_gb= new ArrayList<String>();
		K.aam_zone_no2= new ArrayList<String>();
		K.aam_act_cd= new ArrayList<String>();

		K.aam_txt_2= new ArrayList<String>();
		K.aam_module_cd_2= new ArrayList<String>();
		K.aam_module_gb_2= new ArrayList<String>();
		K.aam_zone_no2_2= new ArrayList<String>();
		K.aam_act_cd_2= new ArrayList<String>();
		K.aam_acttime_2= new ArrayList<String>();

		K.my2_card_nos = new ArrayList<String>();
		K.my2_card_names = new ArrayList<String>();
		K.my2_card_hp_nos = new ArrayList<String>();
		K.my2_sns = new ArrayList<String>();

        K.my3_acc_yms= new ArrayList<String>();
        K.my3_acc_pummoks= new ArrayList<String>();
        K.my3_acc_amts= new ArrayList<String>();
        K.my3_sugum_amts= new ArrayList<String>();
        K.my3_sugum_ymds= new ArrayList<String>();

		K.my4_prt_dtes= new ArrayList<String>();
		K.my4_prt_amts= new ArrayList<String>();
		K.my4_tax_amts= new ArrayList<String>();
		K.my4_E_nts_issueids= new ArrayList<String>();
		K.my4_sns= new ArrayList<String>();


		K.msg_cust_ids= new ArrayList<String>();
		K.msg_gbs= new ArrayList<String>();
		K.msg_seqs= new ArrayList<String>();
		K.msg_rx_dts= new ArrayList<String>();
		K.msgs= new ArrayList<String>();


            }
            
    		/**
    		 * Asks before leaving: confirm closes the activity, while cancel only closes the
    		 * dialog.
    		 */
    		@Override
    		public void onBackPressed() {
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.kpol_finish);
		dialog.show();
			
		TextView txtSubTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
		txtSubTitle.setText(R.string.endTitle2Str);
		
		Button btn_kpol_finish_ok = (Button) dialog.findViewById(R.id.btn_kpol_finish_ok);
		btn_kpol_finish_ok.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {					    	
		    	dialog.dismiss();						
				Intro.this.finish();
		    }
		});
		
		Button btn_kpol_finish_cancel = (Button) dialog.findViewById(R.id.btn_kpol_finish_cancel);	
		btn_kpol_finish_cancel.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {		
		    	dialog.dismiss();
		    }
		});
		
	}
            
	
}
