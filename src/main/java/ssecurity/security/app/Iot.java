package ssecurity.security.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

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
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;

public class Iot extends CommonMain implements AdapterView.OnItemSelectedListener {

  int iPos;
  byte[] iot_vTempByte;
  static final int CA_IOT = 6;
  static ProgressBar pbarIot;
  private static int order;
  static final int CA_IOT_AAM = 7;

  ListView listview, listview2;
  static Handler mHandler;
  String receiveREF, receiveCMD, receiveSTANDBY;
  ProgressDialog proc_dialog, proc_dialog1;
  volatile boolean standby;
  Intent mintent;
  String selected_tab;

  ImageView btn_back, btn_iot_refresh, btn_iot_add;

  ArrayList<clsIot> list_iot;
  ArrayList<clsIotaam> list_iot_aam;

  ImageView btn_iot_tab_img1, btn_iot_tab_img2;
  LinearLayout lin_iot_tab1, lin_iot_tab2;
  RelativeLayout btn_iot_my1, btn_iot_my2;

  Spinner sp_place_co_name;
  ArrayAdapter<String> sAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    K.vRecentSoundStatus = "1";

    setContentView(R.layout.iot_main);

    mintent = getIntent();
    selected_tab = mintent.getExtras().get("TABS").toString();

    iot_init();

