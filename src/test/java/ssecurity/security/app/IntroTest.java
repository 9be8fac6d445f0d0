/*
 * Covers Intro's start path. The first launch shows the notice and the consent, logs in with the
 * shadowed line number and opens Main on the site remembered in the SKEY preferences; a later
 * launch goes straight to Main with no dialog. A failed login, from an unknown or absent number or
 * an unreachable server, leaves Intro showing an error text and starts nothing. A newer version
 * reported by the server raises the update dialog that opens the store page, and back asks before
 * finishing. failedLogin() is the shared path to the error state.
 */
package ssecurity.security.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Start and log in. */
public class IntroTest extends AppTestBase {

	@Test
	public void firstStartLogsInAndOpensMainWithTheRememberedSite() {
		Intro first = launch();
		assertTrue(dialog().findViewById(R.id.btn_kpol_ok3).isShown());
		// Writing the remembered site before login makes Main select it, which is position 1 among
		// the three sites loaded.
		first.getSharedPreferences("SKEY", 0).edit().putString("bcust_id", "C1002").commit();

		Main main = login();
		assertEquals(3, K.cust_cnt);
		assertEquals("C1002", K.cust_id);
		assertEquals(1, ((Spinner) main.findViewById(R.id.sp_place_co_name)).getSelectedItemPosition());
		// The completed first start leaves the key preference set to Y.
		assertEquals("Y", main.getSharedPreferences("SKEY", 0).getString("key", ""));

		// the next start skips the notice and the consent
		ShadowDialog.reset();
		Intro again = launch();
		next(again, Main.class);
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	/** From a fresh install, through the notice and the consent, to an error on the intro screen. */
	static Intro failedLogin() {
		Intro intro = launch();
		click(dialog(), R.id.btn_kpol_ok3);
		// Unlike login(), the consent box is not ticked here, yet the server's own error text
		// still arrives, so the request is made either way.
		click(dialog(), R.id.btn_kpol_private_ok);
		waitFor("error", () -> intro.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
		return intro;
	}

	@Test
	public void unknownPhoneShowsTheServersMessage() {
		// A line number the server does not know makes the login fail with the server's message
		// rather than a connection failure.
		device(org.robolectric.RuntimeEnvironment.getApplication(), "01000000000");
		Intro intro = failedLogin();
		assertEquals("등록되지 않은 전화번호입니다", text(intro, R.id.txt_error));
		assertEquals(null, shadowOf(intro).getNextStartedActivity());

		// a phone that reports no line number starts the same way
		device(org.robolectric.RuntimeEnvironment.getApplication(), null);
		assertEquals("등록되지 않은 전화번호입니다", text(failedLogin(), R.id.txt_error));
	}

	@Test
	public void unreachableServerShowsTheFailure() {
		K.ServerIP = NO_SERVER;
		assertEquals("서비스 연결 실패", text(failedLogin(), R.id.txt_error));
	}

	@Test
	public void olderAppVersionAsksForTheUpdate() {
		// The server now reports a version that the app treats as newer than its own, so the login
		// stops at the update dialog.
		server.first("server").put("app_version", "2.1.0");
		Intro intro = launch();
		click(dialog(), R.id.btn_kpol_ok3);
		click(dialog(), R.id.btn_kpol_private_ok);
		waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("업데이트", shadowOf(update).getTitle().toString());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button starts the store intent and finishes Intro; waiting on isFinishing
		// covers both before the intent is read.
		waitFor("store", () -> intro.isFinishing());
		Intent store = shadowOf(intro).getNextStartedActivity();
		assertEquals("market://details?id=ssecurity.security.app", store.getDataString());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() {
		Intro intro = launch();
		intro.onBackPressed();
		assertEquals(getString(R.string.endTitle2Str), text(dialog(), R.id.txtSubTitle));
		click(dialog(), R.id.btn_kpol_finish_cancel);
		assertTrue(!intro.isFinishing());
		intro.onBackPressed();
		click(dialog(), R.id.btn_kpol_finish_ok);
		assertTrue(intro.isFinishing());
	}

	static String getString(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}
}
