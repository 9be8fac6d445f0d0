/*
 * Turns an XML reply from a server into values held in the static fields of K. Callers set the
 * static reply string and call parsing with a response type. parsing first calls init with the
 * same type to empty that type's K fields, then walks the XML with a pull parser. Text under tags
 * before the first record element fills single values, and text after it is appended to lists. The
 * parser, the current event and the tag names are static, so every caller shares one parse state.
 */
package ssecurity.security.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * An Activity whose helpers init and parsing are static, so they can be called without an
 * instance.
 */
public class CommonMain extends Activity{

    /**
     * Prefix for the error log written when parsing fails.
     */
    static final String TAG = "SAPP[MAIN]  ";
	public ListView screen;
	
	public ArrayAdapter<String> adapter, adapter2;
	
	public String link = null; 
	public String txtError = "";
	public boolean loginok = false; 
	
	/**
	 * Holds the activity itself once onCreate has run, and is null before that.
	 */
	Context context;
	/**
	 * Static parse state shared by all callers; each call to parsing replaces the factory and
	 * parser with new ones.
	 */
	public static XmlPullParserFactory factory;		
    public static XmlPullParser xpp;
	/**
	 * Current parser event, advanced by both the outer and the inner loop in parsing.
	 */
	public static int eventType;
	/**
	 * tagName2 is the latest start tag before the first record and tagName the latest one after
	 * it. Neither is cleared when an end tag is read or when a new parse begins. reply is the text
	 * that parsing reads.
	 */
	public static String tagName2, tagName, title, reply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the activity as its own Context for later use.
		context = this;
	}

    // Clears the shared values in K that belong to the given response type.
    public static void init(String type) {
    	
		// Each type clears only its own group. An unknown type, or null, clears nothing, because
		// equals is called on the literal. recordCnt is reset only for myinfo, cctv and status, so
		// a login parse keeps counting from the old value.
		if("myinfo".equals(type)){
			K.recordCnt = 0;
			K.my1_sform 	= "";
			K.my1_t_amt 	= "";
			K.my1_bubin 	= "";
			K.my1_comno 	= "";
			K.my1_ceoname 	= "";
			K.my1_jaddr 	= "";
			K.my1_cup	 	= "";
			K.my1_cjong 	= "";
			K.my1_email 	= "";
			K.my1_eddang_name= "";
			K.my1_eddang_hp = "";
			// The lists are cleared in place, so they must already exist; parsing later appends to
			// these same lists.
			K.my2_card_nos.clear();
			K.my2_card_names.clear();
			K.my2_card_hp_nos.clear();
			K.my3_acc_yms.clear();
			K.my3_acc_pummoks.clear();
			K.my3_acc_amts.clear();
			K.my3_sugum_amts.clear();
			K.my3_sugum_ymds.clear();
			K.my4_prt_dtes.clear();
			K.my4_prt_amts.clear();
			K.my4_tax_amts.clear();
			K.my4_E_nts_issueids.clear();
			K.my4_sns.clear();
			// my2_sns and my4_sns are both filled from the single sn tag in parsing, so both are
			// emptied here.
			K.my2_sns.clear();
			K.my4_sns.clear();
		}else if("iot_main".equals(type)){
			K.iot_main_module_gb.clear();
			K.iot_main_module_cd.clear();
			K.iot_main_zone_no2.clear();
			K.iot_main_img_yn.clear();
			K.iot_main_txt1.clear();
			K.iot_main_txt2_1.clear();
			K.iot_main_txt2_2.clear();
			K.iot_main_txt2_3.clear();
			K.iot_main_txt2_1_fc.clear();
			K.iot_main_txt2_2_fc.clear();
			K.iot_main_txt2_3_fc.clear();
			K.iot_main_zone_data.clear();
			K.iot_main_cmd.clear();
			K.iot_main_on_yn.clear();
			K.iot_main_alm_yn.clear();
			K.iot_main_config1.clear();
		}else if("iot_detail".equals(type)){
			// The low and top yn flags and iot_detail_ver are set by parsing but not reset here,
			// so they keep old values when a new reply leaves them out.
			K.iot_detail_module_cd = "";
			K.iot_detail_module_gb = "";
			K.iot_detail_sensor_name1 = "";
			K.iot_detail_sensor_name2 = "";
			K.iot_detail_sensor_name3 = "";
			K.iot_detail_sensor_name4 = "";
			K.iot_detail_sensor_name5 = "";
			K.iot_detail_t_low = "";
			K.iot_detail_t_top = "";
			K.iot_detail_h_low = "";
			K.iot_detail_h_top = "";
			K.iot_detail_o_low = "";
			K.iot_detail_o_top = "";
			K.iot_detail_t_useyn = "";
			K.iot_detail_t_ctv = "";
			K.iot_detail_o_useyn = "";
			K.iot_detail_o_ctv = "";
			K.iot_detail_h_ctv = "";
			K.iot_detail_t_noalm_yn = "";
			K.iot_detail_o_noalm_yn = "";
			K.iot_detail_h_noalm_yn = "";
			K.iot_detail_noalm_b = "";
			K.iot_detail_noalm_e = "";
			K.iot_detail_delay_mi = "";
		}else if("cctv".equals(type)){
			// cctv resets the counter along with the lists, so recordCnt reflects only this
			// reply's records.
			K.recordCnt = 0;
			K.dvr_names.clear();
			K.dvr_ips.clear();
			K.dvr_gbs.clear();
			K.dvr_packages.clear();
			K.dvr_pkgcodes.clear();
			K.dvr_ports.clear();
			K.dvr_ids.clear();
			K.dvr_pwds.clear();

			K.dvr_button_yns.clear();

		}else if("login".equals(type)){
			K.cust_ids.clear();
			K.open_gbs.clear();
			K.place_co_names.clear();
			K.menu_enableds.clear();
			K.mngdd_yns.clear();
			K.device_statuss.clear();
			K.device_bc_yns.clear();
			K.ioapp_yns.clear();
			K.bc_nos.clear();
		}else if("status".equals(type)){
			// Only the status type empties result and result_msg. After other types they keep the
			// previous reply's values unless the new reply carries those tags.
			K.result = "";
			K.result_msg = "";
			K.recordCnt = 0;
			K.msg_cust_ids.clear();
			K.msg_gbs.clear();
			K.msg_seqs.clear();
			K.msg_rx_dts.clear();
			K.msgs.clear();
		}else if("aadeivce".equals(type)){
			K.aad_gbs.clear();
			K.aad_module_cds.clear();
			K.aad_module_gbs.clear();
			K.aad_zone_no2s.clear();
			K.aad_sensor_names.clear();
		}else if("aacode".equals(type)){
			K.aac_cds.clear();
			K.aac_names.clear();
		}else if("aamlist".equals(type)){
			K.aam_sn.clear();
			K.aam_txt.clear();
			K.aam_module_cd.clear();
			K.aam_module_gb.clear();
			K.aam_zone_no2.clear();
			K.aam_act_cd.clear();
			K.aam_txt_2.clear();
			K.aam_module_cd_2.clear();
			K.aam_module_gb_2.clear();
			K.aam_zone_no2_2.clear();
			K.aam_act_cd_2.clear();
			K.aam_acttime_2.clear();
		}
    }

    // Parses the XML response held in reply and stores the values in K.
    // Everything after the first <record> tag is read as record data.
    public static void parsing(String type) {
    	
    	// Clearing first makes this type's fields start empty. Lists that belong to other types
    	// are not cleared and keep growing if the reply carries their tags.
    	init(type);

        try {
	          // A fresh factory and parser are built on each call. Namespace awareness makes
	          // getName return the local name without any prefix.
	          factory = XmlPullParserFactory.newInstance();
	          factory.setNamespaceAware(true);
	          xpp = factory.newPullParser();

              // reply must be set before the call. A null reply fails here, and the catch below only
              // logs it.
              xpp.setInput(new StringReader(reply.trim()));
	          // The first event is START_DOCUMENT, so the loop starts before any tag has been
	          // read.
	          eventType = xpp.getEventType();
		  
	          while (eventType != XmlPullParser.END_DOCUMENT) {
		  
	        	  if(eventType == XmlPullParser.START_TAG) 
	        	  {
		      
	        		  tagName2 = xpp.getName();
		      
	        		  // On the first record start tag, control enters the inner loop, which runs
	        		  // to the end of the document. Later record tags and any tags after them are
	        		  // handled there, never by the single-value branch below.
	        		  if(tagName2.equals("record"))
	        		  {
	        			  
	        			  while (eventType != XmlPullParser.END_DOCUMENT) {
	        				  if(eventType == XmlPullParser.START_TAG) 
	        				  {
	        					  // tagName is set on every start tag, including record and
	        					  // container tags. END_TAG events are ignored, so text after a
	        					  // closing tag is attributed to the tag opened last.
	        					  tagName = xpp.getName();
				      		  
	        				  } else if(eventType == XmlPullParser.TEXT) 
	        				  {
					      
	        					  if(tagName != null)
	        					  {
	        						  // recordCnt counts text events whose latest start tag is
	        						  // record, before any trimming. For example, a newline
	        						  // between <record> and <cust_id> gives one text event and
	        						  // adds 1, while <record><cust_id> with nothing between adds
	        						  // 0.
	        						  if(tagName.equals("record")){
	        							  K.recordCnt++;
	        						  }
							  
	        						  // Text that is exactly one space is kept as a single space
	        						  // rather than trimmed, so it passes the length test below
	        						  // and is stored. Any other text is trimmed, so
	        						  // whitespace-only text becomes empty and is dropped.
	        						  if(" ".equals(xpp.getText()))	{title = " ";} 
	        						  else 							{title = xpp.getText().trim();}
							  
	        						  // Each tag name feeds one K list, except sn, which feeds
	        						  // two. Text under a tag not named here is ignored. Values
	        						  // are appended in document order, so index i of a list holds
	        						  // the i-th kept value of its tag. The aam_act_time_2 tag is
	        						  // stored in aam_acttime_2.
	        						  if(title.length() > 0){
							    
	        							  if(tagName.equals("cust_id"))			{K.cust_ids.add(title);
	        							  }else if(tagName.equals("place_co_name"))	{K.place_co_names.add(title);
	        							  }else if(tagName.equals("open_gb"))		{K.open_gbs.add(title);
	        							  }else if(tagName.equals("dvr_gb"))		{K.dvr_gbs.add(title);
	        							  }else if(tagName.equals("dvr_package"))	{K.dvr_packages.add(title);
	        							  }else if(tagName.equals("dvr_pkgcode"))	{K.dvr_pkgcodes.add(title);
	        							  }else if(tagName.equals("dvr_name"))		{K.dvr_names.add(title);
	        							  }else if(tagName.equals("ip"))			{K.dvr_ips.add(title);
	        							  }else if(tagName.equals("port"))			{K.dvr_ports.add(title);
	        							  }else if(tagName.equals("id"))			{K.dvr_ids.add(title);
	        							  }else if(tagName.equals("pwd"))			{K.dvr_pwds.add(title);
	        							  }else if(tagName.equals("button_yn"))		{K.dvr_button_yns.add(title);
	        							  }else if(tagName.equals("card_no"))		{K.my2_card_nos.add(title);
	        							  }else if(tagName.equals("name"))			{K.my2_card_names.add(title);
	        							  }else if(tagName.equals("hp_no"))			{K.my2_card_hp_nos.add(title);
	        							  }else if(tagName.equals("sn"))			{K.my2_sns.add(title); K.my4_sns.add(title);
	        							  }else if(tagName.equals("acc_ym"))		{K.my3_acc_yms.add(title);
	        							  }else if(tagName.equals("acc_pummok"))	{K.my3_acc_pummoks.add(title);
	        							  }else if(tagName.equals("acc_amt"))		{K.my3_acc_amts.add(title);
	        							  }else if(tagName.equals("sugum_amt"))		{K.my3_sugum_amts.add(title);
	        							  }else if(tagName.equals("sugum_ymd"))		{K.my3_sugum_ymds.add(title);
	        							  }else if(tagName.equals("prt_dte"))		{K.my4_prt_dtes.add(title);
	        							  }else if(tagName.equals("prt_amt"))		{K.my4_prt_amts.add(title);
	        							  }else if(tagName.equals("tax_amt"))		{K.my4_tax_amts.add(title);
	        							  }else if(tagName.equals("E_nts_issueid"))	{K.my4_E_nts_issueids.add(title);
	        							  }else if(tagName.equals("msg_cust_id"))	{K.msg_cust_ids.add(title);
	        							  }else if(tagName.equals("msg_gb"))		{K.msg_gbs.add(title);
	        							  }else if(tagName.equals("msg_seq"))		{K.msg_seqs.add(title);
	        							  }else if(tagName.equals("rx_dt"))			{K.msg_rx_dts.add(title);
	        							  }else if(tagName.equals("msg"))			{K.msgs.add(title);
	        							  }else if(tagName.equals("menu_enabled"))	{K.menu_enableds.add(title);
	        							  }else if(tagName.equals("mngdd_yn"))		{K.mngdd_yns.add(title);
	        							  }else if(tagName.equals("device_status"))	{K.device_statuss.add(title);
	        							  }else if(tagName.equals("device_bc_yn"))	{K.device_bc_yns.add(title);
	        							  }else if(tagName.equals("ioapp_yn"))		{K.ioapp_yns.add(title);
	        							  }else if(tagName.equals("bc_no"))			{K.bc_nos.add(title);
	        							  }else if(tagName.equals("module_gb"))		{K.iot_main_module_gb.add(title);
	        							  }else if(tagName.equals("module_cd"))		{K.iot_main_module_cd.add(title);
	        							  }else if(tagName.equals("zone_no2"))		{K.iot_main_zone_no2.add(title);
	        							  }else if(tagName.equals("img_yn"))		{K.iot_main_img_yn.add(title);
	        							  }else if(tagName.equals("txt1"))			{K.iot_main_txt1.add(title);
	        							  }else if(tagName.equals("txt2_1"))		{K.iot_main_txt2_1.add(title);
	        							  }else if(tagName.equals("txt2_2"))		{K.iot_main_txt2_2.add(title);
	        							  }else if(tagName.equals("txt2_3"))		{K.iot_main_txt2_3.add(title);
	        							  }else if(tagName.equals("txt2_1_fc"))		{K.iot_main_txt2_1_fc.add(title);
	        							  }else if(tagName.equals("txt2_2_fc"))		{K.iot_main_txt2_2_fc.add(title);
	        							  }else if(tagName.equals("txt2_3_fc"))		{K.iot_main_txt2_3_fc.add(title);
	        							  }else if(tagName.equals("zone_data"))		{K.iot_main_zone_data.add(title);
	        							  }else if(tagName.equals("cmd"))			{K.iot_main_cmd.add(title);
	        							  }else if(tagName.equals("on_yn"))			{K.iot_main_on_yn.add(title);
	        							  }else if(tagName.equals("alm_yn"))		{K.iot_main_alm_yn.add(title);
	        							  }else if(tagName.equals("config1"))		{K.iot_main_config1.add(title);
	        							  }else if(tagName.equals("aad_gb"))		{K.aad_gbs.add(title);
	        							  }else if(tagName.equals("aad_module_cd"))	{K.aad_module_cds.add(title);
	        							  }else if(tagName.equals("aad_module_gb"))	{K.aad_module_gbs.add(title);
	        							  }else if(tagName.equals("aad_zone_no2"))	{K.aad_zone_no2s.add(title);
	        							  }else if(tagName.equals("aad_sensor_name")){K.aad_sensor_names.add(title);
	        							  }else if(tagName.equals("aac_cd"))		{K.aac_cds.add(title);
	        							  }else if(tagName.equals("aac_name"))		{K.aac_names.add(title);
	        							  }else if(tagName.equals("aam_sn"))		{K.aam_sn.add(title);
	        							  }else if(tagName.equals("aam_txt"))		{K.aam_txt.add(title);
	        							  }else if(tagName.equals("aam_module_cd"))	{K.aam_module_cd.add(title);
	        							  }else if(tagName.equals("aam_module_gb"))	{K.aam_module_gb.add(title);
	        							  }else if(tagName.equals("aam_zone_no2"))	{K.aam_zone_no2.add(title);
	        							  }else if(tagName.equals("aam_act_cd"))	{K.aam_act_cd.add(title);
	        							  }else if(tagName.equals("aam_txt_2"))		{K.aam_txt_2.add(title);
	        							  }else if(tagName.equals("aam_module_cd_2")){K.aam_module_cd_2.add(title);
	        							  }else if(tagName.equals("aam_module_gb_2")){K.aam_module_gb_2.add(title);
	        							  }else if(tagName.equals("aam_zone_no2_2"))	{K.aam_zone_no2_2.add(title);
	        							  }else if(tagName.equals("aam_act_cd_2")) 	{K.aam_act_cd_2.add(title);
	        							  }else if(tagName.equals("aam_act_time_2")) 	{K.aam_acttime_2.add(title);
	        							  }
	        						  }
	        					  }
	        				  }
	        				  // Advances inside the inner loop. END_TAG and other event types pass
	        				  // straight to this step without effect.
	        				  eventType = xpp.next();
	        			  }
	        		  }
	        	  } else if(eventType == XmlPullParser.TEXT) 
	        	  {
		      
	        		  // Reached only for text before the first record. Each value goes to a single
	        		  // K field, so a later tag with the same name overwrites an earlier one. Here
	        		  // a single space is trimmed to empty and dropped, unlike in the record part.
	        		  if(tagName2 != null)
	        		  {
	        			  // getText is trimmed without the single-space check used after the first
	        			  // record.
	        			  title = xpp.getText().trim();

	        			  if(title.length() > 0){
	        				  // result and result_msg are read only from this top-level part, so a
	        				  // result tag placed after the first record is ignored.
	        				  if(tagName2.equals("result"))				{K.result = title;
	        				  }else if(tagName2.equals("result_msg"))	{K.result_msg = title;
	        				  }else if(tagName2.equals("open_gb2"))		{Log.i("Tag", "open_gb2" + title); K.open_gb_msg = title;
	        				  }else if(tagName2.equals("login_gb"))		{K.login_gb = title; 
	        				  }else if(tagName2.equals("co_tel"))		{K.co_tel = title; 
	        				  }else if(tagName2.equals("tel_no"))		{K.my1_tel_no = title; 
	        				  }else if(tagName2.equals("sform"))		{K.my1_sform = title;
	        				  }else if(tagName2.equals("t_amt"))		{K.my1_t_amt = title;
	        				  }else if(tagName2.equals("comno"))		{K.my1_comno = title;
	        				  }else if(tagName2.equals("bubin"))		{K.my1_bubin = title;
	        				  }else if(tagName2.equals("ceoname"))		{K.my1_ceoname = title;
	        				  }else if(tagName2.equals("cup"))			{K.my1_cup = title;
	        				  }else if(tagName2.equals("cjong"))		{K.my1_cjong = title;
	        				  }else if(tagName2.equals("email"))		{K.my1_email= title;
	        				  }else if(tagName2.equals("eddang_name"))	{K.my1_eddang_name= title;
	        				  }else if(tagName2.equals("eddang_hp"))	{K.my1_eddang_hp = title;
	        				  }else if(tagName2.equals("jaddr"))		{K.my1_jaddr = title;
	        				  }else if(tagName2.equals("dtl_module_cd"))		{K.iot_detail_module_cd = title;
	        				  }else if(tagName2.equals("dtl_module_gb"))		{K.iot_detail_module_gb = title;
	        				  }else if(tagName2.equals("dtl_sensor_name1"))		{K.iot_detail_sensor_name1 = title;
	        				  }else if(tagName2.equals("dtl_sensor_name2"))		{K.iot_detail_sensor_name2 = title;
	        				  }else if(tagName2.equals("dtl_sensor_name3"))		{K.iot_detail_sensor_name3 = title;
	        				  }else if(tagName2.equals("dtl_sensor_name4"))		{K.iot_detail_sensor_name4 = title;
	        				  }else if(tagName2.equals("dtl_sensor_name5"))		{K.iot_detail_sensor_name5 = title;
	        				  }else if(tagName2.equals("dtl_t_low"))		{K.iot_detail_t_low = title;
	        				  }else if(tagName2.equals("dtl_t_lyn"))		{K.iot_detail_t_low_yn = title;
	        				  }else if(tagName2.equals("dtl_t_top"))		{K.iot_detail_t_top = title;
	        				  }else if(tagName2.equals("dtl_t_tyn"))		{K.iot_detail_t_top_yn = title;
	        				  }else if(tagName2.equals("dtl_h_low"))		{K.iot_detail_h_low = title;
	        				  }else if(tagName2.equals("dtl_h_lyn"))		{K.iot_detail_h_low_yn = title;
	        				  }else if(tagName2.equals("dtl_h_top"))		{K.iot_detail_h_top = title;
	        				  }else if(tagName2.equals("dtl_h_tyn"))		{K.iot_detail_h_top_yn = title;
	        				  }else if(tagName2.equals("dtl_o_low"))		{K.iot_detail_o_low = title;
	        				  }else if(tagName2.equals("dtl_o_lyn"))		{K.iot_detail_o_low_yn = title;
	        				  }else if(tagName2.equals("dtl_o_top"))		{K.iot_detail_o_top = title;
	        				  }else if(tagName2.equals("dtl_o_tyn"))		{K.iot_detail_o_top_yn = title;
	        				  }else if(tagName2.equals("dtl_t_useyn"))		{K.iot_detail_t_useyn = title;
	        				  }else if(tagName2.equals("dtl_t_ctv"))		{K.iot_detail_t_ctv = title;
	        				  }else if(tagName2.equals("dtl_o_useyn"))		{K.iot_detail_o_useyn = title;
	        				  }else if(tagName2.equals("dtl_o_ctv"))		{K.iot_detail_o_ctv = title;
	        				  }else if(tagName2.equals("dtl_h_ctv"))		{K.iot_detail_h_ctv = title;
	        				  }else if(tagName2.equals("dtl_noalm_b"))		{K.iot_detail_noalm_b = title;
	        				  }else if(tagName2.equals("dtl_t_noalm_yn"))	{K.iot_detail_t_noalm_yn = title;
	        				  }else if(tagName2.equals("dtl_o_noalm_yn"))	{K.iot_detail_o_noalm_yn = title;
	        				  }else if(tagName2.equals("dtl_h_noalm_yn"))	{K.iot_detail_h_noalm_yn = title;
	        				  }else if(tagName2.equals("dtl_noalm_e"))		{K.iot_detail_noalm_e = title;
	        				  }else if(tagName2.equals("dtl_delay_mi"))		{K.iot_detail_delay_mi = title;
	        				  }else if(tagName2.equals("dtl_ver"))			{K.iot_detail_ver = title;
	        				  }
	        			  }

	        		  }
	        	  }
		      
	        	  // Advances the outer loop. Events other than START_TAG and TEXT fall through to
	        	  // here.
	        	  eventType = xpp.next();
	          }	 
	                 
         } catch (Exception e) { 
             // Any failure, such as a null reply or malformed XML, is only logged. init has
             // already run, and values read before the failure stay in K, so a caller sees a
             // partly filled result with no error returned. String.valueOf turns a null message
             // into the text null.
             Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
             e.printStackTrace();
         }

    }
}
