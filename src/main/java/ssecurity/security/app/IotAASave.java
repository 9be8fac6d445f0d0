/*
 * Edits, creates or deletes one pairing of a condition device and its action with an action device
 * and its action, sent to a server by HTTP POST. onCreate copies the intent extras into static
 * selection fields, then a chain of requests runs: the device list (CA_IOT_AAD), then the
 * condition actions (CA_IOT_AAC1), then the action-side actions (CA_IOT_AAC2). Each request is a
 * SendPost task that copies the static order, posts in the background, parses the reply into
 * fields of K and hands it to mHandler, whose case for that order fills spinners and may start the
 * next step. Save and delete post the collected selections or the serial, then return to the Iot
 * screen on success.
 */
package ssecurity.security.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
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

public class IotAASave extends CommonMain implements  android.widget.AdapterView.OnItemSelectedListener {

	int iPos;
	static Handler mHandler;
	byte[] iot_vTempByte;
	/**
	 * Shared with SendPost, which copies it when constructed, so every caller assigns it just
	 * before new SendPost().
	 */
	private static int order;
	String receiveIot;
	Intent intent;
	/**
	 * Serial taken from the SN extra; "0" hides the delete button and makes its click do nothing,
	 * and save sends it as aam_sn either way.
	 */
	static String vsn;
	ProgressDialog proc_dialog;

	LinearLayout iot_lln_aas_acttime;
	Spinner iot_aas_sp_d1, iot_aas_sp_d2,iot_aac_sp_cd1,iot_aac_sp_cd2;
	ArrayList<String> aad_module_cds_1,aad_module_gbs_1,aad_zone_no2s_1,aad_sensor_names_1,aad_module_cds_2,aad_module_gbs_2,
	aad_zone_no2s_2,aad_sensor_names_2,aac_cd1,aac_name1,aac_cd2,aac_name2;
	/**
	 * The update flag is "Y" or "N" from the UPDATE_GB extra while the load chain runs and ""
	 * after the CA_IOT_AAC2 reply. The device spinner listeners act only once it is "". These
	 * fields are static because the static SendPost reads them when building its form.
	 */
	static String selected_vaam1_update_gb,selected_vaam1_module_cd,selected_vaam1_module_gb,selected_vaam1_zone_no2, selected_vaam1_acc_cd,
	selected_vaam2_module_cd,selected_vaam2_module_gb,selected_vaam2_zone_no2,selected_vaam2_acc_cd,selected_vaam_acttime_2;
	static EditText iot_aas_acttime;
	ImageView btn_back;
	Button iot_bt_aa_save,iot_bt_aa_delete;

		/**
		 * Each value is both a request kind for SendPost and the Message.what that selects a case
		 * in mHandler.
		 */
		final static int CA_IOT_AAD = 11;
		final static int CA_IOT_AAC1 = 12;
		final static int CA_IOT_AAC2 = 13;
		final static int CA_IOT_AASAVE = 14;
		final static int CA_IOT_AADELETE = 15;

