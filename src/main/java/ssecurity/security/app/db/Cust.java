/*
 * Holds one row of the kpol_cr table as a Serializable value, and Kpol_DB.checkListforCust creates
 * one per row. String fields start as "" and the sequence starts at 0, so a getter returns "" or 0
 * rather than null until its field is set.
 */
package ssecurity.security.app.db;

import java.io.Serializable;

// DB에 저장되어있는 고환자 리스트 정보를 담는 클래스

public class Cust implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cr_cust_id = "";
	private String cr_cust_date = "";
	private String cr_cust_title = "";
	private String cr_cust_content = "";
	private int cr_seq = 0;

	/**
	 * Set only by the int constructor. checkListforCust passes cr_seq there, so this field holds
	 * the same value as cr_seq.
	 */
	int custId;

	public Cust() {
	}

	public Cust(int cust_id) {
		this.custId = cust_id;
	}

	public void setSeq(int cr_seq) {
		this.cr_seq = cr_seq;
	}

	public int getSeq() {
		return this.cr_seq;
	}

	public void setCustID(String cust_id) {
		this.cr_cust_id = cust_id;
	}

	public String getCustID() {
		return this.cr_cust_id;
	}

	public void setDate(String date) {
		this.cr_cust_date = date;
	}

	public String getDate() {
		return this.cr_cust_date;
	}

	public void setTitle(String title) {
		this.cr_cust_title = title;
	}

	public String getTitle() {
		return this.cr_cust_title;
	}

	public void setContent(String content) {
		this.cr_cust_content = content;
	}

	public String getContent() {
		return this.cr_cust_content;
	}
}
