package ssecurity.security.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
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
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;

public class IotDetail extends CommonMain implements AdapterView.OnItemSelectedListener {
    static final int CA_IOT_DETAIL = 7;
    static final int CA_IOT_DETAIL_SAVE = 8;

    ProgressDialog proc_dialog;

    Intent intent;

    ImageView btn_back;

    private static int order;
    static Handler mHandler;
    int iPos;
    String receiveIot = "";
    byte[] iot_vTempByte;
    static String vModule_cd;
    static String vModule_gb;

    LinearLayout lin_iot_sub_IA1;
    TextView iot_sub_IA1_txt1, iot_sub_IA1_txt2, iot_sub_IA1_txt3;

    LinearLayout lin_iot_sub_IS1;
    TextView iot_sub_IS1_txt1;

    LinearLayout lin_iot_sub_IC1;
    TextView iot_sub_IC1_txt1;

    LinearLayout lin_iot_sub_IF1;
    TextView iot_sub_IF1_txt1;
    Button iot_sub_IF1_bt_save;
    static EditText iot_sub_IF1_ed_T1, iot_sub_IF1_ed_T2, iot_sub_IF1_ed_T3;   //온도
    static CheckBox chkiot_detail_IF1_T1, chkiot_detail_IF1_T2;
    static EditText iot_sub_IF1_ed_H1, iot_sub_IF1_ed_H2, iot_sub_IF1_ed_H3;   //습도
    static CheckBox chkiot_detail_IF1_H1, chkiot_detail_IF1_H2;
    static EditText iot_sub_IF1_ed_O1, iot_sub_IF1_ed_O2, iot_sub_IF1_ed_O3; //온도2
    static EditText iot_sub_IF1_ed_A1_b, iot_sub_IF1_ed_A1_e, iot_sub_IF1_ed_A2; //알람발생제한시간
    static CheckBox chkiot_detail_IF1_O1, chkiot_detail_IF1_O2;

    LinearLayout lin_iot_sub_IC5;
    TextView iot_sub_IC5_txt1, iot_sub_IC5_txt2, iot_sub_IC5_txt3, iot_sub_IC5_txt4, iot_sub_IC5_txt5;

    //온도1, 온도2 상태
    static ToggleButton iot_sub_IF1_tg_T0, iot_sub_IF1_tg_O0;

    //알림미발송
    static ToggleButton iot_sub_IF1_tg_A_T, iot_sub_IF1_tg_A_O, iot_sub_IF1_tg_A_H;

