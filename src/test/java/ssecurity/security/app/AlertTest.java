/*
 * Drives the alert screen from a logged-in Main and checks three things. First, the list read for
 * the first site against the server's data and the app's database. Second, the new mark after
 * switching sites through the spinner, which shows and is then cleared by a second setList. Third,
 * clearing everything through the confirm dialog. The helpers build rows straight from the adapter
 * and count stored messages by opening the app's database from the activity itself.
 */
package ssecurity.security.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import ssecurity.security.app.db.Kpol_DB;

/** Alert messages. */
public class AlertTest extends AppTestBase {

	/**
	 * Passing null as the view to recycle makes the adapter inflate and bind a new row for
	 * position i, so the row shows what the adapter binds now.
	 */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/**
	 * Opens and closes its own database handle around one query, so the count reflects what the
	 * screen has written by then.
	 */
	static int stored(Alert a, String custId) {
		Kpol_DB db = new Kpol_DB(a);
		db.open();
		int n = db.checkListforMsg(custId).size();
		db.close();
		return n;
	}

	@Test
	public void listsTheSitesMessagesMarksNewOnesAndClearsAll() {
		Main main = login();
		click(main, R.id.btn_GCM_msg);
		Alert alert = next(main, Alert.class);
		ListView list = (ListView) alert.findViewById(R.id.l_ALERTitem);
		waitFor("list", () -> list.getAdapter() != null);
		// the month-old message was dropped; the rest oldest first, read already
		assertEquals(2, list.getAdapter().getCount());
		// The database holds the same two rows the list shows.
		assertEquals(2, stored(alert, "C1001"));
		assertEquals("본점 경계 설정", ((TextView) row(list, 0).findViewById(R.id.txtSel02)).getText().toString());
		assertEquals("본점 출입문 열림", ((TextView) row(list, 1).findViewById(R.id.txtSel02)).getText().toString());
		assertTrue(((TextView) row(list, 0).findViewById(R.id.txtSel01)).getText().toString()
				.matches("\\[ \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d \\]"));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.imgNew).getVisibility());

		MainTest.select(alert, R.id.sp_place_co_name, 1);
		// Selecting the second site reloads the list; waiting on the count keeps the asserts below
		// from reading the first site's rows.
		waitFor("C1002's list", () -> list.getAdapter().getCount() == 1);
		assertEquals("강남점 해제", ((TextView) row(list, 0).findViewById(R.id.txtSel02)).getText().toString());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.imgNew).getVisibility());
		// Reloading after the row was listed once turns the new mark off.
		alert.setList();
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.imgNew).getVisibility());

		click(alert, R.id.btn_clean_alert);
		Dialog ask = dialog();
		assertEquals("삭제 하시겠습니까?", text(ask, R.id.txtSubTitle));
		// Cancelling leaves the one row in place; only the OK button empties the list.
		click(ask, R.id.btn_kpol_finish_cancel);
		assertEquals(1, list.getAdapter().getCount());
		click(alert, R.id.btn_clean_alert);
		click(dialog(), R.id.btn_kpol_finish_ok);
		assertNull(list.getAdapter());
		// Clearing removes the stored messages of both sites, not only those of the selected one.
		assertEquals(0, stored(alert, "C1001") + stored(alert, "C1002"));

		alert.onBackPressed();
		next(alert, Main.class);
	}
}
