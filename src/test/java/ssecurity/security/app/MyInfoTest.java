/*
 * Tests the my-info screen reached from Main. open logs in, taps btn_info_edit and waits until the
 * card list shows two rows; rows waits until a list has an exact row count with the progress bar
 * pBarMyinfo GONE, and cell reads one text view of one row. Each test taps a tab button, waits for
 * its list or fields, and compares what is shown. Some tests also read the record held by server,
 * pick another site in sp_place_co_name, or point K.ServerIP at a port that never answers, and
 * check that the screen follows.
 */
package ssecurity.security.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My info's contract, cards, billing and tax invoices. */
public class MyInfoTest extends AppTestBase {

	static MyInfo open() {
		Main main = login();
		click(main, R.id.btn_info_edit);
		MyInfo my = next(main, MyInfo.class);
		// The card list is filled when the screen opens, so waiting for its two rows means each
		// test starts only after that first load's condition holds.
		rows(my, R.id.l_MYINFO2item, 2);
		return my;
	}

	static LinearLayout rows(MyInfo my, int list, int count) {
		LinearLayout rows = (LinearLayout) my.findViewById(list);
		// Both parts must hold at once: a list that already has count rows from an earlier load
		// passes only once pBarMyinfo is GONE too, and a count of 0 waits for an emptied list.
		waitFor(count + " rows", () -> rows.getChildCount() == count && my.findViewById(R.id.pBarMyinfo).getVisibility() == View.GONE);
		return rows;
	}