    //1.2.0 추가
    LinearLayout iot_sub_lin_ver_120_1, iot_sub_lin_ver_120_2, iot_sub_lin_ver_120_3, iot_sub_lin_ver_120_4, iot_sub_lin_ver_120_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);   // Title Bar 없애기
        K.vRecentSoundStatus = "1";

        setContentView(R.layout.iot_detail);

        intent = getIntent();
        vModule_cd = intent.getExtras().get("TRANS_MODULE_CD").toString();
        vModule_gb = intent.getExtras().get("TRANS_MODULE_GB").toString();

        iot_init();

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (proc_dialog.isShowing()) {
                            proc_dialog.dismiss();
                        }
                        try {
                            if (!receiveIot.equals("")) {
                                byte[] bytes = EncodingUtils.getBytes(receiveIot, "EUC-KR");

                                String iot_cd = EncodingUtils.getString(bytes, 16, Integer.parseInt(EncodingUtils.getString(bytes, 13, 3, "EUC-KR").trim()), "EUC-KR");
                                if (iot_cd.equals("OK")) {
                                    order = CA_IOT_DETAIL;
                                    new SendPost().execute();
                                } else if (!iot_cd.trim().equals("")) {
                                    Toast.makeText(IotDetail.this, iot_cd, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Throwable t1) {
                            order = CA_IOT_DETAIL;
                            new SendPost().execute();
                        }
                        break;

                    case 1:
                        if (proc_dialog.isShowing()) {
                            proc_dialog.dismiss();
                        }

                        order = CA_IOT_DETAIL;
                        new SendPost().execute();
                        break;

                    case CA_IOT_DETAIL:
                        setList();
                        break;

                    case 10:
                        proc_dialog.dismiss();
                        try {
                            if (!receiveIot.equals("")) {
                                byte[] bytes = EncodingUtils.getBytes(receiveIot, "EUC-KR");
                                String iot_cd = EncodingUtils.getString(bytes, 16, Integer.parseInt(EncodingUtils.getString(bytes, 13, 3, "EUC-KR").trim()), "EUC-KR");
                                if (iot_cd.equals("OK")) {
                                    Toast.makeText(IotDetail.this, "저장되었습니다.", Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                } else {
                                    Toast.makeText(IotDetail.this, iot_cd, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Throwable t1) {
                            Toast.makeText(IotDetail.this, "서비스 연결 실패.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 11:
                        // Only an IT1 sensor's relay requests show a progress dialog.
                        if (proc_dialog != null) proc_dialog.dismiss();
                        Toast.makeText(IotDetail.this, "서비스 연결 실패", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        };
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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void iot_init() {
        lin_iot_sub_IA1 = (LinearLayout) findViewById(R.id.lin_iot_sub_IA1);
        iot_sub_IA1_txt1 = (TextView) findViewById(R.id.iot_sub_IA1_txt1);
        iot_sub_IA1_txt2 = (TextView) findViewById(R.id.iot_sub_IA1_txt2);
        iot_sub_IA1_txt3 = (TextView) findViewById(R.id.iot_sub_IA1_txt3);

        lin_iot_sub_IS1 = (LinearLayout) findViewById(R.id.lin_iot_sub_IS1);
        iot_sub_IS1_txt1 = (TextView) findViewById(R.id.iot_sub_IS1_txt1);

        lin_iot_sub_IC1 = (LinearLayout) findViewById(R.id.lin_iot_sub_IC1);
        iot_sub_IC1_txt1 = (TextView) findViewById(R.id.iot_sub_IC1_txt1);

        lin_iot_sub_IF1 = (LinearLayout) findViewById(R.id.lin_iot_sub_IF1);
        iot_sub_IF1_txt1 = (TextView) findViewById(R.id.iot_sub_IF1_txt1);
        iot_sub_IF1_tg_T0 = (ToggleButton) findViewById(R.id.iot_sub_IF1_tg_T0);
        iot_sub_IF1_ed_T1 = (EditText) findViewById(R.id.iot_sub_IF1_ed_T1);
        iot_sub_IF1_ed_T2 = (EditText) findViewById(R.id.iot_sub_IF1_ed_T2);
        iot_sub_IF1_ed_T3 = (EditText) findViewById(R.id.iot_sub_IF1_ed_T3);
        iot_sub_IF1_ed_H1 = (EditText) findViewById(R.id.iot_sub_IF1_ed_H1);
        iot_sub_IF1_ed_H2 = (EditText) findViewById(R.id.iot_sub_IF1_ed_H2);
        iot_sub_IF1_ed_H3 = (EditText) findViewById(R.id.iot_sub_IF1_ed_H3);
        iot_sub_IF1_tg_O0 = (ToggleButton) findViewById(R.id.iot_sub_IF1_tg_O0);
        iot_sub_IF1_ed_O1 = (EditText) findViewById(R.id.iot_sub_IF1_ed_O1);
        iot_sub_IF1_ed_O2 = (EditText) findViewById(R.id.iot_sub_IF1_ed_O2);
        iot_sub_IF1_ed_O3 = (EditText) findViewById(R.id.iot_sub_IF1_ed_O3);
        iot_sub_IF1_tg_A_T = (ToggleButton) findViewById(R.id.iot_sub_IF1_tg_A_T);
        iot_sub_IF1_tg_A_O = (ToggleButton) findViewById(R.id.iot_sub_IF1_tg_A_O);
        iot_sub_IF1_tg_A_H = (ToggleButton) findViewById(R.id.iot_sub_IF1_tg_A_H);
        iot_sub_IF1_ed_A1_b = (EditText) findViewById(R.id.iot_sub_IF1_ed_A1_b);
        iot_sub_IF1_ed_A1_e = (EditText) findViewById(R.id.iot_sub_IF1_ed_A1_e);
        iot_sub_IF1_ed_A2 = (EditText) findViewById(R.id.iot_sub_IF1_ed_A2);
        chkiot_detail_IF1_T1 = (CheckBox) findViewById(R.id.chkiot_detail_IF1_T1);
        chkiot_detail_IF1_T2 = (CheckBox) findViewById(R.id.chkiot_detail_IF1_T2);
        chkiot_detail_IF1_O1 = (CheckBox) findViewById(R.id.chkiot_detail_IF1_O1);
        chkiot_detail_IF1_O2 = (CheckBox) findViewById(R.id.chkiot_detail_IF1_O2);
        chkiot_detail_IF1_H1 = (CheckBox) findViewById(R.id.chkiot_detail_IF1_H1);
        chkiot_detail_IF1_H2 = (CheckBox) findViewById(R.id.chkiot_detail_IF1_H2);

        lin_iot_sub_IC5 = (LinearLayout) findViewById(R.id.lin_iot_sub_IC5);
        iot_sub_IC5_txt1 = (TextView) findViewById(R.id.iot_sub_IC5_txt1);
        iot_sub_IC5_txt2 = (TextView) findViewById(R.id.iot_sub_IC5_txt2);
        iot_sub_IC5_txt3 = (TextView) findViewById(R.id.iot_sub_IC5_txt3);
        iot_sub_IC5_txt4 = (TextView) findViewById(R.id.iot_sub_IC5_txt4);
        iot_sub_IC5_txt5 = (TextView) findViewById(R.id.iot_sub_IC5_txt5);

        //1.2.0 추가
        iot_sub_lin_ver_120_1 = (LinearLayout) findViewById(R.id.iot_sub_lin_ver_120_1);
        iot_sub_lin_ver_120_2 = (LinearLayout) findViewById(R.id.iot_sub_lin_ver_120_2);
        iot_sub_lin_ver_120_3 = (LinearLayout) findViewById(R.id.iot_sub_lin_ver_120_3);
        iot_sub_lin_ver_120_4 = (LinearLayout) findViewById(R.id.iot_sub_lin_ver_120_4);
        iot_sub_lin_ver_120_5 = (LinearLayout) findViewById(R.id.iot_sub_lin_ver_120_5);

        iot_sub_IF1_bt_save = (Button) findViewById(R.id.iot_sub_IF1_bt_save);
        iot_sub_IF1_bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iot_sub_IF1_ed_T1.getText().toString().trim().equals("") || iot_sub_IF1_ed_T1.getText().toString().trim().equals("-")) {
                    Toast.makeText(IotDetail.this, "온도1/저온경보 미입력", Toast.LENGTH_SHORT).show();
                } else if (iot_sub_IF1_ed_T2.getText().toString().trim().equals("") || iot_sub_IF1_ed_T2.getText().toString().trim().equals("-")) {
                    Toast.makeText(IotDetail.this, "온도1/고온경보 미입력", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(iot_sub_IF1_ed_T1.getText().toString().trim()) >= Integer.parseInt(iot_sub_IF1_ed_T2.getText().toString().trim())) {
                    Toast.makeText(IotDetail.this, "온도1 입력 에러 (저온 < 고온)", Toast.LENGTH_SHORT).show();
                } else if (iot_sub_IF1_ed_O1.getText().toString().trim().equals("") || iot_sub_IF1_ed_O1.getText().toString().trim().equals("-")) {
                    Toast.makeText(IotDetail.this, "온도2/저온경보 미입력", Toast.LENGTH_SHORT).show();
                } else if (iot_sub_IF1_ed_O2.getText().toString().trim().equals("") || iot_sub_IF1_ed_O2.getText().toString().trim().equals("-")) {
                    Toast.makeText(IotDetail.this, "온도2/고온경보 미입력", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(iot_sub_IF1_ed_O1.getText().toString().trim()) >= Integer.parseInt(iot_sub_IF1_ed_O2.getText().toString().trim())) {
                    Toast.makeText(IotDetail.this, "온도2 입력 에러 (저온 < 고온)", Toast.LENGTH_SHORT).show();
                } else if (iot_sub_IF1_ed_H1.getText().toString().trim().equals("")) {
                    Toast.makeText(IotDetail.this, "저습경보 미입력", Toast.LENGTH_SHORT).show();
                } else if (iot_sub_IF1_ed_H2.getText().toString().trim().equals("")) {
                    Toast.makeText(IotDetail.this, "고습경보 미입력", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(iot_sub_IF1_ed_H1.getText().toString().trim()) >= Integer.parseInt(iot_sub_IF1_ed_H2.getText().toString().trim())) {
                    Toast.makeText(IotDetail.this, "습도 입력 에러 (저습 < 고습)", Toast.LENGTH_SHORT).show();
                } else {
                    proc_dialog = new ProgressDialog(IotDetail.this);
                    proc_dialog.setCancelable(true);
                    proc_dialog.setMessage("저장 중입니다.");
                    proc_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    proc_dialog.show();
                    pIOTDetailSave();
                }
            }
        });
        btn_back = (ImageView) findViewById(R.id.iot_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.putExtra("TABS", "1");
                intent.setClass(IotDetail.this, Iot.class);
                activity.startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });
    }

    //새로고침
    private void iot_refresh() {
        //스마트 IOT는 Server와 통신
        if (vModule_gb.toUpperCase().equals("IT1")) {
            //서버 소켓 연결
            proc_dialog = new ProgressDialog(IotDetail.this);
            proc_dialog.setCancelable(true);
            proc_dialog.setMessage("정보 수신중...");
            proc_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proc_dialog.show();
            pIOTDetailSelect();
        } else {
            order = CA_IOT_DETAIL;
            new SendPost().execute();
        }
    }

    // BACK 버튼
    @Override
    public void onBackPressed() {
        Activity activity = (Activity) context;
        Intent intent = new Intent();
        intent.putExtra("TABS", "1");
        intent.setClass(IotDetail.this, Iot.class);
        activity.startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }

    // 저장
    private void pIOTDetailSave() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    SocketAddress socketAddress = new InetSocketAddress(K.vIOT_IP, 33002);
                    socket.setSoTimeout(20000);
                    socket.connect(socketAddress, 20000);

                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "EUC-KR"));
                    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "EUC-KR"));
                    String t1Yn = "N";
                    if (chkiot_detail_IF1_T1.isChecked()) {
                        t1Yn = "Y";
                    }

                    String t2Yn = "N";
                    if (chkiot_detail_IF1_T2.isChecked()) {
                        t2Yn = "Y";
                    }

                    String o1Yn = "N";
                    if (chkiot_detail_IF1_O1.isChecked()) {
                        o1Yn = "Y";
                    }

                    String o2Yn = "N";
                    if (chkiot_detail_IF1_O2.isChecked()) {
                        o2Yn = "Y";
                    }

                    String h1Yn = "N";
                    if (chkiot_detail_IF1_H1.isChecked()) {
                        h1Yn = "Y";
                    }

                    String h2Yn = "N";
                    if (chkiot_detail_IF1_H2.isChecked()) {
                        h2Yn = "Y";
                    }

                    //온도1 상태값
                    String t1_use_yn = "N";
                    if (iot_sub_IF1_tg_T0.isChecked()) {
                        t1_use_yn = "Y";
                    }

                    //온도2 상태값
                    String o1_use_yn = "N";
                    if (iot_sub_IF1_tg_O0.isChecked()) {
                        o1_use_yn = "Y";
                    }

                    //온도1 알람발생제한
                    String t1_nm_alam_use_yn = "N";
                    if (iot_sub_IF1_tg_A_T.isChecked()) {
                        t1_nm_alam_use_yn = "Y";
                    }

                    //온도2 알람발생제한
                    String o2_nm_alam_use_yn = "N";
                    if (iot_sub_IF1_tg_A_O.isChecked()) {
                        o2_nm_alam_use_yn = "Y";
                    }

                    //습도 알람발생제한
                    String h1_nm_alam_use_yn = "N";
                    if (iot_sub_IF1_tg_A_H.isChecked()) {
                        h1_nm_alam_use_yn = "Y";
                    }

                    out.write("" +
                            "\u0002" + "SA02" + //1.처리번호(SA02)
                            K.cust_id + //2.고객ID
                            (K.Phonenumber + "           ").substring(0, 11) + //3.전화번호 - 11
                            "00" + //4.취급ID(고정) - 2
                            vModule_cd.replace("-", "") + //5.모듈고유ID
                            t1Yn + //6.온도1저온경보사용여부 - 1
                            (iot_sub_IF1_ed_T1.getText().toString().trim() + "   ").subSequence(0, 3) + //7. 온도1저온경보값 - 3
                            t2Yn + //8.온도1고온경보사용여부 - 1
                            (iot_sub_IF1_ed_T2.getText().toString().trim() + "   ").subSequence(0, 3) + //9. 온도1고온경보값 - 3
                            h1Yn + //10.습도(저습도)경보사용여부 - 1
                            (iot_sub_IF1_ed_H1.getText().toString().trim() + "  ").subSequence(0, 2) + //11.습도(저습도)경보값 - 2
                            h2Yn + //12.습도(고습도)경보사용여부 - 1
                            (iot_sub_IF1_ed_H2.getText().toString().trim() + "  ").subSequence(0, 2) + //13.습도(고습도)경보값 - 2
                            o1Yn + //14.온도2저온경보사용여부 - 1
                            (iot_sub_IF1_ed_O1.getText().toString().trim() + "   ").subSequence(0, 3) + //15. 온도2저온경보값 - 3
                            o2Yn + //16.온도2고온경보사용여부 - 1
                            (iot_sub_IF1_ed_O2.getText().toString().trim() + "   ").subSequence(0, 3) + //17. 온도2고온경보값 - 3
                            t1_use_yn + //18. 온도1 상태값 - 1
                            (iot_sub_IF1_ed_T3.getText().toString().trim() + "   ").subSequence(0, 3) + //19. 온도1 보정 - 3
                            o1_use_yn + //20. 온도2 상태값 -1
                            (iot_sub_IF1_ed_O3.getText().toString().trim() + "   ").subSequence(0, 3) + //21. 온도2 보정 - 3
                            (iot_sub_IF1_ed_H3.getText().toString().trim() + "   ").subSequence(0, 3) + //22. 습도 보정 - 3
                            t1_nm_alam_use_yn + //23.온도1 알람발생제한 - 1
                            o2_nm_alam_use_yn + //24. 온도2 알람발생제한 - 1
                            h1_nm_alam_use_yn + //25. 습도 알람발생제한 - 1
                            (iot_sub_IF1_ed_A1_b.getText().toString().trim() + "  ").subSequence(0, 2) + //26. 알람발생제한시작시간 - 2
                            (iot_sub_IF1_ed_A1_e.getText().toString().trim() + "  ").subSequence(0, 2) + //27. 알람발생제한종료시간 - 2
                            (iot_sub_IF1_ed_A2.getText().toString().trim() + "   ").subSequence(0, 3) + //28. 알람발생지연시간 - 3

                            "0" + //29. 시스템수신구분
                            "\u0003");
                    out.flush();

                    receiveIot = in.readLine();
                    mHandler.sendEmptyMessage(10);

                    out.close();
                    in.close();
                    socket.close();
                } catch (UnknownHostException e) {
                    mHandler.sendEmptyMessage(11);
                } catch (IOException e) {
                    mHandler.sendEmptyMessage(11);
                } catch (Throwable t1) {
                    mHandler.sendEmptyMessage(11);
                } finally {
                    try { socket.close(); } catch (IOException e) {}
                }
            }
        }).start();
    }

    // 조회
    private void pIOTDetailSelect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    SocketAddress socketAddress = new InetSocketAddress(K.vIOT_IP, 33002);
                    socket.setSoTimeout(5000);
                    socket.connect(socketAddress, 5000);

                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "EUC-KR"));
                    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "EUC-KR"));

                    out.write("" +
                            "\u0002" + //STX
                            "SA01" + //처리번호
                            K.cust_id + //고객ID
                            (K.Phonenumber + "           ").substring(0, 11) + //전화번호
                            "00" + //취급ID
                            vModule_cd.replace("-", "") + //모듈고유키
                            "0" + //시스템수신구분
                            "\u0003");//ETX
                    out.flush();

                    receiveIot = in.readLine();
                    mHandler.sendEmptyMessage(0);

                    out.close();
                    in.close();
                    socket.close();
                } catch (UnknownHostException e) {
                    mHandler.sendEmptyMessage(1);
                } catch (IOException e) {
                    mHandler.sendEmptyMessage(1);
                } catch (Throwable t1) {
                    mHandler.sendEmptyMessage(1);
                } finally {
                    try { socket.close(); } catch (IOException e) {}
                }
            }
        }).start();
    }

    //display 구성
    public void setList() {
        if (K.iot_detail_module_gb.toUpperCase().equals("IA1")) {
            lin_iot_sub_IA1.setVisibility(View.VISIBLE);
            lin_iot_sub_IS1.setVisibility(View.GONE);
            lin_iot_sub_IC1.setVisibility(View.GONE);
            lin_iot_sub_IF1.setVisibility(View.GONE);
            lin_iot_sub_IC5.setVisibility(View.GONE);

            iot_sub_IA1_txt1.setText(K.iot_detail_sensor_name1);
            iot_sub_IA1_txt2.setText(K.iot_detail_sensor_name2);
            iot_sub_IA1_txt3.setText(K.iot_detail_sensor_name3);

        } else if (K.iot_detail_module_gb.toUpperCase().equals("IS1")) {
            lin_iot_sub_IA1.setVisibility(View.GONE);
            lin_iot_sub_IS1.setVisibility(View.VISIBLE);
            lin_iot_sub_IC1.setVisibility(View.GONE);
            lin_iot_sub_IF1.setVisibility(View.GONE);
            lin_iot_sub_IC5.setVisibility(View.GONE);

            iot_sub_IS1_txt1.setText(K.iot_detail_sensor_name1);

        } else if (K.iot_detail_module_gb.toUpperCase().equals("IC1")) {
            lin_iot_sub_IA1.setVisibility(View.GONE);
            lin_iot_sub_IS1.setVisibility(View.GONE);
            lin_iot_sub_IC1.setVisibility(View.VISIBLE);
            lin_iot_sub_IF1.setVisibility(View.GONE);
            lin_iot_sub_IC5.setVisibility(View.GONE);

            iot_sub_IC1_txt1.setText(K.iot_detail_sensor_name1);

        } else if (K.iot_detail_module_gb.toUpperCase().equals("IT1")) {
            lin_iot_sub_IA1.setVisibility(View.GONE);
            lin_iot_sub_IS1.setVisibility(View.GONE);
            lin_iot_sub_IC1.setVisibility(View.GONE);
            lin_iot_sub_IF1.setVisibility(View.VISIBLE);
            lin_iot_sub_IC5.setVisibility(View.GONE);

            iot_sub_IF1_txt1.setText(K.iot_detail_sensor_name1);
            iot_sub_IF1_ed_T1.setText(K.iot_detail_t_low);
            iot_sub_IF1_ed_T2.setText(K.iot_detail_t_top);
            iot_sub_IF1_ed_O1.setText(K.iot_detail_o_low);
            iot_sub_IF1_ed_O2.setText(K.iot_detail_o_top);
            iot_sub_IF1_ed_H1.setText(K.iot_detail_h_low);
            iot_sub_IF1_ed_H2.setText(K.iot_detail_h_top);

            if (K.iot_detail_t_low_yn.equals("Y")) {
                chkiot_detail_IF1_T1.setChecked(true);
            } else {
                chkiot_detail_IF1_T1.setChecked(false);
            }

            if (K.iot_detail_t_top_yn.equals("Y")) {
                chkiot_detail_IF1_T2.setChecked(true);
            } else {
                chkiot_detail_IF1_T2.setChecked(false);
            }

            if (K.iot_detail_o_low_yn.equals("Y")) {
                chkiot_detail_IF1_O1.setChecked(true);
            } else {
                chkiot_detail_IF1_O1.setChecked(false);
            }

            if (K.iot_detail_o_top_yn.equals("Y")) {
                chkiot_detail_IF1_O2.setChecked(true);
            } else {
                chkiot_detail_IF1_O2.setChecked(false);
            }

            if (K.iot_detail_h_low_yn.equals("Y")) {
                chkiot_detail_IF1_H1.setChecked(true);
            } else {
                chkiot_detail_IF1_H1.setChecked(false);
            }

            if (K.iot_detail_h_top_yn.equals("Y")) {
                chkiot_detail_IF1_H2.setChecked(true);
            } else {
                chkiot_detail_IF1_H2.setChecked(false);
            }

            //온도1 상태
            if (K.iot_detail_t_useyn.equals("Y")) {
                iot_sub_IF1_tg_T0.setChecked(true);
            } else {
                iot_sub_IF1_tg_T0.setChecked(false);
            }

            //온도2 상태
            if (K.iot_detail_o_useyn.equals("Y")) {
                iot_sub_IF1_tg_O0.setChecked(true);
            } else {
                iot_sub_IF1_tg_O0.setChecked(false);
            }

            //온도1 보정
            iot_sub_IF1_ed_T3.setText(K.iot_detail_t_ctv);

            //온도2 보정
            iot_sub_IF1_ed_O3.setText(K.iot_detail_o_ctv);

            //습도 보정
            iot_sub_IF1_ed_H3.setText(K.iot_detail_h_ctv);

            //온도1 알람발생제한
            if (K.iot_detail_t_noalm_yn.equals("Y")) {
                iot_sub_IF1_tg_A_T.setChecked(true);
            } else {
                iot_sub_IF1_tg_A_T.setChecked(false);
            }

            //온도2 알람발생제한
            if (K.iot_detail_o_noalm_yn.equals("Y")) {
                iot_sub_IF1_tg_A_O.setChecked(true);
            } else {
                iot_sub_IF1_tg_A_O.setChecked(false);
            }

            //습도 알람발생제한
            if (K.iot_detail_h_noalm_yn.equals("Y")) {
                iot_sub_IF1_tg_A_H.setChecked(true);
            } else {
                iot_sub_IF1_tg_A_H.setChecked(false);
            }

            //알람발생제한시작시간
            iot_sub_IF1_ed_A1_b.setText(K.iot_detail_noalm_b);

            //알람발생제한종료시간
            iot_sub_IF1_ed_A1_e.setText(K.iot_detail_noalm_e);

            //알람발생지연시간
            iot_sub_IF1_ed_A2.setText(K.iot_detail_delay_mi);

            //버전에 따른 처리 (한 자리 숫자는 두 자리로 맞추어 자리마다 비교한다)
            if (K.iot_detail_ver.replaceAll("\\b(\\d)\\b", "0$1").compareTo("01.02.00") < 0) {
                iot_sub_lin_ver_120_1.setVisibility(View.GONE);
                iot_sub_lin_ver_120_2.setVisibility(View.GONE);
                iot_sub_lin_ver_120_3.setVisibility(View.GONE);
                iot_sub_lin_ver_120_4.setVisibility(View.GONE);
                iot_sub_lin_ver_120_5.setVisibility(View.GONE);

                iot_sub_IF1_tg_T0.setVisibility(View.GONE);

                iot_sub_IF1_tg_O0.setVisibility(View.GONE);

            } else {
                iot_sub_lin_ver_120_1.setVisibility(View.VISIBLE);
                iot_sub_lin_ver_120_2.setVisibility(View.VISIBLE);
                iot_sub_lin_ver_120_3.setVisibility(View.VISIBLE);
                iot_sub_lin_ver_120_4.setVisibility(View.VISIBLE);
                iot_sub_lin_ver_120_5.setVisibility(View.VISIBLE);

                iot_sub_IF1_tg_T0.setVisibility(View.VISIBLE);

                iot_sub_IF1_tg_O0.setVisibility(View.VISIBLE);
            }
        } else if (K.iot_detail_module_gb.toUpperCase().equals("IC5")) {
            lin_iot_sub_IA1.setVisibility(View.GONE);
            lin_iot_sub_IS1.setVisibility(View.GONE);
            lin_iot_sub_IC1.setVisibility(View.GONE);
            lin_iot_sub_IF1.setVisibility(View.GONE);
            lin_iot_sub_IC5.setVisibility(View.VISIBLE);

            iot_sub_IC5_txt1.setText(K.iot_detail_sensor_name1);
            iot_sub_IC5_txt2.setText(K.iot_detail_sensor_name2);
            iot_sub_IC5_txt3.setText(K.iot_detail_sensor_name3);
            iot_sub_IC5_txt4.setText(K.iot_detail_sensor_name4);
            iot_sub_IC5_txt5.setText(K.iot_detail_sensor_name5);
        }
    }

    private static class SendPost extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... url) {
            return executeClient();
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                reply = result;
                parsing("iot_detail");

                Message msg = Message.obtain(mHandler, order);
                mHandler.sendMessage(msg);
            } else {
                // The details could not be read: the failure is shown.
                mHandler.sendEmptyMessage(11);
            }
        }

        // 접속
        public String executeClient() {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            HttpClient client = new DefaultHttpClient();
            HttpParams par = client.getParams();
            HttpPost post = null;
            HttpConnectionParams.setConnectionTimeout(par, 5000);
            HttpConnectionParams.setSoTimeout(par, 5000);

            if (order == CA_IOT_DETAIL) {
                params.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
                params.add(new BasicNameValuePair("cust_id", K.cust_id));
                params.add(new BasicNameValuePair("module_cd", vModule_cd));
                post = new HttpPost(K.ServerIP + K.ServerIotDetail);
            }

            try {
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                HttpResponse responsePOST = client.execute(post);
                return EntityUtils.toString(responsePOST.getEntity(), HTTP.UTF_8);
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
}
