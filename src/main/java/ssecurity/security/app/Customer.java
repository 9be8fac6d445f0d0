/*
 * Screen where the user types a titled text for the customer chosen in a spinner, sends it to a
 * server by HTTP POST, and sees the entries stored earlier for that customer. The submit button
 * asks for confirmation, then sendText starts a SendPost task. Its onPostExecute parses the reply
 * and posts a message to mHandler, which calls getCustomer to show the outcome. Dismissing that
 * result dialog stores the text in the local database through insertText and rebuilds the list
 * with setList. The static parsingFlag is set while a request runs and blocks both back paths;
 * tapping a listed entry copies its title and text back into the edit fields.
 */
package ssecurity.security.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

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

import ssecurity.security.app.db.Cust;
import ssecurity.security.app.db.Kpol_DB;
import ssecurity.security.app.sub.SubCustomer;

public class Customer extends CommonMain implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	
	ImageView btn_back;
	static EditText edt_title;
	static EditText edt_text;
	static ProgressBar pbarCustomer;
	ArrayAdapter<String> sAdapter;
	Spinner sp_place_co_name;
	/**
	 * Set when a request starts and cleared in getCustomer, or when the request fails. While it is
	 * true, the back button and the back key do nothing.
	 */
	private static boolean parsingFlag = false;
	Context context;
	/**
	 * titles and contents are refilled by setList in the same order as checkListforCust, so a
	 * row's index picks its matching title and text in showInfo.
	 */
	public ArrayList<Cust> checkListforCust;
	public ArrayList<String> titles;
	public ArrayList<String> contents;
	/**
	 * Request kind for the next SendPost, taken from the CA_ codes; onPostExecute also sends it as
	 * the message code to mHandler.
	 */
	private static int order;	
	/**
	 * Created in onCreate on the main thread; it receives the message from SendPost.onPostExecute
	 * and calls getCustomer for CA_CUSTOMER.
	 */
	static Handler mHandler;

	/**
	 * Only CA_CUSTOMER builds a request in executeClient, and only CA_CUSTOMER is acted on by
	 * mHandler.
	 */
	static final int CA_CUSTOMER = 1;
	static final int CA_REMOTE = 2;
	static final int CA_CCTV = 3;
	static final int CA_STATUS= 4;
	public LinearLayout l_CUSTOMERitem;

	public int timer = 0;

	@Override
	protected void onResume() {
		super.onResume();		
			
		// FireBaseMessagingService plays the sound instead of posting a notification while vShowYn
		// is "Y". A vRecentSoundStatus other than "0" keeps its repeating timer silent.
		K.vRecentSoundStatus = "1";
		K.vShowYn = "Y";
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Cleared so that messages arriving while this screen is hidden post a notification.
		K.vShowYn = "";
	}
		
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Acts only when the selection differs from K.sp_itemno, so the initial setSelection in
		// customer_init does not reload the list. Example: stored index 0 and the user picks 2;
		// cust_id and place_co_name are taken from index 2 and the list is rebuilt for that
		// customer.
		if (sp_place_co_name.getSelectedItemPosition() >= 0) {
			if(K.sp_itemno != sp_place_co_name.getSelectedItemPosition()) {
				try {	
					K.sp_itemno = sp_place_co_name.getSelectedItemPosition();
					K.cust_id = K.cust_ids.get(K.sp_itemno);
					K.place_co_name = K.place_co_names.get(K.sp_itemno);	
				} catch (Exception e) {
					Log.d("peter =>", "[Main->onItemSelected ERROR ", e);
				}
				
				setList();
			}
		}
	}

	

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = Customer.this;
		setContentView(R.layout.customer);
		
		K.vRecentSoundStatus = "1";
		customer_init();
		
		// Because the handler is made on the main thread, getCustomer and its dialog run there
		// after a request finishes.
		mHandler = new Handler() { 
			public void handleMessage(Message msg) 
			{
				if (msg.what == CA_CUSTOMER)
					getCustomer();
			}
		};
	}

	/**
	 * Hides the progress bar and shows a one-button dialog whose message depends on whether
	 * K.result is "OK" after the reply was parsed. A null K.result gives the error text, since the
	 * comparison starts from the literal.
	 */
	private void getCustomer() {
		pbarCustomer.setVisibility(View.GONE);
		
		final Dialog dialog = new Dialog(Customer.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
		dialog.setCanceledOnTouchOutside(false);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		dialog.setContentView(R.layout.kpol_ok2);
		dialog.show();

		TextView subTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
		if ("OK".equals(K.result)) {
			subTitle.setText("접수 완료 하였습니다");
		} else {
			subTitle.setText("접수 오류");
		}

		Button btn_ok = (Button)dialog.findViewById(R.id.btn_kpol_ok);
		// Only after the user confirms are the edit fields stored locally, cleared and the list
		// rebuilt, so the new entry appears in the list.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				insertText();
				setList();
			}
		});


		// Cleared after the dialog is shown, so the back button and back key work again.
		parsingFlag = false;
	}

	public void status_Customer_call()
	{
		order = CA_STATUS;
		new SendPost().execute();	
	}
	
	private void customer_init() {
		pbarCustomer = (ProgressBar) findViewById(R.id.pBarCustomer);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While a request is pending the back button is ignored; otherwise it opens Main
				// with the slide animation and finishes this screen.
				if(parsingFlag == false) {
					Activity ac = (Activity) context;
					Intent intent = new Intent();
					intent.setClass(Customer.this, Main.class);
					ac.startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.right_in, R.anim.right_out);
					finish();
				}
			}
		});

		edt_title = (EditText) findViewById(R.id.edt_title);
		edt_text = (EditText) findViewById(R.id.edt_text);

		Button btn_receive = (Button)findViewById(R.id.btn_receive);
		btn_receive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty, and a field holding only spaces counts as filled.
				// On confirmation sendText starts the request; otherwise a red dialog names the
				// first empty field, title before text.
				if(!"".equals(String.valueOf(edt_title.getText()))
						&& !"".equals(String.valueOf(edt_text.getText()))) {
					final Dialog dialog = new Dialog(Customer.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
					dialog.setCanceledOnTouchOutside(false);

					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
					dialog.setContentView(R.layout.kpol_finish);
					dialog.show();

					TextView title = (TextView) dialog.findViewById(R.id.txtFinishTitle);
					TextView subTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
					
					title.setText("접수");
					subTitle.setText("접수 하시겠습니까?");
					
					Button btn_ok = (Button)dialog.findViewById(R.id.btn_kpol_finish_ok);
					btn_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							sendText();
						}
					});
					
					Button btn_cancel = (Button)dialog.findViewById(R.id.btn_kpol_finish_cancel);
					btn_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

				} else {
					final Dialog dialog = new Dialog(Customer.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
					dialog.setCanceledOnTouchOutside(false);

					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
					dialog.setContentView(R.layout.kpol_ok_red);
					dialog.show();

					TextView title = (TextView) dialog.findViewById(R.id.txtFinishTitle);
					TextView subTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
					
					title.setText("접수");
					subTitle.setTextColor(Color.parseColor("#ffffff")); 

					if("".equals(String.valueOf(edt_title.getText()))) {
						subTitle.setText("제목을 입력 하세요");
					} else {
						subTitle.setText("내용을 입력 하세요");
					}
					Button btn_ok = (Button)dialog.findViewById(R.id.btn_kpol_ok);
					btn_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			}
		});
		
		l_CUSTOMERitem = (LinearLayout) findViewById(R.id.l_CUSTOMERitem);
		
		sp_place_co_name = (Spinner) findViewById(R.id.sp_place_co_name);
		// The spinner shows K.place_co_names directly, and its positions must line up with
		// K.cust_ids for the lookups below and in onItemSelected.
		sAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,K.place_co_names);
		sp_place_co_name.setAdapter(sAdapter);
		sp_place_co_name.setOnItemSelectedListener(this);
		sp_place_co_name.setSelection(K.sp_itemno);
		// Set here as well because the first selection equals sp_itemno and does not reach the
		// lookup in onItemSelected. K.sp_itemno must be a valid index into both lists, or this
		// throws.
		K.cust_id = K.cust_ids.get(K.sp_itemno);
		K.place_co_name = K.place_co_names.get(K.sp_itemno);
		// The lists are created before setList, which clears and fills them.
		titles = new ArrayList<String>();
		contents = new ArrayList<String>();
		setList();
	}

	/**
	 * Stores the current edit field text for K.cust_id with a 14-digit local timestamp (year,
	 * month, day, hour, minute, second), then empties both fields. setList later cuts the first
	 * eight digits into the shown date.
	 */
	private void insertText() {
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");

		Calendar calendar = Calendar.getInstance();
		String nowDate = sdfNow.format(calendar.getTime());
		
		Kpol_DB db = new Kpol_DB(this);
		db.open();
		db.custInsert(K.cust_id, nowDate, String.valueOf(edt_title.getText()), String.valueOf(edt_text.getText()));
		db.close();
		
		edt_title.setText("");
		edt_text.setText("");
	}

	/**
	 * Shows the progress bar and starts a CA_CUSTOMER request. The new task reads the field text
	 * as it is built, here on the UI thread.
	 */
	private void sendText() {
		order = CA_CUSTOMER;
		pbarCustomer.setVisibility(View.VISIBLE);
		new SendPost().execute();
	}
	
	/**
	 * Rebuilds the list for K.cust_id from the database. Old rows are removed, titles and contents
	 * are refilled, and each entry gets one SubCustomer row wrapped in a horizontal layout. A null
	 * result leaves the list empty.
	 */
	public void setList() {
		l_CUSTOMERitem.removeAllViews();
		Kpol_DB db = new Kpol_DB(this);
		db.open();
		checkListforCust = db.checkListforCust(K.cust_id);
		db.close();
		titles.clear();
		contents.clear();
		
		if(checkListforCust != null) {
			for(int i = 0; i < checkListforCust.size(); i++) {
				final Cust c = checkListforCust.get(i);
				titles.add(c.getTitle());
				contents.add(c.getContent());
				
				LinearLayout tempLayout;
		        tempLayout = new LinearLayout(Customer.this);
		        tempLayout.setOrientation(LinearLayout.HORIZONTAL);
		        tempLayout.setLayoutParams(
		        		new ActionBar.LayoutParams(
		        				ActionBar.LayoutParams.WRAP_CONTENT,
		        				ActionBar.LayoutParams.WRAP_CONTENT));
		        
		        final SubCustomer subcustomer = new SubCustomer(Customer.this);
		        
		        // Digits 0–3, 4–5 and 6–7 are joined with hyphens. A stored date shorter than
		        // eight characters throws StringIndexOutOfBoundsException here.
		        String date = c.getDate().substring(0,4) + "-" +
		        			  c.getDate().substring(4,6) + "-" +
		        			  c.getDate().substring(6,8);
		        subcustomer.txt_date.setText(date);
		        subcustomer.txt_title.setText(c.getTitle());

		        
		        subcustomer.setPadding(0, 0, 0, 0);
		        
		        // The row keeps its position, so its listener can store it in K.customerno and
		        // showInfo can read the matching title and text.
		        subcustomer.subcustomerIndex = i;
		        subcustomer.setOnChangeActListener(new SubCustomer.onChangeAction() {
					@Override
					public void act(int arg) {
						K.customerno = subcustomer.subcustomerIndex;
						showInfo();
					}
		        });
		        	
		        tempLayout.addView(subcustomer);
		        
		        l_CUSTOMERitem.addView(tempLayout);
			}
		}
	}
	
    /**
     * K.customerno must index titles and contents, which holds while they match the rows from the
     * last setList.
     */
    private void showInfo() {
    	edt_title.setText(titles.get(K.customerno));
    	edt_text.setText(contents.get(K.customerno));
    }
	
    @Override
    public void onBackPressed() {
    	// Same rule as the back button: nothing happens while parsingFlag is set.
    	if(parsingFlag == false) {
    		Activity ac = (Activity) context;
    		Intent intent = new Intent();
    		intent.setClass(Customer.this, Main.class);
    		ac.startActivityForResult(intent, 1);
    		overridePendingTransition(R.anim.right_in, R.anim.right_out);
    		finish();
    	}
    }

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Runs one POST off the UI thread and hands the result back on it. parsingFlag is set in
	 * executeClient on the worker thread, and getCustomer or the failure branch below clears it.
	 */
	@SuppressWarnings("unused")
	private class SendPost extends AsyncTask<Void, Void, String> {
		// The text to send is read from the edit fields when the task is made, on the UI thread.
		private final String sentTitle = String.valueOf(edt_title.getText());
		private final String sentText = String.valueOf(edt_text.getText());

		@Override
		protected String doInBackground(Void... params) {
			return executeClient();
		}

		@Override
		protected void onPostExecute(String str) {
			// A null reply (I/O error or timeout) skips parsing and the message: the progress bar
			// goes, back works again and the failure is shown.
			if (str == null) {
				pbarCustomer.setVisibility(View.GONE);
				parsingFlag = false;
				Toast.makeText(Customer.this, "서비스 연결 실패", Toast.LENGTH_SHORT).show();
			} else {
				// The reply is stored before parsing("customer") runs, then order goes to mHandler
				// as the message code, so only a CA_CUSTOMER request reaches getCustomer.
				reply = str;
				parsing("customer");
				
				Message msg_info = Message.obtain(mHandler, order);
				mHandler.sendMessage(msg_info);
			}
		}

		/**
		 * Builds a UTF-8 form-encoded POST with phone number, customer id, title and text. It
		 * returns the response body as a string, or null on a protocol or I/O error. The finally
		 * block shuts down the client's connection manager on success and on failure.
		 */
		public String executeClient() {
			HttpPost httppost = null;
			ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();
			HttpClient httpclient = new DefaultHttpClient();
			HttpParams httpParam = httpclient.getParams();
			// Both the connect and the read timeout are 5000 ms. A slower server ends in an
			// IOException, null, and the failure toast.
			HttpConnectionParams.setConnectionTimeout(httpParam, 5000);
			HttpConnectionParams.setSoTimeout(httpParam, 5000);
			// Set before the request is sent, so back stays blocked until onPostExecute's failure
			// branch or getCustomer clears it.
			parsingFlag = true;
			if (order == CA_CUSTOMER) {
				httpParams.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
				httpParams.add(new BasicNameValuePair("cust_id", K.cust_id));
				// The text was read from the edit fields when the task was made.
				httpParams.add(new BasicNameValuePair("title", sentTitle));
				httpParams.add(new BasicNameValuePair("text", sentText));

				httppost = new HttpPost(K.ServerIP + K.ServerCustomer);
			}
				
			try {
				httppost.setEntity(new UrlEncodedFormEntity(httpParams, HTTP.UTF_8));
				HttpResponse urse = httpclient.execute(httppost);
				return EntityUtils.toString(urse.getEntity(), HTTP.UTF_8);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}
	}
	
}