    mHandler = new Handler() {
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case CA_IOT:
            if (proc_dialog != null && proc_dialog.isShowing()) {
              proc_dialog.dismiss();
            }
            setList();
            break;
          case CA_IOT_AAM:
            setList2();
            break;
          case 10:

            if(proc_dialog!=null && proc_dialog.isShowing())
              proc_dialog.dismiss();

            try {
              byte[] b;
              if(receiveCMD!=null && !receiveCMD.equals("")) {
                pIOTWAIT();

                b = EncodingUtils.getBytes(receiveCMD, "EUC-KR");

                String msg_len = EncodingUtils.getString(b, 13, 3, "EUC-KR");
                int msgLength = Integer.parseInt(msg_len.trim());

                if(msgLength!=0) {
                  String raw_msg = EncodingUtils.getString(b, 16, msgLength, "EUC-KR");
                  if(!raw_msg.trim().equals(""))
                    Toast.makeText(Iot.this, raw_msg, Toast.LENGTH_SHORT).show();
                }
              }
            } catch (Throwable th) {
              Toast.makeText(Iot.this, "원격 실패(C-10)", Toast.LENGTH_SHORT).show();
            }
            K.ub_iot_cmdstr = "";
            break;

          case 11:
            if(proc_dialog!=null && proc_dialog.isShowing())
              proc_dialog.dismiss();
            pIOTWAIT();
            Toast.makeText(Iot.this, "원격 실패(C-11)", Toast.LENGTH_SHORT).show();
            K.ub_iot_cmdstr = "";
            break;

          case 12:
            if(proc_dialog!=null && proc_dialog.isShowing())
              proc_dialog.dismiss();
            pIOTWAIT();
            Toast.makeText(Iot.this, "원격 실패(C-12)", Toast.LENGTH_SHORT).show();
            K.ub_iot_cmdstr = "";
            break;

          case 13:
            if(proc_dialog!=null && proc_dialog.isShowing())
              proc_dialog.dismiss();
            pIOTWAIT();
            Toast.makeText(Iot.this, "원격 실패(C-13)", Toast.LENGTH_SHORT).show();
            K.ub_iot_cmdstr = "";
            break;

          case 40:

            if(proc_dialog!=null && proc_dialog.isShowing())
              proc_dialog.dismiss();

            try {
              byte[] b;
              if(receiveSTANDBY!=null && !receiveSTANDBY.equals("")) {
                pIOTWAIT();

                b = EncodingUtils.getBytes(receiveSTANDBY, "EUC-KR");

                String msg_len = EncodingUtils.getString(b, 13, 3, "EUC-KR");
                int msgLength = Integer.parseInt(msg_len.trim());

                if(msgLength!=0) {
                  String raw_msg = EncodingUtils.getString(b, 16, msgLength, "EUC-KR");
                  if(!raw_msg.trim().equals(""))
                    Toast.makeText(Iot.this, raw_msg, Toast.LENGTH_SHORT).show();
                }
              }
            } catch (Throwable th) {
            }
            break;

          case 100:
            proc_dialog = new ProgressDialog(Iot.this);
            proc_dialog.setCancelable(true);
            proc_dialog.setMessage("원격중입니다.");
            proc_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proc_dialog.show();

            pIOTCmd();
            break;

          case 200:
            new Timer().schedule(new TimerTask() {
              @Override
              public void run() {
                iot_refresh();
              }
            }, 300);
            break;
        }
      }
    };
  }

  private void iot_refresh() {

    if (selected_tab.equals("1")) {
      order = CA_IOT;
      new SendPost().execute();
    } else {
      order = CA_IOT_AAM;
      new SendPost().execute();
    }
  }

  @Override
  public void onBackPressed() {
    Activity activity = (Activity)context;
    Intent intent = new Intent();

    intent.setClass(Iot.this, Main.class);
    activity.startActivityForResult(intent, 1);
    overridePendingTransition(R.anim.right_in, R.anim.right_out);
    finish();
  }

  private void iot_init() {

    btn_back = (ImageView)findViewById(R.id.iot_btn_back);
    btn_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Activity activity = (Activity) context;
        Intent intent = new Intent();

        intent.setClass(Iot.this, Main.class);
        activity.startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
      }
    });

    // Tab Layout
    btn_iot_tab_img1 = (ImageView)findViewById(R.id.btn_iot_tab_img1);
    btn_iot_tab_img2 = (ImageView)findViewById(R.id.btn_iot_tab_img2);
    btn_iot_my1 = (RelativeLayout)findViewById(R.id.btn_iot_my1);
    btn_iot_my2 = (RelativeLayout)findViewById(R.id.btn_iot_my2);
    lin_iot_tab1 = (LinearLayout)findViewById(R.id.lin_iot_tab1);
    lin_iot_tab2 = (LinearLayout)findViewById(R.id.lin_iot_tab2);

    btn_iot_my1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        btn_iot_tab_img1.setBackgroundResource(R.drawable.tab_menu_on_back);
        btn_iot_tab_img2.setBackgroundResource(R.drawable.tab_menu_off_back);
        lin_iot_tab1.setVisibility(View.VISIBLE);
        lin_iot_tab2.setVisibility(View.GONE);

        btn_iot_refresh.setVisibility(View.VISIBLE);
        btn_iot_add.setVisibility(View.GONE);

        selected_tab = "1";

        iot_refresh();
      }
    });

    btn_iot_my2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        btn_iot_tab_img2.setBackgroundResource(R.drawable.tab_menu_on_back);
        btn_iot_tab_img1.setBackgroundResource(R.drawable.tab_menu_off_back);
        lin_iot_tab2.setVisibility(View.VISIBLE);
        lin_iot_tab1.setVisibility(View.GONE);

        btn_iot_refresh.setVisibility(View.GONE);
        btn_iot_add.setVisibility(View.VISIBLE);

        selected_tab = "2";

        iot_refresh();
      }
    });

    btn_iot_add = (ImageView)findViewById(R.id.btn_iot_add);
    btn_iot_add.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Activity activity = (Activity)context;
        Intent intent = new Intent();

        intent.putExtra("SN", "0");
        intent.putExtra("UPDATE_GB", "");

        intent.putExtra("AAM1_MODULE_CD", "");
        intent.putExtra("AAM1_MODULE_GB", "");
        intent.putExtra("AAM1_ZONE_NO2", "");
        intent.putExtra("AAM1_AAC_CD", "");

        intent.putExtra("AAM2_MODULE_CD", "");
        intent.putExtra("AAM2_MODULE_GB", "");
        intent.putExtra("AAM2_ZONE_NO2", "");
        intent.putExtra("AAM2_AAC_CD", "");

        intent.putExtra("AAM_AACTIME_2", "0");

        intent.setClass(Iot.this, IotAASave.class);
        activity.startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        finish();
      }
    });

    btn_iot_refresh = (ImageView)findViewById(R.id.btn_iot_refresh);
    btn_iot_refresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        proc_dialog = new ProgressDialog(Iot.this);
        proc_dialog.setCancelable(true);
        proc_dialog.setMessage("장비의 상태를 다시 읽어오는 중입니다.");
        proc_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        proc_dialog.show();

        pIOTRefresh();
      }
    });

    // IOT
    listview = (ListView)findViewById(R.id.l_IOTitem);
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

        Activity activity = (Activity)context;
        Intent intent = new Intent();

        intent.putExtra("TRANS_MODULE_CD", K.iot_main_module_cd.get(pos));
        intent.putExtra("TRANS_MODULE_GB", K.iot_main_module_gb.get(pos));

        intent.setClass(Iot.this, IotDetail.class);
        activity.startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        finish();
      }
    });

    listview2 = (ListView)findViewById(R.id.l_IOTitem2);
    listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        TextView sn = (TextView)v.findViewById(R.id.sub_iot_aam_sn);

        TextView module_cd = (TextView)v.findViewById(R.id.sub_iot_aam_module_cd);
        TextView module_gb = (TextView)v.findViewById(R.id.sub_iot_aam_module_gb);
        TextView zone_no2 = (TextView)v.findViewById(R.id.sub_iot_aam_zone_no2);
        TextView act_cd = (TextView)v.findViewById(R.id.sub_iot_aam_act_cd);

        TextView module_cd_2 = (TextView)v.findViewById(R.id.sub_iot_aam_module_cd_2);
        TextView module_gb_2 = (TextView)v.findViewById(R.id.sub_iot_aam_module_gb_2);
        TextView zone_no2_2 = (TextView)v.findViewById(R.id.sub_iot_aam_zone_no2_2);
        TextView act_cd_2 = (TextView)v.findViewById(R.id.sub_iot_aam_act_cd_2);

        TextView acttime_2 = (TextView)v.findViewById(R.id.sub_iot_aam_acttime_2);

        Activity activity = (Activity)context;
        Intent intent = new Intent();

        intent.putExtra("SN", sn.getText().toString());
        intent.putExtra("UPDATE_GB", "Y");

        intent.putExtra("AAM1_MODULE_CD", module_cd.getText().toString());
        intent.putExtra("AAM1_MODULE_GB", module_gb.getText().toString());
        intent.putExtra("AAM1_ZONE_NO2", zone_no2.getText().toString());
        intent.putExtra("AAM1_AAC_CD", act_cd.getText().toString());

        intent.putExtra("AAM2_MODULE_CD", module_cd_2.getText().toString());
        intent.putExtra("AAM2_MODULE_GB", module_gb_2.getText().toString());
        intent.putExtra("AAM2_ZONE_NO2", zone_no2_2.getText().toString());
        intent.putExtra("AAM2_AAC_CD", act_cd_2.getText().toString());

        intent.putExtra("AAM_AACTIME_2", acttime_2.getText().toString());

        intent.setClass(Iot.this, IotAASave.class);
        activity.startActivityForResult(intent, 1);

        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        finish();
      }
    });

    Session.setGCMcnt(Iot.this, 0);

    // Spinner(place_co_name)
    sp_place_co_name = (Spinner)findViewById(R.id.sp_iot_place_co_name);
    sAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, K.place_co_names);
    sp_place_co_name.setAdapter(sAdapter);
    sp_place_co_name.setOnItemSelectedListener(this);
    sp_place_co_name.setSelection(K.sp_itemno);
    K.cust_id = K.cust_ids.get(K.sp_itemno);
    K.place_co_name = K.place_co_names.get(K.sp_itemno);

    list_iot = new ArrayList<clsIot>();
    list_iot_aam = new ArrayList<clsIotaam>();

    if(selected_tab.equals("1")) {
      btn_iot_tab_img1.setBackgroundResource(R.drawable.tab_menu_on_back);
      btn_iot_tab_img2.setBackgroundResource(R.drawable.tab_menu_off_back);
      lin_iot_tab1.setVisibility(View.VISIBLE);
      lin_iot_tab2.setVisibility(View.GONE);
      btn_iot_refresh.setVisibility(View.VISIBLE);
      btn_iot_add.setVisibility(View.GONE);
    } else {
      btn_iot_tab_img2.setBackgroundResource(R.drawable.tab_menu_on_back);
      btn_iot_tab_img1.setBackgroundResource(R.drawable.tab_menu_off_back);
      lin_iot_tab2.setVisibility(View.VISIBLE);
      lin_iot_tab1.setVisibility(View.GONE);
      btn_iot_refresh.setVisibility(View.GONE);
      btn_iot_add.setVisibility(View.VISIBLE);
    }
    pIOTWAIT();
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position,
    long id) {

    if (sp_place_co_name.getSelectedItemPosition() < 0) {
      return;
    }

    if (K.sp_itemno == sp_place_co_name.getSelectedItemPosition()) {
      return;
    }

    try {
      K.sp_itemno = sp_place_co_name.getSelectedItemPosition();
      K.cust_id = K.cust_ids.get(K.sp_itemno);
      K.place_co_name = K.place_co_names.get(K.sp_itemno);
    } catch (Exception e) {
      Log.d("tom =>", "[Main->onItemSelected ERROR ", e);
    }

    iot_refresh();
  }

  public void onNothingSelected(AdapterView<?> parent) {

  }

  public void setList() {

    list_iot.clear();

    for (int i = 0; i < K.iot_main_module_gb.size(); i++) {
      String cmd_string = "SA03" + K.cust_id + (K.Phonenumber+"           ").substring(0, 11);
      cmd_string = cmd_string + "00" + K.iot_main_module_cd.get(i).replace("-", "");
      cmd_string = cmd_string + K.iot_main_cmd.get(i);
      cmd_string = cmd_string + K.iot_main_zone_data.get(i);
      cmd_string = cmd_string + "0";

      if (i == K.iot_main_module_gb.size()-1) {
        list_iot.add(new clsIot(K.iot_main_module_gb.get(i),
                                K.iot_main_module_cd.get(i),
                                K.iot_main_zone_no2.get(i),
                                K.iot_main_img_yn.get(i),
                                K.iot_main_txt1.get(i),
                                K.iot_main_txt2_1.get(i),
                                K.iot_main_txt2_2.get(i),
                                K.iot_main_txt2_3.get(i),
                                K.iot_main_txt2_1_fc.get(i),
                                K.iot_main_txt2_2_fc.get(i),
                                K.iot_main_txt2_3_fc.get(i),
                                cmd_string,
                                K.iot_main_on_yn.get(i),
                                "Y",
                                K.iot_main_alm_yn.get(i),
                                K.iot_main_config1.get(i)));

      } else {
        if (K.iot_main_module_cd.get(i).equals(K.iot_main_module_cd.get(i+1))) {

          list_iot.add(new clsIot(K.iot_main_module_gb.get(i),
                                  K.iot_main_module_cd.get(i),
                                  K.iot_main_zone_no2.get(i),
                                  K.iot_main_img_yn.get(i),
                                  K.iot_main_txt1.get(i),
                                  K.iot_main_txt2_1.get(i),
                                  K.iot_main_txt2_2.get(i),
                                  K.iot_main_txt2_3.get(i),
                                  K.iot_main_txt2_1_fc.get(i),
                                  K.iot_main_txt2_2_fc.get(i),
                                  K.iot_main_txt2_3_fc.get(i),
                                  cmd_string,
                                  K.iot_main_on_yn.get(i),
                                  "N",
                                  K.iot_main_alm_yn.get(i),
                                  K.iot_main_config1.get(i)));

        } else {

          list_iot.add(new clsIot(K.iot_main_module_gb.get(i),
                                  K.iot_main_module_cd.get(i),
                                  K.iot_main_zone_no2.get(i),
                                  K.iot_main_img_yn.get(i),
                                  K.iot_main_txt1.get(i),
                                  K.iot_main_txt2_1.get(i),
                                  K.iot_main_txt2_2.get(i),
                                  K.iot_main_txt2_3.get(i),
                                  K.iot_main_txt2_1_fc.get(i),
                                  K.iot_main_txt2_2_fc.get(i),
                                  K.iot_main_txt2_3_fc.get(i),
                                  cmd_string,
                                  K.iot_main_on_yn.get(i),
                                  "Y",
                                  K.iot_main_alm_yn.get(i),
                                  K.iot_main_config1.get(i)));
        }
      }
    }

    IotAdapter iotAdapter = new IotAdapter(this, R.layout.sub_iot, list_iot);
    listview.setAdapter(iotAdapter);

    /*set IotlistHeight*/
    int totalHeight = 0;

    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listview.getWidth(), View.MeasureSpec.AT_MOST);
    for (int i = 0; i < iotAdapter.getCount(); i++) {
      View listItem = iotAdapter.getView(i, null, listview);
      listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
      totalHeight += listItem.getMeasuredHeight();
    }

    ViewGroup.LayoutParams params = listview.getLayoutParams();
    params.height = totalHeight + (listview.getDividerHeight() * (iotAdapter.getCount() - 1));
    listview.setLayoutParams(params);
    listview.requestLayout();

  }

  public void setList2() {
    list_iot_aam.clear();
    for(int i=0;i<K.aam_sn.size();i++) {
      list_iot_aam.add(new clsIotaam(K.aam_sn.get(i),
        K.aam_txt.get(i),
        K.aam_module_cd.get(i),
        K.aam_module_gb.get(i),
        K.aam_zone_no2.get(i),
        K.aam_act_cd.get(i),
        K.aam_txt_2.get(i),
        K.aam_module_cd_2.get(i),
        K.aam_module_gb_2.get(i),
        K.aam_zone_no2_2.get(i),
        K.aam_act_cd_2.get(i),
        K.aam_acttime_2.get(i)
      ));
    }

    IotAAMdapter aamAdapter = new IotAAMdapter(this,R.layout.sub_iot_aam,list_iot_aam);
    listview2.setAdapter(aamAdapter);
  }

  @Override
  protected void onResume() {
    super.onResume();

    iot_refresh();
    K.vRecentSoundStatus = "1";
    K.vShowYn = "Y";

  }

  @Override
  protected void onPause() {
    super.onPause();

    K.vShowYn = "";
  }

  private static class SendPost extends AsyncTask<Void, Void, String> {
    // The order when the task was made, so a later one doesn't change this request or its reply.
    private final int order = Iot.order;

    @Override
    protected String doInBackground(Void... voids) {
      return executeClient();
    }

    @Override
    protected void onPostExecute(String result) {

      if (result != null) {
        reply = result;
        if (order == CA_IOT) parsing("iot_main");
        else if (order == CA_IOT_AAM) parsing("aamlist");
        Message msg = Message.obtain(mHandler, order);
        mHandler.sendMessage(msg);
      } else {
        // The list could not be read: the failure is shown.
        mHandler.sendEmptyMessage(12);
      }
    }

    public String executeClient() {
      ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
      HttpClient httpClient = new DefaultHttpClient();
      HttpParams params = httpClient.getParams();
      HttpConnectionParams.setConnectionTimeout(params, 5000);
      HttpConnectionParams.setSoTimeout(params, 5000);

      HttpPost httpPost = null;

      // POST처리
      if (order == CA_IOT) {
        nameValuePair.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
        nameValuePair.add(new BasicNameValuePair("cust_id", K.cust_id));
        httpPost = new HttpPost(K.ServerIP+K.ServerIotMain);

      } else if (order == CA_IOT_AAM) {
        nameValuePair.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
        nameValuePair.add(new BasicNameValuePair("cust_id", K.cust_id));
        httpPost = new HttpPost(K.ServerIP+K.ServerIotaamlist);
      }

      try {
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));
        HttpResponse httpResponse = httpClient.execute(httpPost);
        HttpEntity httpEntity = httpResponse.getEntity();
        return EntityUtils.toString(httpEntity, HTTP.UTF_8);
      } catch (ClientProtocolException cpe) {
        cpe.printStackTrace();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      } finally {
        httpClient.getConnectionManager().shutdown();
      }
      return null;
    }
  }


  private void pIOTRefresh() {
    final Runnable r = new Runnable() {
      public void run() {
        BufferedWriter bw = null;
        BufferedReader in = null;
        Socket socket = new Socket();

        try {
          InetSocketAddress socketAddress = new InetSocketAddress(K.vIOT_IP, 33002);
          socket.setSoTimeout(5000);
          socket.connect(socketAddress, 5000);

          in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "EUC-KR"));
          bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "EUC-KR"));

          String msg = "\u0002SREF" + K.cust_id + (K.Phonenumber+"           ").substring(0, 11) + "0\u0003";
          bw.write(msg);
          bw.flush();

          receiveREF = in.readLine();

          new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
              Log.i("TAG", "TEIMER CA_IOT ");
              order = CA_IOT;
              new SendPost().execute();

            }
          }, 10000);

          bw.close();
          in.close();
          socket.close();
        }
        catch (Throwable th) {
          // The relay did not answer: the progress dialog goes and the failure is shown.
          mHandler.sendEmptyMessage(12);
        }
        finally {
          try { socket.close(); } catch (IOException e) {}
        }
      }
    };
    Thread t = new Thread(r);
    t.start();
  }

  private void pIOTWAIT() {
    // One stand-by wait at a time: a command's reply doesn't start a second one.
    if (standby) return;
    standby = true;
    final Runnable r = new Runnable() {
      public void run() {
        BufferedWriter bw = null;
        BufferedReader in = null;
        Socket socket = new Socket();
        try {
          InetSocketAddress socketAddress = new InetSocketAddress(K.vIOT_IP, 33002);
          socket.setSoTimeout(100000);
          socket.connect(socketAddress, 100000);

          in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "EUC-KR"));
          bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "EUC-KR"));

          String msg = "\u0002SSTB" + K.cust_id + (K.Phonenumber+"           ").substring(0, 11) + "0\u0003";
          Log.i("TAG", "StandBy");
          bw.write(msg);
          bw.flush();

          mHandler.sendEmptyMessage(200);

          receiveSTANDBY = in.readLine();
          standby = false;

          mHandler.sendEmptyMessage(40);

          bw.close();
          in.close();
          socket.close();
        }
        catch (Throwable th) {
          standby = false;
          // No device reported within the wait: wait again while the screen is open.
          if (th instanceof SocketTimeoutException && !isFinishing()) pIOTWAIT();
        }
        finally {
          try { socket.close(); } catch (IOException e) {}
        }
      }
    };
    Thread t = new Thread(r);
    t.start();
  }

  private void pIOTCmd() {
    final Runnable r = new Runnable() {
      public void run() {

        BufferedWriter bw = null;
        BufferedReader in = null;
        Socket socket = null;
        // 11: unknown host, 12: I/O error, 13: any other failure
        int errorWhat = 13;

        try {
          InetSocketAddress socketAddress = new InetSocketAddress(K.vIOT_IP, 33002);
          socket = new Socket();
          socket.setSoTimeout(10000);
          socket.connect(socketAddress, 10000);
          in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "EUC-KR"));

          bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "EUC-KR"));

          String msg = "\u0002" + K.ub_iot_cmdstr + "\u0003";

          bw.write(msg);
          bw.flush();

          receiveCMD = in.readLine();

          mHandler.sendEmptyMessage(10);

          bw.close();
          in.close();
          socket.close();
          return;
        }
        catch (UnknownHostException e) {
          errorWhat = 11;
        } catch (IOException e) {
          errorWhat = 12;
        } catch (Throwable th) {
        }

        try {
          if (bw != null) {
            bw.close();
          }
          if (in != null) {
            in.close();
          }
          if (socket != null) {
            socket.close();
          }
        } catch (IOException e) {}
        mHandler.sendEmptyMessage(errorWhat);
      }
    };
    Thread t = new Thread(r);
    t.start();
  }
}
