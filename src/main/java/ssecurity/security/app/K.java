/*
 * Holds the app's shared state as static fields that any class reads and writes directly. This
 * covers login and customer details, lists of records, settings for one IoT module, server
 * endpoint paths, and the command handed from a tapped IotAdapter row to Iot.mHandler. None of
 * this is synchronised or cleared here. Values last as long as the process and start again from
 * these initialisers when the process restarts.
 */
package ssecurity.security.app;

import java.util.ArrayList;
import java.util.Timer;

public class K {

	public static int drawxx = 0;

	/**
	 * These start at -1, which no list index can equal, as does cctvno below.
	 */
	public static int myinfo2no = -1;
	public static int myinfo4no = -1;

	/**
	 * String fields start as "" rather than null, so they can be compared before their first
	 * assignment without a null check.
	 */
	public static String login_gb = "";
	public static String cust_id = "";
	public static String remote_gb = "";

	public static String regID = "";
	public static String result = "";
	public static String result_msg = "";

	public static String open_gb_msg = "";
	public static String open_gb2 = "";

	public static String place_co_name = "";

	public static String my1_ceoname = "";
	public static String my1_bubin = "";
	public static String my1_t_amt = "";
	public static String my1_tel_no = "";
	public static String my1_eddang_name = "";
	public static String my1_eddang_hp = "";
	public static String my1_comno = "";
	public static String my1_cjong = "";
	public static String my1_cup = "";
	public static String my1_sform = "";
	public static String my1_jaddr = "";
	public static String my1_email = "";
	
	/**
	 * The id of the push notification, so a new one replaces the last.
	 */
	public final static int CA_GCM_MAIN = 101;	
	
	/**
	 * Ints without an initialiser start at 0.
	 */
	public static int customerno;
	public static int cust_cnt;
	public static int recordCnt;

	public static int sp_itemno;

	/**
	 * Each list field here has no initialiser and stays null until some code assigns it, so a
	 * reader must check for null or know it has been set. Nothing here keeps related lists the
	 * same length.
	 */
	public static ArrayList<String> cust_ids;
	public static ArrayList<String> mngdd_yns;
	public static ArrayList<String> place_co_names;
	public static ArrayList<String> my2_card_names;
	public static ArrayList<String> my2_card_nos;
	public static ArrayList<String> my2_card_hp_nos;
	public static ArrayList<String> my2_sns;
	public static ArrayList<String> my3_sugum_ymds;
	public static ArrayList<String> my3_sugum_amts;
	
	public static ArrayList<String> my3_acc_yms;
	public static ArrayList<String> my3_acc_amts;
	public static ArrayList<String> my3_acc_pummoks;
	
	public static ArrayList<String> my4_prt_dtes;
	public static ArrayList<String> my4_tax_amts;
	public static ArrayList<String> my4_prt_amts;
	public static ArrayList<String> my4_sns;
	public static ArrayList<String> my4_E_nts_issueids;
	
	public static ArrayList<String> msg_seqs;
	public static ArrayList<String> msg_gbs;
	public static ArrayList<String> msg_rx_dts;
	public static ArrayList<String> msgs;	//메세지
	public static ArrayList<String> msg_cust_ids;	//고객번호
	
	public static ArrayList<String> dvr_ids;
	public static ArrayList<String> dvr_ips;
	public static ArrayList<String> dvr_ports;
	public static ArrayList<String> dvr_gbs;
	public static ArrayList<String> dvr_pwds;
	public static ArrayList<String> dvr_names;
	public static ArrayList<String> dvr_pkgcodes;
	public static ArrayList<String> dvr_packages;
	public static ArrayList<String> dvr_button_yns;
	public static int cctvno = -1;

	public static ArrayList<String> bc_nos;

	public static ArrayList<String> iot_main_zone_no2;
	public static ArrayList<String> iot_main_zone_data;
	public static ArrayList<String> iot_main_txt1;
	public static ArrayList<String> iot_main_txt2_1;
	public static ArrayList<String> iot_main_txt2_1_fc;
	public static ArrayList<String> iot_main_txt2_2;
	public static ArrayList<String> iot_main_txt2_2_fc;
	public static ArrayList<String> iot_main_txt2_3;
	public static ArrayList<String> iot_main_txt2_3_fc;
	public static ArrayList<String> iot_main_module_cd;
	public static ArrayList<String> iot_main_module_gb;
	public static ArrayList<String> iot_main_img_yn;
	public static ArrayList<String> iot_main_on_yn;
	public static ArrayList<String> iot_main_cmd;
	public static ArrayList<String> iot_main_config1;
	public static ArrayList<String> iot_main_alm_yn;

	public static ArrayList<String> device_statuss;
	public static ArrayList<String> device_bc_yns;

