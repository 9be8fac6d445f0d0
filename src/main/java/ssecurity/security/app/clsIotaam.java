/*
 * Holds one record as twelve string fields. The first is a serial number. A first group follows
 * with text, module code, module type, zone number and action code. A second group repeats those
 * five and adds an action time. Each field starts as "", has a plain getter and setter, and is
 * overwritten by the single twelve-argument constructor.
 */
package ssecurity.security.app;

public class clsIotaam {
	
	String clsaam_sn= "";	//시리얼번호
	String clsaam_txt = "";		//문자데이터
	String clsaam_module_cd = "";	//모듈번호
	String clsaam_module_gb = "";  //모듈구분
	String clsaam_zone_no2 = ""; //구역번호
	String clsaam_act_cd = ""; //동작코드
	String clsaam_txt_2 = ""; //문자2
	String clsaam_module_cd_2 = "";  //모듈번호
	String clsaam_module_gb_2 = ""; //모듈구분
	/**
	 * acttime_2 below is the only field of the second group without a counterpart in the first
	 * group.
	 */
	String clsaam_zone_no2_2 = "";
	String clsaam_act_cd_2 = "";
	String clsaam_acttime_2 = "";
	

	//변수 반환
	public String getClsaam_sn() {	return clsaam_sn;	}
	/**
	 * Setters store the argument as given, so passing null replaces the "" default.
	 */
	public void setClsaam_sn(String val) {this.clsaam_sn = val;}
	public String getClsaam_txt() {return clsaam_txt;}
	public void setClsaam_txt(String val) {this.clsaam_txt = val;}	
	public String getClsaam_module_cd() {	return clsaam_module_cd;	}
	public void setClsaam_module_cd(String val) {this.clsaam_module_cd = val;}
	public String getClsaam_module_gb() {return clsaam_module_gb;	}
	public void setClsaam_module_gb(String val) {this.clsaam_module_gb = val;	}
	public String getClsaam_zone_no2() {return clsaam_zone_no2;	}
	public void setClsaam_zone_no2(String val) {this.clsaam_zone_no2 = val;	}
	public String getClsaam_act_cd() {return clsaam_act_cd;	}
	public void setClsaam_act_cd(String val) {this.clsaam_act_cd = val;	}
	public String getClsaam_txt_2() {return clsaam_txt_2;}
	public void setClsaam_txt_2(String val) {this.clsaam_txt_2 = val;}
	public String getClsaam_module_cd_2() {return clsaam_module_cd_2;}
	public void setClsaam_module_cd_2(String val) {this.clsaam_module_cd_2 = val;}
	public String getClsaam_module_gb_2() {return clsaam_module_gb_2;}
	public void setClsaam_module_gb_2(String val) {this.clsaam_module_gb_2 = val;}
	public String getClsaam_zone_no2_2() {return clsaam_zone_no2_2;}
	public void setClsaam_zone_no2_2(String val) {this.clsaam_zone_no2_2 = val;}
	public String getClsaam_act_cd_2() {return clsaam_act_cd_2;}
	public void setClsaam_act_cd_2(String val) {this.clsaam_act_cd_2 = val;}
	public String getClsaam_acttime_2() {return clsaam_acttime_2;}
	public void setClsaam_acttime_2(String val) {this.clsaam_acttime_2 = val;}
	
	
	//constructor
    public clsIotaam(String clsaam_sn, String clsaam_txt, String clsaam_module_cd,   
    		String clsaam_module_gb , String clsaam_zone_no2 ,String clsaam_act_cd ,String clsaam_txt_2,
    		String clsaam_module_cd_2 ,String clsaam_module_gb_2 ,String clsaam_zone_no2_2,String clsaam_act_cd_2,
    		String clsaam_acttime_2) {  

    	
    	// Twelve String parameters in a row let swapped arguments compile without error; pass them
    	// in declared order, sn first and acttime_2 last.
    	this.clsaam_sn = clsaam_sn;
    	this.clsaam_txt = clsaam_txt;
    	this.clsaam_module_cd = clsaam_module_cd;
    	this.clsaam_module_gb = clsaam_module_gb;   
    	
       	// The first group ends at act_cd and the second group begins with txt_2, matching the
       	// field order above.
       	this.clsaam_zone_no2 = clsaam_zone_no2;
       	this.clsaam_act_cd = clsaam_act_cd;
       	this.clsaam_txt_2 = clsaam_txt_2;
       	this.clsaam_module_cd_2 = clsaam_module_cd_2;
       	
       	this.clsaam_module_gb_2 = clsaam_module_gb_2;
       	this.clsaam_zone_no2_2 = clsaam_zone_no2_2;
    	this.clsaam_act_cd_2 = clsaam_act_cd_2;
    	this.clsaam_acttime_2 = clsaam_acttime_2;
    }

}
