/*
 * Shows an account's details in four tabs for the company picked in a spinner, fetching each tab
 * from a server and drawing it from the shared K fields. A tab click shows its layer through
 * vision and calls toOrder, which starts a SendPost task. The task posts a form on a background
 * thread, hands the reply to CommonMain.parsing, then dispatches a message whose code picks the
 * getMyinfo method that rebuilds that tab. Card edit and reissue use the same task as one-off
 * requests that end in a dialog. parsingFlag marks a request in flight and holds off back
 * navigation.
 */
package ssecurity.security.app;

import android.app.ActionBar;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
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

import ssecurity.security.app.data.Info2Class;
import ssecurity.security.app.sub.SubMyinfo2;
import ssecurity.security.app.sub.SubMyinfo3;
import ssecurity.security.app.sub.SubMyinfo4;

/**
 * Implements the click listener for the four tab buttons and the item-selected listener for the
 * company spinner, so both kinds of event route through this activity.
 */
public class MyInfo extends CommonMain
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    ImageView btn_back;

    /**
     * One content layer per tab; vision keeps exactly one of the four visible.
     */
    LinearLayout myinfo_Layer_1;
    LinearLayout myinfo_Layer_2;
    LinearLayout myinfo_Layer_3;
    LinearLayout myinfo_Layer_4;

    /**
     * Containers that getMyinfo2, getMyinfo3 and getMyinfo4 empty and refill with one row per
     * record on every reply.
     */
    public LinearLayout l_MYINFO2item;
    public LinearLayout l_MYINFO3item;
    public LinearLayout l_MYINFO4item;
    public int timer = 0;

    RelativeLayout btn_my1;
    RelativeLayout btn_my2;
    RelativeLayout btn_my3;
    RelativeLayout btn_my4;
    ImageView btn_tab_img1;
    ImageView btn_tab_img2;
    ImageView btn_tab_img3;
    ImageView btn_tab_img4;

    ArrayList<Info2Class> m_Adapter = null;
    /**
     * Shown by toOrder when a request starts and hidden by the reply handlers or the failure path;
     * it is static, so the running task reaches it through the class.
     */
    static ProgressBar pbarMyinfo;

    /**
     * Receives a message whose code equals the SendPost order, and routes it to the method that
     * draws that reply.
     */
    static Handler mHandler;

    /**
     * These codes serve as tab numbers, request kinds and handler message codes at once. Codes 1
     * to 4 are tabs that can be reloaded; toOrder treats any code above CA_MYINFO4 as a one-shot
     * action, so new tabs must stay below that value.
     */
    final static int CA_MYINFO1 = 1;
    final static int CA_MYINFO2 = 2;
    final static int CA_MYINFO3 = 3;
    final static int CA_MYINFO4 = 4;
    final static int CA_CARD_EDIT = 5;
    final static int CA_REISSUE = 6;
    final static int CA_STATUS = 7;

    /**
     * The tab that toOrder(0) loads again. Each SendPost keeps the order it was made with, to
     * choose the request, the parse mode and the handler message.
     */
    private static int order;
    /**
     * Set true when executeClient starts and set false once a reply is drawn, a dialog opens or
     * the request fails; while true, back navigation does nothing.
     */
    private static boolean parsingFlag = false;

    Spinner sp_place_co_name;
    ArrayAdapter<String> sAdapter;
    /**
     * Hand the name and phone entered in the edit dialog to the background request, which reads
     * them when it builds the card edit form.
     */
    static String cardname, cardhpno;

    // 스피너에서 선택한 업체로 현재 탭 다시 조회

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // AdapterView reports -1 when nothing is selected, so no reload happens without a real
        // choice.
        if(sp_place_co_name.getSelectedItemPosition() >= 0){
            // If either K list is shorter than the position, the error is only logged, and toOrder
            // still runs with whatever cust_id was already set.
            try {
                K.sp_itemno = sp_place_co_name.getSelectedItemPosition();
                K.cust_id = K.cust_ids.get(K.sp_itemno);
                K.place_co_name = K.place_co_names.get(K.sp_itemno);
            } catch (Exception e) {
                Log.d("jdoe =>","[Main->onItemSelected ERROR ", e);
            }

            // Passing 0 keeps the last tab, so a new selection loads that tab with the newly chosen
            // cust_id.
            toOrder(0);

        }
    }

    /**
     * Nothing is reloaded when the selection is cleared; the last cust_id stays in K.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * A positive order becomes the current request kind; 0 repeats the last tab. Example: with tab
     * 2 showing, toOrder(5) sets order to 5, SendPost captures 5 when it is constructed, and order
     * then goes back to 2. The task must be built before that restore, or it would capture 2.
     */
    private void toOrder(int order) {
        // Shown before the task starts. editCard does not hide it, so it stays hidden until the
        // next request.
        pbarMyinfo.setVisibility(View.VISIBLE);
        int tab = MyInfo.order;
        if (order > 0) {
            MyInfo.order = order;
        }

        new SendPost().execute();
        // A card edit or a reissue is sent once; the tab stays the one to load again.
        if (order > CA_MYINFO4) MyInfo.order = tab;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.myinfo);

        // Views and the spinner must be bound before vision runs, because vision touches the
        // layers and tab images directly.
        myinfo_init();

        K.vRecentSoundStatus = "1";
        // Tab 2 is the starting tab, so a reload with toOrder(0) before any tab click fetches the
        // card list.
        order = CA_MYINFO2;
        vision(CA_MYINFO2);

        // Assigned after the views are bound. A SendPost reply dispatches straight to this
        // handler, so it must exist before any reply arrives.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CA_MYINFO1:
                        getMyinfo1();
                        break;
                    case CA_MYINFO2:
                        getMyinfo2();
                        break;
                    case CA_MYINFO3:
                        getMyinfo3();
                        break;
                    case CA_MYINFO4:
                        getMyinfo4();
                        break;
                    case CA_CARD_EDIT:
                        cardeditAlert();
                        break;
                    case CA_REISSUE:
                        reissueAlert();
                        break;
                    // Any other code, such as CA_STATUS, is dropped without drawing anything.
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

        K.vRecentSoundStatus = "1";
        // Holds "Y" only between onResume and onPause of this screen; onPause clears it.
        K.vShowYn = "Y";
    }

    @Override
    protected void onPause() {
        super.onPause();

        K.vShowYn = "";
    }

    /**
     * Ends a card edit request: it stops the progress state and shows the server message that
     * parsing left in K.result_msg. The OK button reloads tab 2 so the list shows the edited name
     * and phone.
     */
    private void cardeditAlert() {
        pbarMyinfo.setVisibility(View.GONE);
        parsingFlag = false;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touching outside does not close the dialog, so the user has to press OK, which also
        // triggers the reload.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.kpol_ok2);
        dialog.show();

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtFinishTitle);
        txtTitle.setText("카드 정보 수정");

        TextView txtSubTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
        txtSubTitle.setText(K.result_msg);

        Button btn_kpol_ok = (Button) dialog.findViewById(R.id.btn_kpol_ok);
        btn_kpol_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toOrder(CA_MYINFO2);
            }
        });
    }

    /**
     * Ends a reissue request the same way as cardeditAlert, but OK only closes the dialog and tab
     * 4 is not fetched again.
     */
    private void reissueAlert() {
        pbarMyinfo.setVisibility(View.GONE);
        parsingFlag = false;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.kpol_ok);
        dialog.show();

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtFinishTitle);
        txtTitle.setText("재발급");

        TextView txtSubTitle = (TextView) dialog.findViewById(R.id.txtSubTitle);
        txtSubTitle.setText(K.result_msg);

        Button btn_kpol_ok = (Button) dialog.findViewById(R.id.btn_kpol_ok);
        btn_kpol_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Draws tab 1 from the single-valued my1_ fields that parsing filled.
     */
    private void getMyinfo1() {
        pbarMyinfo.setVisibility(View.GONE);

        TextView sform = (TextView) findViewById(R.id.my1_sform);
        TextView t_amt = (TextView) findViewById(R.id.my1_t_amt);
        TextView bubin = (TextView) findViewById(R.id.my1_bubin);
        TextView comno = (TextView) findViewById(R.id.my1_comno);
        TextView ceoname = (TextView) findViewById(R.id.my1_ceoname);
        TextView jaddr = (TextView) findViewById(R.id.my1_jaddr);
        TextView cup = (TextView) findViewById(R.id.my1_cup);
        TextView cjong = (TextView) findViewById(R.id.my1_cjong);
        TextView email = (TextView) findViewById(R.id.my1_email);
        TextView eddang_name = (TextView) findViewById(R.id.my1_eddang_name);
        TextView eddang_hp = (TextView) findViewById(R.id.my1_eddang_hp);

        sform.setText(K.my1_sform);
        // Groups digits by three, for example "1234567" becomes "1,234,567". parseInt needs
        // my1_t_amt to hold a plain integer.
        DecimalFormat formatter = new DecimalFormat("###,###");
        t_amt.setText(formatter.format(Integer.parseInt(K.my1_t_amt)));
        bubin.setText(K.my1_bubin);
        comno.setText(K.my1_comno);
        ceoname.setText(K.my1_ceoname);
        jaddr.setText(K.my1_jaddr);
        cup.setText(K.my1_cup);
        cjong.setText(K.my1_cjong);
        email.setText(K.my1_email);
        eddang_name.setText(K.my1_eddang_name);
        eddang_hp.setText(K.my1_eddang_hp);

        parsingFlag = false;
    }

    /**
     * Rebuilds the card list: one row per record, with card number, name and phone taken from the
     * same index of three K lists. Each list must hold at least K.recordCnt entries.
     */
    public void getMyinfo2() {
        pbarMyinfo.setVisibility(View.GONE);

        // Clearing first stops a reload from adding a second copy of every row.
        l_MYINFO2item.removeAllViews();
        for (int i = 0; i < K.recordCnt; i++) {
            LinearLayout tll = new LinearLayout(this);
            tll.setOrientation(LinearLayout.HORIZONTAL);
            tll.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));

            final SubMyinfo2 submyinfo2 = new SubMyinfo2(this);
            submyinfo2.txtSel01.setText(K.my2_card_nos.get(i));
            submyinfo2.txtSel02.setText(K.my2_card_names.get(i));
            submyinfo2.txtSel03.setText(K.my2_card_hp_nos.get(i));
            submyinfo2.setPadding(0, 0, 0, 0);
            // The row keeps its own index. The listener reads this value rather than the argument
            // it is passed, so K.myinfo2no always names the tapped row.
            submyinfo2.submyinfo2Index = i;

            submyinfo2.setOnChangeActListener(new SubMyinfo2.onChangeAction() {
                @Override
                public void act(int index) {
                    // editCard reads K.myinfo2no to prefill the dialog, and executeClient reads it
                    // to pick the card's sn from my2_sns.
                    K.myinfo2no = submyinfo2.submyinfo2Index;
                    editCard();
                }
            });

            tll.addView(submyinfo2);
            l_MYINFO2item.addView(tll);
        }

        parsingFlag = false;
    }

    /**
     * Opens an edit dialog prefilled with the chosen card's name and phone. Cancel only closes it,
     * while OK sends a card edit request with the typed values.
     */
    private void editCard() {
        parsingFlag = false;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.edit_card);
        dialog.show();

        final EditText edtName = (EditText) dialog.findViewById(R.id.edtName);
        final EditText edtHp = (EditText) dialog.findViewById(R.id.edtHp);
        edtName.setText(K.my2_card_names.get(K.myinfo2no));
        edtHp.setText(K.my2_card_hp_nos.get(K.myinfo2no));

        Button btn_edit_card_cancel = (Button) dialog.findViewById(R.id.btn_edit_card_cancel);
        btn_edit_card_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_edit_card_ok = (Button) dialog.findViewById(R.id.btn_edit_card_ok);
        btn_edit_card_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The values are stored before toOrder because the background request reads them
                // when it builds the form.
                cardname = edtName.getText().toString();
                cardhpno = edtHp.getText().toString();
                toOrder(CA_CARD_EDIT);
            }
        });
    }

    /**
     * Rebuilds the billing list from five parallel K lists, one row per record; these rows have no
     * click action.
     */
    public void getMyinfo3() {
        pbarMyinfo.setVisibility(View.GONE);

        l_MYINFO3item.removeAllViews();
        // One formatter is built before the loop and reused for both amounts in every row.
        DecimalFormat formatter = new DecimalFormat("###,###");
        for (int i = 0; i < K.recordCnt; i++) {
            LinearLayout tll = new LinearLayout(this);
            tll.setOrientation(LinearLayout.HORIZONTAL);
            tll.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));

            SubMyinfo3 submyinfo3 = new SubMyinfo3(this);
            // The item name and the billed amount show when there is a billed amount, the paid
            // amount when there is one. An empty amount shows "0" without parsing.
            if (K.my3_acc_amts.get(i).length() > 0) {
                submyinfo3.txtSel00.setText(K.my3_acc_pummoks.get(i));
            }
            submyinfo3.txtSel01.setText(K.my3_acc_yms.get(i));
            if (K.my3_acc_amts.get(i).length() > 0) {
                submyinfo3.txtSel02.setText(formatter.format(Integer.parseInt(K.my3_acc_amts.get(i))));
            } else {
                submyinfo3.txtSel02.setText("0");
            }
            if (K.my3_sugum_amts.get(i).length() > 0) {
                submyinfo3.txtSel03.setText(formatter.format(Integer.parseInt(K.my3_sugum_amts.get(i))));
            } else {
                submyinfo3.txtSel03.setText("0");
            }
            // The paid date is copied as-is, even when it is empty.
            submyinfo3.txtSel04.setText(K.my3_sugum_ymds.get(i));
            submyinfo3.setPadding(0, 0, 0, 0);
            tll.addView(submyinfo3);
            l_MYINFO3item.addView(tll);
        }

        parsingFlag = false;
    }

    /**
     * Rebuilds the issued list: each row shows a print date, the amount, the tax and an issue id,
     * and tapping a row asks for a reissue of that record.
     */
    public void getMyinfo4() {
        pbarMyinfo.setVisibility(View.GONE);

        l_MYINFO4item.removeAllViews();
        DecimalFormat formatter = new DecimalFormat("###,###");

        for (int i = 0; i < K.recordCnt; i++) {
            LinearLayout tll = new LinearLayout(this);
            tll.setOrientation(LinearLayout.HORIZONTAL);
            tll.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT));

            final SubMyinfo4 submyinfo4 = new SubMyinfo4(this);
            // When a print date is present, the first column shows only its first seven
            // characters, so the value must have at least seven. An empty date leaves both date
            // columns blank.
            if (K.my4_prt_dtes.get(i).length() > 0) {
                submyinfo4.txtSel01.setText(K.my4_prt_dtes.get(i).substring(0, 7));
                submyinfo4.txtSel02.setText(K.my4_prt_dtes.get(i));
            }
            // Unlike tab 3, these amounts are parsed without an empty check, so each must hold a
            // plain integer.
            submyinfo4.txtSel03.setText(formatter.format(Integer.parseInt(K.my4_prt_amts.get(i))));
            submyinfo4.txtSel04.setText(formatter.format(Integer.parseInt(K.my4_tax_amts.get(i))));
            submyinfo4.txtSel05.setText(K.my4_E_nts_issueids.get(i));
            submyinfo4.setPadding(0, 0, 0, 0);
            submyinfo4.submyinfo4Index = i;
            submyinfo4.setOnChangeActListener(new SubMyinfo4.onChangeAction() {

                @Override
                public void act(int index) {
                    // Stores the tapped row's index so executeClient can send that record's sn
                    // from my4_sns. The request goes out at once, with no confirmation step.
                    K.myinfo4no = submyinfo4.submyinfo4Index;
                    toOrder(CA_REISSUE);
                }
            });

            tll.addView(submyinfo4);
            l_MYINFO4item.addView(tll);
        }

        parsingFlag = false;
    }

    /**
     * Binds the views, wires the tab and back buttons, and fills the spinner from
     * K.place_co_names, starting at the saved K.sp_itemno.
     */
    private void myinfo_init() {

        pbarMyinfo = (ProgressBar) findViewById(R.id.pBarMyinfo);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While a request is running, the button ignores the tap without any message;
                // onBackPressed shows a toast in the same case.
                if(!parsingFlag) {
                    Activity context = (Activity) MyInfo.this.context;
                    Intent intent = new Intent();
                    intent.setClass(MyInfo.this, Main.class);
                    // Main is started, then this screen finishes, so going back does not return to
                    // it.
                    context.startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    finish();
                }
            }
        });

        myinfo_Layer_1 = (LinearLayout) findViewById(R.id.myinfo_Layer_1);
        myinfo_Layer_2 = (LinearLayout) findViewById(R.id.myinfo_Layer_2);
        myinfo_Layer_3 = (LinearLayout) findViewById(R.id.myinfo_Layer_3);
        myinfo_Layer_4 = (LinearLayout) findViewById(R.id.myinfo_Layer_4);

        btn_my1 = (RelativeLayout) findViewById(R.id.btn_my1);
        btn_my2 = (RelativeLayout) findViewById(R.id.btn_my2);
        btn_my3 = (RelativeLayout) findViewById(R.id.btn_my3);
        btn_my4 = (RelativeLayout) findViewById(R.id.btn_my4);

        btn_my1 = (RelativeLayout) findViewById(R.id.btn_my1);
        btn_my1.setOnClickListener(this);

        btn_my2 = (RelativeLayout) findViewById(R.id.btn_my2);
        btn_my2.setOnClickListener(this);

        btn_my3 = (RelativeLayout) findViewById(R.id.btn_my3);
        btn_my3.setOnClickListener(this);

        btn_my4 = (RelativeLayout) findViewById(R.id.btn_my4);
        btn_my4.setOnClickListener(this);

        btn_tab_img1 = (ImageView) findViewById(R.id.btn_tab_img1);
        btn_tab_img2 = (ImageView) findViewById(R.id.btn_tab_img2);
        btn_tab_img3 = (ImageView) findViewById(R.id.btn_tab_img3);
        btn_tab_img4 = (ImageView) findViewById(R.id.btn_tab_img4);

        l_MYINFO2item = (LinearLayout) findViewById(R.id.l_MYINFO2item);
        l_MYINFO3item = (LinearLayout) findViewById(R.id.l_MYINFO3item);
        l_MYINFO4item = (LinearLayout) findViewById(R.id.l_MYINFO4item);

        sp_place_co_name = (Spinner) findViewById(R.id.sp_place_co_name);
        // The adapter shows K.place_co_names directly, so entry positions match the indexes into
        // K.cust_ids.
        sAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, K.place_co_names);
        sp_place_co_name.setAdapter(sAdapter);
        sp_place_co_name.setOnItemSelectedListener(this);
        // Restores the previous choice. K.sp_itemno must be a valid index into both place_co_names
        // and cust_ids.
        sp_place_co_name.setSelection(K.sp_itemno);
        // Sets cust_id and place_co_name for the saved position here, so a request made before any
        // selection callback already uses the matching company.
        K.cust_id = K.cust_ids.get(K.sp_itemno);
        K.place_co_name = K.place_co_names.get(K.sp_itemno);

    }

    /**
     * Only switches which layer and which tab image are shown; fetching is left to toOrder. Codes
     * 5 to 7 match no case and change nothing.
     */
    private void vision(int location) {
        switch (location) {

            case CA_MYINFO1:
                myinfo_Layer_1.setVisibility(View.VISIBLE);
                myinfo_Layer_2.setVisibility(View.GONE);
                myinfo_Layer_3.setVisibility(View.GONE);
                myinfo_Layer_4.setVisibility(View.GONE);

                btn_tab_img1.setBackgroundResource(R.drawable.tab_menu_on);
                btn_tab_img2.setBackgroundResource(R.drawable.tab_menu_off);
                btn_tab_img3.setBackgroundResource(R.drawable.tab_menu_off);
                btn_tab_img4.setBackgroundResource(R.drawable.tab_menu_off);
                break;

            case CA_MYINFO2:
                myinfo_Layer_1.setVisibility(View.GONE);
                myinfo_Layer_2.setVisibility(View.VISIBLE);
                myinfo_Layer_3.setVisibility(View.GONE);
                myinfo_Layer_4.setVisibility(View.GONE);

                btn_tab_img1.setBackgroundResource(R.drawable.tab_menu_off);
                btn_tab_img2.setBackgroundResource(R.drawable.tab_menu_on);
                btn_tab_img3.setBackgroundResource(R.drawable.tab_menu_off);
                btn_tab_img4.setBackgroundResource(R.drawable.tab_menu_off);
                break;

            case CA_MYINFO3:
                myinfo_Layer_1.setVisibility(View.GONE);
                myinfo_Layer_2.setVisibility(View.GONE);
                myinfo_Layer_3.setVisibility(View.VISIBLE);
                myinfo_Layer_4.setVisibility(View.GONE);

                btn_tab_img1.setBackgroundResource(R.drawable.tab_menu_off);
                btn_tab_img2.setBackgroundResource(R.drawable.tab_menu_off);
                btn_tab_img3.setBackgroundResource(R.drawable.tab_menu_on);
                btn_tab_img4.setBackgroundResource(R.drawable.tab_menu_off);
                break;

            case CA_MYINFO4:
                myinfo_Layer_1.setVisibility(View.GONE);
                myinfo_Layer_2.setVisibility(View.GONE);
                myinfo_Layer_3.setVisibility(View.GONE);
                myinfo_Layer_4.setVisibility(View.VISIBLE);

                btn_tab_img1.setBackgroundResource(R.drawable.tab_menu_off);
                btn_tab_img2.setBackgroundResource(R.drawable.tab_menu_off);
                btn_tab_img3.setBackgroundResource(R.drawable.tab_menu_off);
                btn_tab_img4.setBackgroundResource(R.drawable.tab_menu_on);
                break;

            default:
                break;
        }
    }

    /**
     * Each tab saves the choice through Session, shows its layer at once, then fetches its data,
     * so the layer appears before the reply fills it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == btn_my1.getId()) {
            Session.setMyChoice(this, CA_MYINFO1);
            vision(CA_MYINFO1);
            toOrder(CA_MYINFO1);
        }
        if (view.getId() == btn_my2.getId()) {
            Session.setMyChoice(this, CA_MYINFO2);
            vision(CA_MYINFO2);
            toOrder(CA_MYINFO2);
        }
        if (view.getId() == btn_my3.getId()) {
            Session.setMyChoice(this, CA_MYINFO3);
            vision(CA_MYINFO3);
            toOrder(CA_MYINFO3);
        }
        if (view.getId() == btn_my4.getId()) {
            Session.setMyChoice(this, CA_MYINFO4);
            vision(CA_MYINFO4);
            toOrder(CA_MYINFO4);
        }
    }

    @Override
    public void onBackPressed() {

        // Leaves only when no request is running; otherwise a toast asks the user to try again and
        // the screen stays.
        if(!parsingFlag) {

            l_MYINFO2item = null;
            Activity context = (Activity) MyInfo.this.context;
            Intent intent = new Intent();
            intent.setClass(MyInfo.this, Main.class);
            context.startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }else{
            Toast.makeText(MyInfo.this, "데이타 수신 중입니다 다시 시도해주세요", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs one request off the UI thread, then parses and draws the reply on it. Each instance can
     * execute only once, so toOrder builds a new one for every request.
     */
    private class SendPost extends AsyncTask<Void, Void, String> {
        /**
         * Copied from the static field when the task is constructed, so a later change to
         * MyInfo.order does not affect a request already started.
         */
        private final int order = MyInfo.order;

        @Override
        protected String doInBackground(Void... unused) {
            // Runs on a background thread, so it must not touch views; its result goes to
            // onPostExecute.
            return executeClient();
        }

        @Override
        protected void onPostExecute(String s) {
            // A null result means the request threw or got no body: the progress bar goes, back
            // works again and the failure is shown.
            if (s == null) {
                pbarMyinfo.setVisibility(View.GONE);
                parsingFlag = false;
                Toast.makeText(MyInfo.this, "서비스 연결 실패", Toast.LENGTH_SHORT).show();
            } else {
                // The reply goes into a shared static field that parsing reads. Edit and reissue
                // replies use the empty parse mode, while tab replies use "myinfo" and fill the
                // lists that the getMyinfo methods read.
                CommonMain.reply = s;
                if (order == CA_REISSUE || order == CA_CARD_EDIT) {
                    CommonMain.parsing("");
                } else {
                    CommonMain.parsing("myinfo");
                }

                // The message code is the same value as order, so every CA_ constant sent here
                // needs a matching case in mHandler. Unmatched codes fall to the default case and
                // are dropped. It is handled at once, before another reply can be parsed into K.
                Message msg = Message.obtain(mHandler, order);
                mHandler.dispatchMessage(msg);
            }
        }

        // 웹으로 전송 변수 입력 함수

        public String executeClient() {

            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

            // A new client is built for each request and shut down in the finally block, so no
            // connection is reused between calls.
            HttpClient client = new DefaultHttpClient();
            HttpParams httpparam = client.getParams();
            // Both the connect and read timeouts are 5000 ms, after which the call throws an
            // IOException and the method returns null.
            HttpConnectionParams.setConnectionTimeout(httpparam, 5000);
            HttpConnectionParams.setSoTimeout(httpparam, 5000);
            HttpPost post = null;

            // Set here on the background thread as the request starts; only the reply handlers or
            // the failure path in onPostExecute clear it.
            parsingFlag = true;

            // Every request sends the device phone number and the selected cust_id. The four tab
            // requests differ only in the endpoint appended to K.ServerIP.
            if (order == CA_MYINFO1) {

                params.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
                params.add(new BasicNameValuePair("cust_id", K.cust_id));

                post = new HttpPost(K.ServerIP + K.ServerMy1);

            } else if (order == CA_MYINFO2) {

                params.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
                params.add(new BasicNameValuePair("cust_id", K.cust_id));

                post = new HttpPost(K.ServerIP + K.ServerMy2);
            } else if (order == CA_MYINFO3) {

                params.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
                params.add(new BasicNameValuePair("cust_id", K.cust_id));

                post = new HttpPost(K.ServerIP + K.ServerMy3);
            } else if (order == CA_MYINFO4) {

                params.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
                params.add(new BasicNameValuePair("cust_id", K.cust_id));

                post = new HttpPost(K.ServerIP + K.ServerMy4);
            } else if (order == CA_CARD_EDIT) {

                params.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
                params.add(new BasicNameValuePair("cust_id", K.cust_id));
                // The card's sn is taken from my2_sns at the index of the tapped row, with the
                // name and phone from the edit dialog.
                params.add(new BasicNameValuePair("sn", K.my2_sns.get(K.myinfo2no)));
                params.add(new BasicNameValuePair("name", cardname));
                params.add(new BasicNameValuePair("hp_no", cardhpno));

                post = new HttpPost(K.ServerIP + K.ServerCardEdit);
            } else if (order == CA_REISSUE) {
                params.add(new BasicNameValuePair("device_tel_no", K.Phonenumber));
                params.add(new BasicNameValuePair("cust_id", K.cust_id));
                // The record's sn is taken from my4_sns at the index of the tapped row in tab 4.
                params.add(new BasicNameValuePair("sn", K.my4_sns.get(K.myinfo4no)));

                post = new HttpPost(K.ServerIP + K.ServerReIssue);
            }

            UrlEncodedFormEntity ent;
            String retSrc = null;
            try {
                // The parameters are sent as a form body encoded in UTF-8, and the reply is read
                // back as UTF-8.
                ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                post.setEntity(ent);
                HttpResponse responsePost = client.execute(post);
                HttpEntity resEntity = responsePost.getEntity();

                // 결과 확인하기
                retSrc = EntityUtils.toString(resEntity, "UTF-8");

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the post failed, closing every connection this client
                // opened.
                client.getConnectionManager().shutdown();
            }

            // Stays null on a caught error, which sends onPostExecute down its failure path.
            return retSrc;
        }
    }



}
