/*
 * Walks the customer-request screen opened from Main's tile. Each empty field is refused with a
 * dialog before anything reaches the server. A filled request is confirmed, sent, stored on the
 * server under the logged-in site and listed with today's date, and tapping its title copies it
 * back into the form. A send to an address with no listener ends in the failure toast with the
 * progress bar hidden, and back still returns to Main.
 */
package ssecurity.security.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Customer requests, opened from Main's tile. */
public class CustomerTest extends AppTestBase {

	@Test
	public void sendsARequestListsItAndRefusesEmptyFields() {
		Main main = login();
		click(main, R.id.btn_customer_voice);
		Customer customer = next(main, Customer.class);
		EditText title = (EditText) customer.findViewById(R.id.edt_title);
		EditText body = (EditText) customer.findViewById(R.id.edt_text);

		body.setText("내용");
		click(customer, R.id.btn_receive);
		assertEquals("제목을 입력 하세요", text(dialog(), R.id.txtSubTitle));
		click(dialog(), R.id.btn_kpol_ok);
		title.setText("출입카드 추가");
		body.setText("");
		click(customer, R.id.btn_receive);
		assertEquals("내용을 입력 하세요", text(dialog(), R.id.txtSubTitle));
		click(dialog(), R.id.btn_kpol_ok);
		// Neither refusal sent anything: the server has no board rows yet.
		assertTrue(server.find("board").isEmpty());

		body.setText("직원 카드 1장 추가 부탁드립니다");
		click(customer, R.id.btn_receive);
		Dialog confirm = dialog();
		assertEquals("접수 하시겠습니까?", text(confirm, R.id.txtSubTitle));
		click(confirm, R.id.btn_kpol_finish_ok);
		// The result dialog appears only after the request returns, so the test waits for a
		// showing dialog other than the confirm one before reading it.
		MainTest.newDialog(confirm);
		Dialog done = dialog();
		assertEquals("접수 완료 하였습니다", text(done, R.id.txtSubTitle));
		assertEquals("C1001", server.find("board").get(0).get("cust_id"));
		assertEquals("직원 카드 1장 추가 부탁드립니다", server.find("board").get(0).get("text"));
		click(done, R.id.btn_kpol_ok);

		LinearLayout list = (LinearLayout) customer.findViewById(R.id.l_CUSTOMERitem);
		assertEquals(1, list.getChildCount());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				((TextView) list.findViewById(R.id.txt_date)).getText().toString());
		// After a successful send the form is emptied, while the listed entry keeps its title and
		// body for the tap below to copy back.
		assertEquals("", title.getText().toString());
		list.findViewById(R.id.txt_title).performClick();
		assertEquals("출입카드 추가", title.getText().toString());
		assertEquals("직원 카드 1장 추가 부탁드립니다", body.getText().toString());

		// no answer: the progress bar goes, the failure is shown and back works again
		K.ServerIP = NO_SERVER;
		// Port 1 refuses the connection, so the confirmed send fails and the screen must undo its
		// progress state.
		click(customer, R.id.btn_receive);
		click(dialog(), R.id.btn_kpol_finish_ok);
		waitFor("failure", () -> "서비스 연결 실패".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, customer.findViewById(R.id.pBarCustomer).getVisibility());
		// next() checks the started component's class, so this proves the back press went to Main
		// and not elsewhere.
		customer.onBackPressed();
		next(customer, Main.class);
	}
}
