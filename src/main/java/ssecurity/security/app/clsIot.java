/*
 * Holds one IoT device record as sixteen string fields, with a getter and a setter for each and a
 * single constructor that sets all sixteen. Nothing is parsed or checked: values go in and come
 * out exactly as given, null included. The only constructor assigns every field, so the ""
 * initializers on the first eleven fields are always replaced by the arguments. Those
 * initializers, and the lack of one on the last five fields, matter only if another constructor is
 * added.
 */
package ssecurity.security.app;

public class clsIot {
	
	String clsiot_module_gb="";	//모듈구분
	String clsiot_module_cd="";  //CCTV 번호
	String clsiot_zone_no2 = ""; //실번호
	String clsiot_img_yn = "";	//이미지 사용여부
	String clsiot_txt1 = "";		//상단글자표시 cctv번호에 따라 표시할 글자
	String clsiot_txt2_1 = "";	//뒷번호     실뒷번호
	String clsiot_txt2_2 = ""; //뒷번호명
	String clsiot_txt2_3 = ""; //동번호
	/**
	 * These three fields end in _fc and sit beside clsiot_txt2_1 to clsiot_txt2_3, but nothing in
	 * this class ties each one to its partner.
	 */
	String clsiot_txt2_1_fc = "";
	String clsiot_txt2_2_fc = "";
	String clsiot_txt2_3_fc = "";
	/**
	 * Unlike the fields above, this field and the four below have no initializer, so they default
	 * to null unless assigned.
	 */
	String cls_cmd_string;
	String clsiot_on_yn; 	//0001 장치 확인
	String clsiot_line_yn; 	//0002 통신 확인
	String clsiot_alm_yn; 	//0000 기능성체크 0021 발전기 동작 등 장치보고용
	String clsiot_config1; 	//0061 장치명령 응답 결과
	
	
	/**
	 * The accessors are plain reads and writes with no validation; a setter may store null.
	 */
	public String getClsiot_module_gb() {	return clsiot_module_gb;	}

	public void setClsiot_module_gb(String val) {this.clsiot_module_gb = val;}

	public String getClsiot_module_cd() {return clsiot_module_cd;	}

	public void setClsiot_module_cd(String val) {this.clsiot_module_cd = val;}

	public String getClsiot_zone_no2() {return clsiot_zone_no2;	}

	public void setClsiot_zone_no2(String val) {this.clsiot_zone_no2 = val;	}

	public String getClsiot_img_yn() {return clsiot_img_yn;	}

	public void setClsiot_img_yn(String val) {this.clsiot_img_yn = val;	}

	public String getClsiot_txt1() {return clsiot_txt1;}

	public void setClsiot_txt1(String val) {this.clsiot_txt1 = val;	}

	public String getClsiot_txt2_1() {return clsiot_txt2_1;	}

	public void setClsiot_txt2_1(String val) {this.clsiot_txt2_1 = val;}

	public String getClsiot_txt2_2() {return clsiot_txt2_2;	}

	public void setClsiot_txt2_2(String val) {this.clsiot_txt2_2 = val;	}

	public String getClsiot_txt2_3() {return clsiot_txt2_3;	}

	public void setClsiot_txt2_3(String val) {this.clsiot_txt2_3 = val;	}

	public String getClsiot_txt2_1_fc() {return clsiot_txt2_1_fc;}

	public void setClsiot_txt2_1_fc(String val) {this.clsiot_txt2_1_fc = val;}

	public String getClsiot_txt2_2_fc() {return clsiot_txt2_2_fc;}

	public void setClsiot_txt2_2_fc(String val) {this.clsiot_txt2_2_fc = val;}

	public String getClsiot_txt2_3_fc() {return clsiot_txt2_3_fc;}

	public void setClsiot_txt2_3_fc(String val) {this.clsiot_txt2_3_fc = val;}
	
	public String getCls_cmd_string() {return cls_cmd_string;}

	public void setCls_cmd_string(String val) {this.cls_cmd_string = val;}
	

	public String getClsiot_on_yn() {return clsiot_on_yn;}

	public void setClsiot_on_yn(String val) {this.clsiot_on_yn = val;}

	public String getClsiot_line_yn() {return clsiot_line_yn;}

	public void setClsiot_line_yn(String val) {this.clsiot_line_yn = val;}

	public String getClsiot_alm_yn() {return clsiot_alm_yn;}

	public void setClsiot_alm_yn(String val) {this.clsiot_alm_yn = val;}

	public String getClsiot_config1() {return clsiot_config1;}

	public void setClsiot_config1(String val) {this.clsiot_config1 = val;}
	
	//constructor
    public clsIot(String clsiot_module_gb, String clsiot_module_cd, String clsiot_zone_no2,   
    		String clsiot_img_yn , String clsiot_txt1 ,String clsiot_txt2_1 ,String clsiot_txt2_2,
    		String clsiot_txt2_3 ,String clsiot_txt2_1_fc ,String clsiot_txt2_2_fc,String clsiot_txt2_3_fc, String cls_cmd_string,
    		String clsiot_on_yn ,String clsiot_line_yn ,String clsiot_alm_yn ,String clsiot_config1) {  

    	
    	// Every parameter is a String, so the compiler cannot catch two swapped arguments. Callers
    	// must pass them in declared order, module_gb first and config1 last.
    	this.clsiot_module_gb = clsiot_module_gb;
    	this.clsiot_module_cd = clsiot_module_cd;
    	this.clsiot_zone_no2 = clsiot_zone_no2;
    	this.clsiot_img_yn = clsiot_img_yn;   
    	
       	this.clsiot_txt1 = clsiot_txt1;
       	this.clsiot_txt2_1 = clsiot_txt2_1;
       	this.clsiot_txt2_2 = clsiot_txt2_2;
       	this.clsiot_txt2_3 = clsiot_txt2_3;
       	
       	this.clsiot_txt2_1_fc = clsiot_txt2_1_fc;
       	this.clsiot_txt2_2_fc = clsiot_txt2_2_fc;
    	this.clsiot_txt2_3_fc = clsiot_txt2_3_fc;
    	
    	// cls_cmd_string sits between the display fields and the status fields in both the
    	// parameter list and these assignments.
    	this.cls_cmd_string = cls_cmd_string;
    	
        this.clsiot_on_yn = clsiot_on_yn;
        this.clsiot_line_yn = clsiot_line_yn;      
        this.clsiot_alm_yn = clsiot_alm_yn;
        this.clsiot_config1 = clsiot_config1;
    }

}
