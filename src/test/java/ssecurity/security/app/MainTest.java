/*
 * Checks Main after login. As the spinner moves, the status text and tile images follow each site.
 * Remote disarm and arm run behind a confirm dialog and change the server's open_gb. The CCTV tile
 * starts an installed viewer, opens a picker for several DVRs or tells there is none, and the
 * beacon tile opens its app, its store page or a signup notice. The helpers select a site and wait
 * for K.sp_itemno to follow, read a background's resource id, register a launchable package, and
 * wait for a dialog newer than a given one.
 */
package ssecurity.security.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dashboard, remote arm and disarm, CCTV, beacon tile. */
public class MainTest extends AppTestBase {

	/**
	 * K.sp_itemno is what the wait watches, so when this returns the selection handler has
	 * processed the switch.
	 */
	static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		waitFor("site " + position, () -> K.sp_itemno == position);
	}

	static int background(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * The status text is filled after the server answers, so it is polled rather than read at
	 * once.
	 */
	static void waitForState(Main main, String state) {
		waitFor(state, () -> text(main, R.id.btn_default_msg).equals(state));
	}

	/** Makes an installed app that the phone's launcher can open. */
	static void install(String pkg) {
		PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
		ComponentName c = new ComponentName(pkg, pkg + ".Launch");
		shadowOf(pm).addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(c, f);
	}

	/**
	 * Compares by identity with the earlier dialog and also requires it to be showing, since
	 * result dialogs appear only after a request returns.
	 */
	static Dialog newDialog(Dialog before) {
		waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void dashboardShowsTheSitesStatusAndFollowsTheSpinner() {
		Main main = login();
		assertEquals("경계", text(main, R.id.btn_default_msg));
		assertEquals(Color.BLUE, ((TextView) main.findViewById(R.id.btn_default_msg)).getCurrentTextColor());
		assertEquals(R.drawable.btn_main_info, background(main, R.id.imgMyinfo));
		assertEquals(R.drawable.btn_main_openlock, background(main, R.id.imgOpenlock));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_ubiot).getVisibility());
		// C1002's message is not read yet; the newest of this site is shown with its date
		assertEquals("1", text(main, R.id.txt_messagebox));
		assertEquals(R.drawable.message_box, background(main, R.id.img_messagebox));
		assertEquals("본점 출입문 열림", text(main, R.id.btn_msg2));
		assertTrue(text(main, R.id.btn_msg1).matches("\\[ \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d \\]"));

		select(main, R.id.sp_place_co_name, 2);
		waitForState(main, "부분경계");
		// Switching sites stores the new site's id as bcust_id, the same key that Intro's login
		// reads to restore the site.
		assertEquals("C1003", main.getSharedPreferences("SKEY", 0).getString("bcust_id", ""));
		assertEquals(R.drawable.main_info_off, background(main, R.id.imgMyinfo));
		assertEquals(R.drawable.main_lock_off, background(main, R.id.imgLock));
		assertEquals(R.drawable.message_box_grey, background(main, R.id.img_messagebox));
		assertEquals(View.GONE, main.findViewById(R.id.btn_ubiot).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.btn_beacon).getVisibility());
		assertEquals("", text(main, R.id.btn_msg2));
		// a disabled tile does nothing
		click(main, R.id.btn_info_edit);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void remoteDisarmAndArmAfterConfirmation() {
		Main main = login();
		click(main, R.id.btn_remote1);
		Dialog confirm = dialog();
		assertEquals("원격 해제", text(confirm, R.id.txtFinishTitle));
		assertEquals("원격 해제를 실행 하시겠습니까?", text(confirm, R.id.txtSubTitle));
		click(confirm, R.id.btn_kpol_finish_cancel);
		// Cancel leaves open_gb at 1; the confirmed disarm below sets it to 2.
		assertEquals("1", server.first("site", "cust_id", "C1001").get("open_gb"));

		click(main, R.id.btn_remote1);
		Dialog again = dialog();
		click(again, R.id.btn_kpol_finish_ok);
		Dialog result = newDialog(again);
		assertEquals("본점 원격 해제 되었습니다", text(result, R.id.txtproc_msg));
		assertEquals("2", server.first("site", "cust_id", "C1001").get("open_gb"));
		// status_call is static and reloads the status, so the text follows the changed open_gb.
		Main.status_call();
		waitForState(main, "해제");

		click(main, R.id.btn_remote);
		assertEquals("원격 경계를 실행 하시겠습니까?", text(dialog(), R.id.txtSubTitle));
		Dialog arm = dialog();
		click(arm, R.id.btn_kpol_finish_ok);
		assertEquals("본점 원격 경계 되었습니다", text(newDialog(arm), R.id.txtproc_msg));
		Main.status_call();
		waitForState(main, "경계");

		// no answer: the progress bar goes and the failure is told
		K.ServerIP = NO_SERVER;
		click(main, R.id.btn_remote1);
		click(dialog(), R.id.btn_kpol_finish_ok);
		waitFor("failure", () -> "서비스 연결 실패".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, main.findViewById(R.id.pBarMain).getVisibility());
	}

	@Test
	public void cctvOpensTheViewerThePickerOrTellsThereIsNone() {
		install("com.example.dvr.viewer");
		Main main = login();
		click(main, R.id.btn_cctv);
		// For a site with one DVR, the installed viewer is started directly with the DVR's address
		// and name as extras.
		Intent viewer = waitForStarted(main);
		assertEquals("com.example.dvr.viewer", viewer.getComponent().getPackageName());
		assertEquals("10.1.1.10", viewer.getStringExtra("dvrAddress"));
		assertEquals("본점", viewer.getStringExtra("dvrName"));

		select(main, R.id.sp_place_co_name, 1);
		click(main, R.id.btn_cctv);
		waitFor("picker", () -> shadowOf(main).peekNextStartedActivity() != null);
		// The second site has two DVRs, so Main starts the picker for a result instead of a
		// viewer.
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		SelectCCTV picker = org.robolectric.Robolectric.buildActivity(SelectCCTV.class, pick.intent).setup().get();
		LinearLayout rows = (LinearLayout) picker.findViewById(R.id.l_CCTVitem);
		assertEquals(2, rows.getChildCount());
		assertEquals("2번 DVR", ((TextView) rows.getChildAt(1).findViewById(R.id.txtSel01)).getText().toString());
		rows.getChildAt(1).findViewById(R.id.btnSel03).performClick();
		assertTrue(picker.isFinishing());
		// Main gets a cancelled result with no data, yet it still goes on to the row picked and
		// opens that viewer's store page because the viewer is absent.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		// that viewer is not installed: its store page
		assertEquals("market://details?id=com.example.cam.live", shadowOf(main).getNextStartedActivity().getDataString());

		select(main, R.id.sp_place_co_name, 2);
		// Keeping the dialog shown before the click lets newDialog tell the no-CCTV dialog apart
		// from earlier ones.
		Dialog before = ShadowDialog.getLatestDialog();
		click(main, R.id.btn_cctv);
		assertEquals("CCTV 정보가 없습니다", text(newDialog(before), R.id.txtSubTitle));
	}

	@Test
	public void cctvTappedWhileTheStatusIsAwaitedOpensTheViewerOnce() {
		install("com.example.dvr.viewer");
		Main main = login();
		// Holding requests keeps the status reload pending while the tile is tapped. After release
		// the viewer must start exactly once.
		CountDownLatch gate = holdRequests();
		Main.status_call();
		click(main, R.id.btn_cctv);
		gate.countDown();
		assertEquals("com.example.dvr.viewer", waitForStarted(main).getComponent().getPackageName());
		long settled = System.currentTimeMillis() + 1000;
		waitFor("settled", () -> System.currentTimeMillis() > settled);
		// A second of idling shows no further start, so the tap and the status reply did not both
		// open the viewer.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void beaconTileOpensTheAppOrShowsTheCompanyPhone() {
		Main main = login();
		click(main, R.id.btn_beacon);
		// With the beacon app absent the tile opens its store page; once installed, the app is
		// launched with the site's id as transCust_id.
		assertEquals("market://details?id=beaconio.security.app", shadowOf(main).getNextStartedActivity().getDataString());
		install("beaconio.security.app");
		click(main, R.id.btn_beacon);
		assertEquals("C1001", shadowOf(main).getNextStartedActivity().getStringExtra("transCust_id"));

		select(main, R.id.sp_place_co_name, 1);
		Dialog before = ShadowDialog.getLatestDialog();
		click(main, R.id.btn_beacon);
		// The second site lacks the beacon service, so the tile shows a signup notice and Main
		// stays open.
		assertEquals("출근부는 가입후 사용 가능한 서비스십니다.\n\n가입문의 : 1588-0000", text(newDialog(before), R.id.txtproc_msg));
		assertFalse(main.isFinishing());
	}

	/**
	 * Polls because a start can follow a network reply, then takes the intent so the next call
	 * sees the one after it.
	 */
	static Intent waitForStarted(Activity a) {
		waitFor("an app started", () -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}
}
