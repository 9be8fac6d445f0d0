/*
 * Holds one row of the kpol_msg table as a Serializable value, filled by Kpol_DB.checkListforMsg.
 * String fields start as "" and the key sequence at 0, so getters return those defaults until a
 * setter runs.
 */
package ssecurity.security.app.db;

import java.io.Serializable;

// DB에 저장되어있는 고환자 순찰 리스트 정보를 담는 클래스
public class Msg implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the msg_cust_id column, meaning the customer id, which setMsgID writes.
	 */
	private String msg_id = "";
	private String msg_date = "";
	private String msg_gb = "";
	private String msg_content = "";
	private String msg_seq = "";
	private String msg_disp_yn = "";
	private int msg_key_seq = 0;
	/**
	 * Set only by the int constructor, which checkListforMsg calls with msg_key_seq. getSeq reads
	 * msg_key_seq instead, and that method never sets it.
	 */
	int msgId;

	public Msg() {
	}

	public Msg(int msg_id) {
		this.msgId = msg_id;
	}

	public void setSeq(int msg_seq) {
		this.msg_key_seq = msg_seq;
	}

	public int getSeq() {
		return this.msg_key_seq;
	}

	public void setMsgID(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getMsgID() {
		return this.msg_id;
	}

	public void setDate(String date) {
		this.msg_date = date;
	}

	public String getDate() {
		return this.msg_date;
	}

	public void setGb(String gb) {
		this.msg_gb = gb;
	}

	public String getGb() {
		return this.msg_gb;
	}

	public void setMsgseq(String msgseq) {
		this.msg_seq = msgseq;
	}

	public String getMsgseq() {
		return this.msg_seq;
	}

	public void setDispYn(String dispYn) {
		this.msg_disp_yn = dispYn;
	}

	public String getDispYn() {
		return this.msg_disp_yn;
	}

	public void setContent(String content) {
		this.msg_content = content;
	}

	public String getContent() {
		return this.msg_content;
	}

}