	static String cell(LinearLayout rows, int row, int id) {
		// row is zero-based, so 1 is the second row; a row past the end gives null here and fails
		// with an exception rather than a failed assert.
		return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void contractTab() {
		MyInfo my = open();
		click(my, R.id.btn_my1);
		// The contract fields fill only after the tab's reply arrives, so the company field being
		// non-empty is the signal to start asserting.
		waitFor("contract", () -> text(my, R.id.my1_bubin).length() > 0);
		assertEquals(View.VISIBLE, my.findViewById(R.id.myinfo_Layer_1).getVisibility());
		assertEquals("1,234,567", text(my, R.id.my1_t_amt));
		assertEquals("본점상사", text(my, R.id.my1_bubin));
		assertEquals("무인경비", text(my, R.id.my1_sform));
		assertEquals("서울시 중구 세종대로 1", text(my, R.id.my1_jaddr));
		assertEquals("010-2222-3333", text(my, R.id.my1_eddang_hp));

		// another site reloads the tab in view
		MainTest.select(my, R.id.sp_place_co_name, 1);
		// Index 1 of the site spinner is expected to be customer C1002, whose company name and
		// amount must replace the first site's in the open tab.
		waitFor("C1002's contract", () -> text(my, R.id.my1_bubin).equals("강남상회"));
		assertEquals("55,000", text(my, R.id.my1_t_amt));
	}

	@Test
	public void cardsTabEditsACard() {
		MyInfo my = open();
		LinearLayout cards = rows(my, R.id.l_MYINFO2item, 2);
		assertEquals("0002", cell(cards, 1, R.id.txtSel01));
		assertEquals("김직원", cell(cards, 1, R.id.txtSel02));

		// btnSel04 on the second row opens that card's edit dialog; after a cancel, the server's
		// card with sn 12 must still hold the old name.
		cards.getChildAt(1).findViewById(R.id.btnSel04).performClick();
		Dialog edit = dialog();
		assertEquals("김직원", ((EditText) edit.findViewById(R.id.edtName)).getText().toString());
		click(edit, R.id.btn_edit_card_cancel);
		assertEquals("김직원", server.first("card", "sn", "12").get("name"));

		cards.getChildAt(1).findViewById(R.id.btnSel04).performClick();
		Dialog again = dialog();
		((EditText) again.findViewById(R.id.edtName)).setText("박직원");
		((EditText) again.findViewById(R.id.edtHp)).setText("01099990000");
		click(again, R.id.btn_edit_card_ok);
		// The result dialog is looked up relative to the edit dialog, which was the latest one
		// before OK was tapped.
		Dialog result = MainTest.newDialog(again);
		assertEquals("카드 정보 수정", text(result, R.id.txtFinishTitle));
		assertEquals("카드 정보가 수정되었습니다", text(result, R.id.txtSubTitle));
		click(result, R.id.btn_kpol_ok);
		// The test waits for the new name in row 1 before checking the phone cell, because the
		// list is refilled after the result is dismissed.
		waitFor("reloaded", () -> cell(cards, 1, R.id.txtSel02).equals("박직원"));
		assertEquals("01099990000", cell(cards, 1, R.id.txtSel03));
	}

	@Test
	public void billingTab() {
		MyInfo my = open();
		click(my, R.id.btn_my3);
		LinearLayout bills = rows(my, R.id.l_MYINFO3item, 2);
		// Row 0 has billed and paid amounts equal; row 1 has nothing paid, so its paid cell reads
		// 0.
		assertEquals("202611", cell(bills, 0, R.id.txtSel01));
		assertEquals("경비료", cell(bills, 0, R.id.txtSel00));
		assertEquals("110,000", cell(bills, 0, R.id.txtSel02));
		assertEquals("110,000", cell(bills, 0, R.id.txtSel03));
		assertEquals("20261125", cell(bills, 0, R.id.txtSel04));
		assertEquals("1,210,000", cell(bills, 1, R.id.txtSel02));
		assertEquals("0", cell(bills, 1, R.id.txtSel03));
		my.onBackPressed();
		next(my, Main.class);
	}

	@Test
	public void taxInvoiceTabAsksForAReissue() throws Exception {
		MyInfo my = open();
		click(my, R.id.btn_my4);
		LinearLayout invoices = rows(my, R.id.l_MYINFO4item, 2);
		assertEquals("2026-12", cell(invoices, 1, R.id.txtSel01));
		assertEquals("2026-12-15", cell(invoices, 1, R.id.txtSel02));
		assertEquals("1,100,000", cell(invoices, 1, R.id.txtSel03));
		assertEquals("110,000", cell(invoices, 1, R.id.txtSel04));
		assertEquals("NTS-2026-1215", cell(invoices, 1, R.id.txtSel05));
		// Taken before the tap so the reissue result can be picked out as a newer dialog.
		Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		invoices.getChildAt(1).findViewById(R.id.btnSel06).performClick();
		Dialog result = MainTest.newDialog(before);
		assertEquals("재발급", text(result, R.id.txtFinishTitle));
		assertEquals("NTS-2026-1215 재발급 요청되었습니다", text(result, R.id.txtSubTitle));
		click(result, R.id.btn_kpol_ok);

		// another site loads its own invoices; the reissue is not asked again
		MainTest.select(my, R.id.sp_place_co_name, 1);
		// The second site is expected to have no invoices, so the wait is for an emptied list.
		rows(my, R.id.l_MYINFO4item, 0);
		assertEquals(result, org.robolectric.shadows.ShadowDialog.getLatestDialog());

		// back waits while a reply is awaited; with none, the failure is shown and back works
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// The socket is bound but never accepts, so a request to it connects and then gets no
			// reply.
			K.ServerIP = "http://127.0.0.1:" + silent.getLocalPort() + "/CustApp";
			click(my, R.id.btn_my3);
			// A full second must pass after the tap so that the billing request is under way when
			// back is pressed.
			long sent = System.currentTimeMillis() + 1000;
			waitFor("request sent", () -> System.currentTimeMillis() > sent);
			my.onBackPressed();
			assertEquals("데이타 수신 중입니다 다시 시도해주세요", ShadowToast.getTextOfLatestToast());
			// No activity is started, which shows the back press was refused while the reply was
			// awaited.
			assertNull(org.robolectric.Shadows.shadowOf(my).getNextStartedActivity());
			waitFor("failure", () -> "서비스 연결 실패".equals(ShadowToast.getTextOfLatestToast()));
		}
		// Once the request fails, the progress bar is hidden again, and back then returns to Main.
		assertEquals(View.GONE, my.findViewById(R.id.pBarMyinfo).getVisibility());
		my.onBackPressed();
		next(my, Main.class);
	}

	@Test
	public void aTabTappedWhileAnotherLoadsLeavesBothLoaded() {
		MyInfo my = open();
		CountDownLatch gate = holdRequests();
		// Both tab taps happen before gate is counted down.
		click(my, R.id.btn_my1);
		click(my, R.id.btn_my3);
		gate.countDown();
		rows(my, R.id.l_MYINFO3item, 2);
		// The contract field still gets filled, so the billing tap did not drop the contract tab's
		// reply.
		assertEquals("본점상사", text(my, R.id.my1_bubin));
	}
}