	/**
	 * Binds views and listeners and creates the empty lists that the handler fills, so it must run
	 * after setContentView and before any reply reaches mHandler.
	 */
	private void  iot_init(){

		iot_lln_aas_acttime = (LinearLayout)findViewById(R.id.iot_lln_aas_acttime);
		iot_aas_acttime = (EditText)findViewById(R.id.iot_aas_acttime);
		btn_back = (ImageView)findViewById(R.id.iot_btn_back);

		btn_back.setOnClickListener( new View.OnClickListener(){
			public void onClick(View v){
				Activity curActivity = (Activity)context;
				Intent i = new Intent();
				i.putExtra("TABS", "2");
				i.setClass(IotAASave.this, Iot.class);
				curActivity.startActivityForResult(i, 1);
				overridePendingTransition(R.anim.right_in,R.anim.right_out);
				finish();
			}
		} );

		//*************************************************************************************************************

		iot_aas_sp_d1 = (Spinner)findViewById(R.id.iot_aas_d1);
		iot_aas_sp_d1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
			// Position indexes the parallel group-1 lists, which the CA_IOT_AAD case fills in the
			// same order as the adapter. Selections made while the load chain runs are skipped
			// because the flag is then "Y" or "N".
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// 조건이 선택되었다면
				if (selected_vaam1_update_gb.equals("")){
					// 값 갱신
					selected_vaam1_module_cd = aad_module_cds_1.get(position);
					selected_vaam1_module_gb = aad_module_gbs_1.get(position);
					selected_vaam1_zone_no2 = aad_zone_no2s_1.get(position);
					// The old condition action no longer applies to a new device; the CA_IOT_AAC1
					// reply picks position 0 when this is empty.
					selected_vaam1_acc_cd = "";
					// 조건에 따라서 조건의 각각 동작이 자동으로 검색되어야함.
					order = CA_IOT_AAC1;
					// Only this side's actions are fetched here; with the flag "" the CA_IOT_AAC1
					// case does not chain on to CA_IOT_AAC2.
					new SendPost().execute();
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		//*************************************************************************************************************
		iot_aas_sp_d2 = (Spinner)findViewById(R.id.iot_aas_d2);
		iot_aas_sp_d2.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// 액션이 선택되었다면
				if (selected_vaam1_update_gb.equals("")){
					// 값 갱신
					selected_vaam2_module_cd = aad_module_cds_2.get(position);
					selected_vaam2_module_gb = aad_module_gbs_2.get(position);

					// The action code tested here is the one held before this selection. It is
					// cleared a few lines below and refilled when the AAC2 reply selects a row.
					if (selected_vaam2_module_gb.equals("IC1")){
						if (selected_vaam2_acc_cd.equals("FIREOPEN")){
							iot_lln_aas_acttime.setVisibility(View.GONE);
							// Hidden time is forced to "0" so the save check for a non-empty time
							// passes and "0" is posted.
							iot_aas_acttime.setText("0");
						}else{
							iot_lln_aas_acttime.setVisibility(View.VISIBLE);
						}
					}else{
						iot_lln_aas_acttime.setVisibility(View.GONE);
						iot_aas_acttime.setText("0");
					}

					selected_vaam2_zone_no2 = aad_zone_no2s_2.get(position);
					// Cleared for the same reason as the condition side; the CA_IOT_AAC2 reply
					// then selects position 0 of the new list.
					selected_vaam2_acc_cd = "";
					// 액션에 따라서 액션의 각각 동작이 자동으로 검색되어야함.
					order = CA_IOT_AAC2;
					new SendPost().execute();
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		//*************************************************************************************************************
		iot_aac_sp_cd1 = (Spinner)findViewById(R.id.iot_aas_a1);
		iot_aac_sp_cd1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// This listener does not check the update flag, so the row chosen by setSelection
				// in the CA_IOT_AAC1 case also lands here.
				selected_vaam1_acc_cd = aac_cd1.get(position);

			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		//*************************************************************************************************************
		iot_aac_sp_cd2 = (Spinner)findViewById(R.id.iot_aas_a2);
		iot_aac_sp_cd2.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				selected_vaam2_acc_cd = aac_cd2.get(position);

				// The time row shows for "IC1" unless the action is "FIREOPEN", and always for
				// "IC5". Every other case hides it and posts "0".
				if ((selected_vaam2_module_gb.equals("IC1") && !selected_vaam2_acc_cd.equals("FIREOPEN")) || selected_vaam2_module_gb.equals("IC5")){
					iot_lln_aas_acttime.setVisibility(View.VISIBLE);
				}else{
					iot_lln_aas_acttime.setVisibility(View.GONE);
					iot_aas_acttime.setText("0");
				}

			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		//*************************************************************************************************************
		iot_bt_aa_save = (Button)findViewById(R.id.iot_bt_aa_save);
		iot_bt_aa_save.setOnClickListener( new View.OnClickListener(){

			public void onClick(View v){
				// Checks run in this order and only the first failing one is reported: condition
				// device, condition action, action device, action action, same device on both
				// sides, then act time.
				if (selected_vaam1_module_cd.trim().equals("") || selected_vaam1_zone_no2.trim().equals("")){
					Toast.makeText(IotAASave.this, "조건/기기명을 선택하여 주십시오.", Toast.LENGTH_SHORT).show();
				}else if (selected_vaam1_acc_cd.trim().equals("")){
					Toast.makeText(IotAASave.this, "조건/동작을 선택하여 주십시오.", Toast.LENGTH_SHORT).show();
				}else if (selected_vaam2_module_cd.trim().equals("") || selected_vaam2_zone_no2.trim().equals("")){
					Toast.makeText(IotAASave.this, "액션/기가명을 선택하여 주십시오.", Toast.LENGTH_SHORT).show();
				}else if (selected_vaam2_acc_cd.trim().equals("")){
					Toast.makeText(IotAASave.this, "액션/동작을 선택하여 주십시오.", Toast.LENGTH_SHORT).show();
				}else if (selected_vaam1_module_cd.trim().equals(selected_vaam2_module_cd.trim()) && selected_vaam1_zone_no2.trim().equals(selected_vaam2_zone_no2.trim())){
					Toast.makeText(IotAASave.this, "조건과 액션에 동일한 기기를 설정할 수 없습니다.", Toast.LENGTH_SHORT).show();
				}else if (iot_aas_acttime.getText().toString().trim().equals("")){
					Toast.makeText(IotAASave.this, "동작시간을 입력하여 주십시오..", Toast.LENGTH_SHORT).show();
				}else{
					// 저장
					order = CA_IOT_AASAVE;
					// The form is built from the static selections and the act time field at the
					// moment the task runs.
					new SendPost().execute();
				}
			}
		});
		//*************************************************************************************************************
		iot_bt_aa_delete = (Button)findViewById(R.id.iot_bt_aa_delete);
		iot_bt_aa_delete.setOnClickListener( new View.OnClickListener(){

			public void onClick(View v){
				// A new entry ("0") has nothing on the server to delete, and its button is already
				// hidden in onCreate.
				if (!vsn.equals("0")){
					// 삭제
					AlertDialog.Builder a_builder = new AlertDialog.Builder(IotAASave.this);
					a_builder.setMessage("삭제하시겠습니까?");
					 a_builder.setTitle("삭제");
					 a_builder.setIcon(android.R.drawable.ic_dialog_info);
					 a_builder.setCancelable(false);
					 a_builder.setPositiveButton("예", new DialogInterface.OnClickListener(){
					  public void onClick(DialogInterface dialog, int which){

							order = CA_IOT_AADELETE;
							// Runs only after the Yes button; the No button just closes the
							// dialog.
							new SendPost().execute();

					  }
					 });
					 a_builder.setNegativeButton("아니오", new DialogInterface.OnClickListener(){
					  public void onClick(DialogInterface dialog, int which){
					   return;
					  }
					 });
					 AlertDialog alert = a_builder.create();
					 alert.show();



				}
			}
		});
		//*************************************************************************************************************



		aad_module_cds_1 = new ArrayList<String>();
		// All lists start empty and are only ever cleared and refilled by mHandler, never
		// replaced, so the adapters built there keep working on the same objects.
		aad_module_gbs_1 = new ArrayList<String>();
		aad_zone_no2s_1 = new ArrayList<String>();
		aad_sensor_names_1 = new ArrayList<String>();
		aad_module_cds_2 = new ArrayList<String>();
		aad_module_gbs_2 = new ArrayList<String>();
		aad_zone_no2s_2 = new ArrayList<String>();
		aad_sensor_names_2 = new ArrayList<String>();
		aac_cd1 = new ArrayList<String>();
		aac_name1 = new ArrayList<String>();
		aac_cd2 = new ArrayList<String>();
		aac_name2 = new ArrayList<String>();

	}

    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		// Set here and again in onResume; its meaning lies outside this screen.
		K.vRecentSoundStatus = "1";


		setContentView(R.layout.iot_aasave);

		intent = getIntent();

		// Every extra read below is required: a missing key makes get() return null and toString()
		// throw, ending onCreate.
		vsn = intent.getExtras().get("SN").toString();

		// Any value other than "Y", including a blank one, is treated as "N".
		if (intent.getExtras().get("UPDATE_GB").toString().equals("Y")){
			selected_vaam1_update_gb = "Y";
		}else{
			selected_vaam1_update_gb = "N";
		}
		// These preset values let the CA_IOT_AAD and action cases find and select the saved rows
		// when editing.
		selected_vaam1_module_cd = intent.getExtras().get("AAM1_MODULE_CD").toString();
		selected_vaam1_module_gb = intent.getExtras().get("AAM1_MODULE_GB").toString();
		selected_vaam1_zone_no2 = intent.getExtras().get("AAM1_ZONE_NO2").toString();
		selected_vaam1_acc_cd = intent.getExtras().get("AAM1_AAC_CD").toString();

		selected_vaam2_module_cd = intent.getExtras().get("AAM2_MODULE_CD").toString();
		selected_vaam2_module_gb = intent.getExtras().get("AAM2_MODULE_GB").toString();
		selected_vaam2_zone_no2 = intent.getExtras().get("AAM2_ZONE_NO2").toString();
		selected_vaam2_acc_cd = intent.getExtras().get("AAM2_AAC_CD").toString();
		selected_vaam_acttime_2 = intent.getExtras().get("AAM_AACTIME_2").toString();

		// Must follow the extras so that listeners firing later see filled selection fields.
		iot_init();

		if (vsn.equals("0")){
			iot_bt_aa_delete.setVisibility(View.GONE);
		}



        // The handler is created before iot_refresh so that the first reply has a target. Every
        // case swallows any Throwable, so a failure leaves the screen as it was and sends no
        // follow-up request.
        mHandler = new Handler() {
			public void handleMessage(Message message) {

        		switch (message.what) {


        		// 조건 / 기기명
        		case CA_IOT_AAD:

        			// Splits the single device list from K into the condition side (aad_gbs "1")
        			// and the action side (every other value), skipping rows with a blank module
        			// code.
        			try {

						aad_module_cds_1.clear();
						aad_module_gbs_1.clear();
						aad_zone_no2s_1.clear();
						aad_sensor_names_1.clear();

						aad_module_cds_2.clear();
						aad_module_gbs_2.clear();
						aad_zone_no2s_2.clear();
						aad_sensor_names_2.clear();


						// Index 0 stays selected when nothing matches. For example, group-1 rows
						// ["A/1","B/2"] with preset module "B" and zone "2" give select_index 1;
						// if several rows match, the last one wins.
						int select_index = 0;
						int select_index2 = 0;

        				// The loop bound is the sensor name list size; the other K device lists
        				// are read at the same index, so they must be at least as long.
        				for (int i=0;i<K.aad_sensor_names.size();i++){
        					if (!K.aad_module_cds.get(i).trim().equals("")){
        						if (K.aad_gbs.get(i).equals("1")){
		        					aad_module_cds_1.add(K.aad_module_cds.get(i));
		        					aad_module_gbs_1.add(K.aad_module_gbs.get(i));
		        					aad_zone_no2s_1.add(K.aad_zone_no2s.get(i));
		        					aad_sensor_names_1.add(K.aad_sensor_names.get(i));

		        					if (!selected_vaam1_module_cd.equals("") && K.aad_module_cds.get(i).equals(selected_vaam1_module_cd) && K.aad_zone_no2s.get(i).equals(selected_vaam1_zone_no2)){
		        						select_index = aad_module_cds_1.size() - 1;
		        					}
        						}else{
		        					aad_module_cds_2.add(K.aad_module_cds.get(i));
		        					aad_module_gbs_2.add(K.aad_module_gbs.get(i));
		        					aad_zone_no2s_2.add(K.aad_zone_no2s.get(i));
		        					aad_sensor_names_2.add(K.aad_sensor_names.get(i));

		        					if (!selected_vaam2_module_cd.equals("") && K.aad_module_cds.get(i).equals(selected_vaam2_module_cd) && K.aad_zone_no2s.get(i).equals(selected_vaam2_zone_no2)){
		        						select_index2 =  aad_module_cds_2.size() - 1;
		        					}

        						}
        					}
        				}

        				// The adapter is given the module kind list and the names; the positions
        				// in the spinner match the parallel code and zone lists used by the
        				// listeners.
        				IotSpinneradapter aad_data_adapter_i1 = new IotSpinneradapter(IotAASave.this,R.layout.spinner_item2,aad_module_gbs_1,aad_sensor_names_1);
        				iot_aas_sp_d1.setPrompt("조건");
        				iot_aas_sp_d1.setAdapter(aad_data_adapter_i1);

        				IotSpinneradapter aad_data_adapter_i2 = new IotSpinneradapter(IotAASave.this,R.layout.spinner_item2,aad_module_gbs_2,aad_sensor_names_2);
        				iot_aas_sp_d2.setPrompt("액션");
        				iot_aas_sp_d2.setAdapter(aad_data_adapter_i2);


    					iot_aas_sp_d1.setSelection(select_index);
    					iot_aas_sp_d2.setSelection(select_index2);

    					// When editing, the preset module, zone and action codes are kept so that
    					// the action lists can reselect them.
    					if (selected_vaam1_update_gb.equals("Y")){
    						// 조건 동작 호출
    						order = CA_IOT_AAC1;
    						new SendPost().execute();
    					}

    					if (selected_vaam1_update_gb.equals("N")){
    						// When adding, the shown rows become the selections and both action
    						// codes are cleared, so each action spinner starts at its first entry.
    						// An empty group list makes get() throw and the catch stops the chain
    						// here.
    						selected_vaam1_module_cd = aad_module_cds_1.get(select_index);
    						selected_vaam1_module_gb = aad_module_gbs_1.get(select_index);
    						selected_vaam1_zone_no2 = aad_zone_no2s_1.get(select_index);
    						selected_vaam1_acc_cd = "";

    						selected_vaam2_module_cd = aad_module_cds_2.get(select_index2);
    						selected_vaam2_module_gb = aad_module_gbs_2.get(select_index2);
    						selected_vaam2_zone_no2 = aad_zone_no2s_2.get(select_index2);
    						selected_vaam2_acc_cd = "";

    						// 조건 동작 호출
    						order = CA_IOT_AAC1;
    						new SendPost().execute();
    					}



						// This uses the module kind that is now selected: the preset one when
						// editing, the selected row's kind when adding. A visible field is loaded
						// with the act time extra.
						if (selected_vaam2_module_gb.equals("IC1") || selected_vaam2_module_gb.equals("IC5")){
							iot_lln_aas_acttime.setVisibility(View.VISIBLE);
							iot_aas_acttime.setText(selected_vaam_acttime_2);	// 기존 값 적용
						}else{
							iot_lln_aas_acttime.setVisibility(View.GONE);
							iot_aas_acttime.setText("0");
						}

        			} catch (Throwable e) {

        			}

        			break;

        		// 조건/ 동작
        		case CA_IOT_AAC1:

        			try {

						aac_cd1.clear();
						aac_name1.clear();

						// show_pos indexes K.aac_cds directly, because every row is copied; for
						// example codes ["ON","OFF"] with selected "OFF" give 1, and no match
						// gives 0.
						int show_pos = 0;

        				for (int i=0;i<K.aac_cds.size();i++){
        					aac_cd1.add(K.aac_cds.get(i));
        					aac_name1.add(K.aac_names.get(i));

        					if (!selected_vaam1_acc_cd.equals("") && K.aac_cds.get(i).equals(selected_vaam1_acc_cd)){
        						show_pos = i;
        					}

        				}

        				IotSpinneradapter aac_data_adapter1 = new IotSpinneradapter(IotAASave.this,R.layout.spinner_item2,aac_cd1,aac_name1);
        				iot_aac_sp_cd1.setPrompt("조건");
        				iot_aac_sp_cd1.setAdapter(aac_data_adapter1);

        				// 선택값으로 조건 표시
        				iot_aac_sp_cd1.setSelection(show_pos);


        				// 기기 추가등인지 판단
        				if (selected_vaam1_update_gb.equals("Y") || selected_vaam1_update_gb.equals("N")){
        					// 액션의 동작 또한 자동 채우기.
        					order = CA_IOT_AAC2;
    						// The flag is still "Y" or "N" during the initial load, so the action
    						// side is fetched next. After that, the flag is "" and a user pick on
    						// the condition side stops here.
    						new SendPost().execute();
        				}


        			} catch (Throwable e) {

        			}

        			break;

        		// 액션 / 동작
        		case CA_IOT_AAC2:

        			try {

						aac_cd2.clear();
						aac_name2.clear();

						// Same rule as the condition side: last matching code wins, else 0.
						int show_pos = 0;

        				for (int i=0;i<K.aac_cds.size();i++){
        					aac_cd2.add(K.aac_cds.get(i));
        					aac_name2.add(K.aac_names.get(i));

        					if (!selected_vaam2_acc_cd.equals("") && K.aac_cds.get(i).equals(selected_vaam2_acc_cd)){
        						show_pos = i;
        					}

        				}

        				IotSpinneradapter aac_data_adapter2 = new IotSpinneradapter(IotAASave.this,R.layout.spinner_item2,aac_cd2,aac_name2);
        				iot_aac_sp_cd2.setPrompt("액션");
        				iot_aac_sp_cd2.setAdapter(aac_data_adapter2);

        				// 선택값으로 액션 표시
        				iot_aac_sp_cd2.setSelection(show_pos);

        				// This ends the load chain; from now on the device spinner listeners react
        				// to user choices.
        				selected_vaam1_update_gb = "";

        			} catch (Throwable e) {

        			}

        			break;

        		// 저장후
        		case CA_IOT_AASAVE:

        			try {

        				// The text of K.result_msg is shown in both outcomes. It is also shown
        				// when onPostExecute routes a failed connection here with a blank result.
        				if (K.result.equals("OK")){

    						Toast.makeText(IotAASave.this, K.result_msg, Toast.LENGTH_SHORT).show();
    						onBackPressed();

        				}else{

    						Toast.makeText(IotAASave.this, K.result_msg, Toast.LENGTH_SHORT).show();

        				}

        			} catch (Throwable e) {

        			}

        			break;

        		// 삭제후
        		case CA_IOT_AADELETE:

        			try {

        				// Same handling as save: on "OK" the screen returns to the Iot list,
        				// otherwise it stays open with the message.
        				if (K.result.equals("OK")){

    						Toast.makeText(IotAASave.this, K.result_msg, Toast.LENGTH_SHORT).show();
    						onBackPressed();

        				}else{

    						Toast.makeText(IotAASave.this, K.result_msg, Toast.LENGTH_SHORT).show();

        				}

        			} catch (Throwable e) {

        			}

        			break;

        		}

        	}

        };

        // Starts the load chain; every spinner stays empty until the CA_IOT_AAD reply arrives.
        iot_refresh();

    }

    // 기기 목록 조회
    private void  iot_refresh(){

        // Assigned before construction because SendPost copies it then.
        order = CA_IOT_AAD;
        new SendPost().execute();

    }

    /**
     * Back, the header back button and a successful save or delete all take this same path: it
     * opens Iot with TABS "2" through context and then finishes this activity.
     */
    @Override
    public void onBackPressed () {

    	Activity curActivity = (Activity)context;
		Intent i = new Intent();
		i.putExtra("TABS", "2");
		i.setClass(IotAASave.this, Iot.class);
		curActivity.startActivityForResult(i, 1);
		overridePendingTransition(R.anim.right_in,R.anim.right_out);
		finish();

    }

	/*
	 * Class Override Method
	 */
	protected void onResume() {
		// This screen sets vShowYn to "Y" while in the foreground and clears it in onPause.
		super.onResume();

        K.vRecentSoundStatus = "1";
        K.vShowYn = "Y";


	}

	protected void onPause() {
		super.onPause();

		K.vShowYn = "";

	}

	/**
	 * No spinner is given this activity as its listener; each one has its own anonymous listener,
	 * so this and the next body are empty.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Static, so it holds no reference to the activity and reaches its views and selections only
	 * through the static fields.
	 */
	private static class SendPost extends AsyncTask<Void, Void, String> {
		// The order when the task was made, so a later one doesn't change this request or its reply.
		private final int order = IotAASave.order;

		/**
		 * Runs on a worker thread; the result is the raw response body or null.
		 */
		protected String doInBackground(Void... params) {
				return executeClient();
		}

	    /**
	     * A null result from a failed request stops the sequence; its failure is shown the way a
	     * refused save is.
	     */
	    protected void onPostExecute(String result) {
		  // A null result sets no reply and runs no parsing.
		  if (result == null) {
			  K.result = "";
			  K.result_msg = "서비스 연결 실패";
			  mHandler.dispatchMessage(Message.obtain(mHandler, CA_IOT_AASAVE));
		  } else {
			  // The response is stored in reply before parsing runs. The handler then reads the
			  // parsed values from K.
			  reply = result;
			  // The order picks the key passed to parsing: one for the device list, one for both
			  // action lists, "" for save and delete.
			  if (order == CA_IOT_AAD){
				  parsing("aadeivce");
			  }else if (order == CA_IOT_AAC1 || order == CA_IOT_AAC2){
				  parsing("aacode");
			  }else if (order == CA_IOT_AASAVE || order == CA_IOT_AADELETE){
				  parsing("");
			  }
			  // The message's what is this task's order, which picks the handler case. It is
			  // handled at once, before another reply can be parsed into K.
			  Message msg = Message.obtain(mHandler, order);
			  mHandler.dispatchMessage(msg);

		  }
	    }

	    /**
	     * Builds a URL-encoded form for the captured order, always sending the phone number and
	     * customer id first, and posts it to K.ServerIP plus the path for that order.
	     */
	    public String executeClient(){

	    	String qry = K.ServerIP;
	    	ArrayList<BasicNameValuePair> post = new ArrayList<BasicNameValuePair>();
	    	HttpPost httppost = null;

	    	// 감지기 조회
	    	if (order == CA_IOT_AAD){

		        post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
		        post.add(new BasicNameValuePair("cust_id", K.cust_id));

	        	qry = K.ServerIP + K.ServerIotaadevice;
		        httppost = new HttpPost(qry);
	        // 조건 조회
	    	}else if (order == CA_IOT_AAC1){

		        post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
		        post.add(new BasicNameValuePair("cust_id", K.cust_id));
		        post.add(new BasicNameValuePair("module_cd",selected_vaam1_module_cd));
		        post.add(new BasicNameValuePair("zone_no2",selected_vaam1_zone_no2));
		        // code_gb "1" asks for condition-side actions; the CA_IOT_AAC2 branch sends "2"
		        // for the action side.
		        post.add(new BasicNameValuePair("code_gb", "1"));

	        	qry = K.ServerIP + K.ServerIotaacode;
		        httppost = new HttpPost(qry);
	        // 액션 조회
	    	}else if (order == CA_IOT_AAC2){

		        post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
		        post.add(new BasicNameValuePair("cust_id", K.cust_id));
		        post.add(new BasicNameValuePair("module_cd",selected_vaam2_module_cd));
		        post.add(new BasicNameValuePair("zone_no2",selected_vaam2_zone_no2));
		        post.add(new BasicNameValuePair("code_gb", "2"));

	        	qry = K.ServerIP + K.ServerIotaacode;
		        httppost = new HttpPost(qry);
	        // 저장
	    	}else if (order == CA_IOT_AASAVE){

		        post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
		        post.add(new BasicNameValuePair("cust_id", K.cust_id));

		        post.add(new BasicNameValuePair("aam_sn", vsn));
		        post.add(new BasicNameValuePair("aam_module_cd", selected_vaam1_module_cd));
		        post.add(new BasicNameValuePair("aam_zone_no2", selected_vaam1_zone_no2));
		        post.add(new BasicNameValuePair("aam_act_cd", selected_vaam1_acc_cd));

		        post.add(new BasicNameValuePair("aam_module_cd_2", selected_vaam2_module_cd));
		        post.add(new BasicNameValuePair("aam_zone_no2_2", selected_vaam2_zone_no2));
		        post.add(new BasicNameValuePair("aam_act_cd_2", selected_vaam2_acc_cd));
		        // The act time is read from the text field at send time; a hidden row holds "0".
		        post.add(new BasicNameValuePair("aam_act_time_2", iot_aas_acttime.getText().toString().trim()));

	        	qry = K.ServerIP + K.ServerIotaamsave;
		        httppost = new HttpPost(qry);
	        // 삭제
	    	}else if (order == CA_IOT_AADELETE){

		        post.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
		        post.add(new BasicNameValuePair("cust_id", K.cust_id));
		        post.add(new BasicNameValuePair("aam_sn", vsn));

	        	qry = K.ServerIP + K.ServerIotaamdelete;
		        httppost = new HttpPost(qry);

	        }

	        HttpClient httpClient = new DefaultHttpClient();
	        try {

	            HttpParams params = httpClient.getParams();
	            // Both the connect and read timeouts are 5000 ms, so a stalled server ends in an
	            // IOException and a null result.
	            HttpConnectionParams.setConnectionTimeout(params, 5000);
	            HttpConnectionParams.setSoTimeout(params, 5000);

		        // The form is encoded as UTF-8 and the body is decoded as UTF-8, so Korean text
		        // survives both ways.
		        httppost.setEntity(new UrlEncodedFormEntity(post, HTTP.UTF_8));
		        HttpResponse response = httpClient.execute(httppost);
		        return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);


	        } catch (ClientProtocolException e) {


	            e.printStackTrace();

	        } catch (IOException e) {


	            e.printStackTrace();
	        } finally {
	            // Shuts down the client's connection manager on every path; a new client is made
	            // for each request.
	            httpClient.getConnectionManager().shutdown();
	        }
	        // Reached only after a caught protocol or IO error; onPostExecute turns this null into
	        // a connection failure message.
	        return null;
	    }



	}


}