	public static ArrayList<String> aam_txt;
	public static ArrayList<String> aam_txt_2;
	public static ArrayList<String> aam_act_cd;
	public static ArrayList<String> aam_act_cd_2;
	public static ArrayList<String> aam_zone_no2;
	public static ArrayList<String> aam_zone_no2_2;
	public static ArrayList<String> aam_module_cd;
	public static ArrayList<String> aam_module_cd_2;
	public static ArrayList<String> aam_module_gb;
	public static ArrayList<String> aam_module_gb_2;
	public static ArrayList<String> aam_acttime_2;
	public static ArrayList<String> aam_sn;
	public static ArrayList<String> aac_names;
	public static ArrayList<String> aac_cds;
	public static ArrayList<String> aad_module_cds;
	public static ArrayList<String> aad_zone_no2s;
	public static ArrayList<String> aad_sensor_names;
	public static ArrayList<String> aad_module_gbs;
	public static ArrayList<String> aad_gbs;
	public static ArrayList<String> menu_enableds;	//메뉴의 활성화 여부
	public static ArrayList<String> ioapp_yns;
	public static ArrayList<String> open_gbs;


	/**
	 * Each setting is a single String, so these fields hold one module's values at a time; loading
	 * another module overwrites them.
	 */
	public static String iot_detail_module_cd = "";

	public static String iot_detail_o_useyn = "";
	public static String iot_detail_noalm_b = "";
	public static String iot_detail_noalm_e = "";
	public static String iot_detail_h_noalm_yn = "";
	public static String iot_detail_o_noalm_yn = "";
	public static String iot_detail_t_noalm_yn = "";
	public static String iot_detail_t_useyn = "";
	public static String iot_detail_t_top_yn = "";
	public static String iot_detail_t_top = "";
	public static String iot_detail_t_low_yn = "";
	public static String iot_detail_t_low = "";
	public static String iot_detail_t_ctv = "";
	public static String iot_detail_h_top_yn = "";
	public static String iot_detail_h_top = "";
	public static String iot_detail_h_low_yn = "";
	public static String iot_detail_h_low = "";
	public static String iot_detail_h_ctv = "";
	public static String iot_detail_o_top_yn = "";
	public static String iot_detail_o_top = "";
	public static String iot_detail_o_low_yn = "";
	public static String iot_detail_o_low = "";
	public static String iot_detail_o_ctv = "";
	public static String iot_detail_delay_mi = "";
	public static String iot_detail_module_gb = "";

	public static String iot_detail_sensor_name1 = "";
	public static String iot_detail_sensor_name2 = "";
	public static String iot_detail_sensor_name3 = "";
	public static String iot_detail_sensor_name4 = "";
	public static String iot_detail_sensor_name5 = "";

	public static String iot_detail_trans_cd = "";
	public static String iot_detail_ver = "";

	public static String co_tel = "";

	public static String Phonenumber = "";
	
	public static String lastMsg = "";
	public static String lastDateMsg = "";


	/**
	 * Every path below starts with '/', so ServerIP must not end in one. ServerIP + ServerLogin
	 * then has a single slash before CA_login_chk.jsp.
	 */
	public static String ServerIP = "https://www.security-app.example/CustApp"; //끝에 슬래쉬 없어야된다
	public static String ServerLogin = "/CA_login_chk.jsp";
	public static String ServerMy1 = "/CA_cust.jsp";
	public static String ServerMy2 = "/CA_card_list.jsp";
	public static String ServerMy3 = "/CA_acc_list.jsp";
	public static String ServerMy4 = "/CA_tax_list.jsp";
	public static String ServerReIssue = "/CA_tax_reprt.jsp";
	public static String ServerRemote = "/CA_remote.jsp";
	public static String ServerCustomer = "/CA_board_ins.jsp";
	public static String ServerCCTV = "/CA_dvr_list.jsp";
	public static String ServerCardEdit = "/CA_card_up.jsp";
	public static String ServerStatus = "/CA_msg_status.jsp";
	public static String ServerIotMain = "/UB_zone_list.jsp";
	public static String ServerIotDetail = "/UB_info.jsp";
	public static String ServerIotinfosave = "/UB_info_save.jsp";
	public static String ServerIotaamlist = "/UB_aam_list.jsp";
	public static String ServerIotaamsave = "/UB_aam_save.jsp";
	public static String ServerIotaamdelete = "/UB_aam_delete.jsp";
	public static String ServerIotaacode = "/UB_aacode_list.jsp";
	public static String ServerIotaadevice = "/UB_aadevice_list.jsp";

	/**
	 * IotAdapter's switch click listener writes these just before it sends message 100 to
	 * Iot.mHandler, and each tap overwrites both.
	 */
	public static String ub_iot_cmdstr = "";
	public static String ub_iot_cmd_module_cd = "";


	//설정
	public static String vIOT_IP = "203.0.113.10";
	public static String vShowYn = "";
	/**
	 * This starts as "1", unlike the settings around it, which start empty.
	 */
	public static String vRecentSoundStatus = "1";
	public static String vSoundFile = "";
	public static String vSetSoundgb = "";

	/**
	 * Null until assigned; as a static field it outlives any single screen that starts it.
	 */
	public static Timer signalTimer;


}
