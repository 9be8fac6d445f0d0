/*
 * Exercises the IoT screens reached from Main. It covers the device list with its per-kind icons,
 * colors and switches, and a switch command whose result comes back through the relay. It also
 * covers the delayed reread after a refresh, row recycling in the adapter, and the sensor detail
 * form with its input checks and version-dependent rows. The rest is automation rules: listed,
 * added, changed and deleted, with spinner loads that must not mix when they overlap. open() is
 * the common start and waits for all five devices. The other helpers render rows fresh from an
 * adapter, read a drawable's resource id, pick a spinner entry and let its handler run, and check
 * a save's refusal toast.
 */
package ssecurity.security.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

/** IoT devices, device detail, automation rules. */
public class IotTest extends AppTestBase {

	/**
	 * Waiting for five rows keeps later row lookups from hitting an empty or half-filled adapter.
	 */
	static Iot open() {
		Main main = login();
		click(main, R.id.btn_ubiot);
		Iot iot = next(main, Iot.class);
		waitFor("devices", () -> ((ListView) iot.findViewById(R.id.l_IOTitem)).getCount() == 5);
		return iot;
	}

	/**
	 * A null recycled view gives a newly inflated row bound to position i of whichever list is
	 * named.
	 */
	static View row(Iot iot, int list, int i) {
		ListView l = (ListView) iot.findViewById(list);
		return l.getAdapter().getView(i, null, l);
	}

	static ToggleButton toggle(Iot iot, int i) {
		return (ToggleButton) row(iot, R.id.l_IOTitem, i).findViewById(R.id.sub_iot_swonyn);
	}

	/**
	 * Reads the resource id the shadow recorded when the drawable was created, so it can be
	 * compared with R.drawable values.
	 */
	static int image(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.sub_iot_image)).getDrawable()).getCreatedFromResId();
	}

	static <T extends View> T view(android.app.Activity a, int id) {
		return a.findViewById(id);
	}

	/**
	 * Polls because these toasts follow network replies; showedToast matches any toast shown so
	 * far, not only the latest.
	 */
	static void toast(String text) {
		waitFor("toast " + text, () -> ShadowToast.showedToast(text));
	}

	@Test
	public void devicesShowTheirStateAndASwitchCommandsThroughTheRelay() {
		Iot iot = open();
		View door = row(iot, R.id.l_IOTitem, 0);
		assertEquals(R.drawable.ic1, image(door));
		assertEquals("출입문", ((TextView) door.findViewById(R.id.sub_iot_txt1)).getText().toString());
		assertEquals(Color.BLUE, ((TextView) door.findViewById(R.id.sub_iot_txt2_1)).getCurrentTextColor());
		// The door's switch is unchecked and its on label is the closed state.
		ToggleButton doorSwitch = toggle(iot, 0);
		assertEquals("닫힘", doorSwitch.getTextOn().toString());
		assertFalse(doorSwitch.isChecked());
		assertEquals("경계", toggle(iot, 1).getTextOn().toString());
		assertEquals(Color.RED, toggle(iot, 1).getCurrentTextColor());
		// The third device has no switch at all, the fourth shows its off icon with a disabled
		// switch, and the fifth hides its image.
		assertEquals(View.INVISIBLE, toggle(iot, 2).getVisibility());
		assertEquals(R.drawable.ia1_off, image(row(iot, R.id.l_IOTitem, 3)));
		assertFalse(toggle(iot, 3).isEnabled());
		assertEquals(View.INVISIBLE, row(iot, R.id.l_IOTitem, 4).findViewById(R.id.sub_iot_image).getVisibility());

		doorSwitch.performClick();
		// The click alone does not check the switch; it turns checked only after the device's
		// report arrives and the list is read again.
		assertFalse(doorSwitch.isChecked());
		toast("출입문 ON 처리되었습니다");
		// the stand-by connection gets the device's report, and the list is read again
		toast("출입문 ON");
		waitFor("door on", () -> toggle(iot, 0).isChecked());
		// The server's door row now holds Y, so the command reached the device table.
		assertEquals("Y", server.first("device", "module_cd", "M-001").get("on_yn"));

		// the refresh button: the relay is told, and the list is read again 10 s later
		long settled = System.currentTimeMillis() + 1000;
		// A second of waiting lets the reload started by the door's report finish, so the check
		// below sees only the refresh's reload.
		waitFor("settled", () -> System.currentTimeMillis() > settled);
		// Turning the fifth device off on the server gives the refresh something to pick up.
		server.first("device", "module_cd", "M-005").put("on_yn", "N");
		long refreshed = System.currentTimeMillis();
		click(iot, R.id.btn_iot_refresh);
		assertEquals("장비의 상태를 다시 읽어오는 중입니다.", shadowOf((android.app.ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage().toString());
		waitFor("light off after the refresh", () -> !toggle(iot, 4).isChecked());
		// More than 9 s between click and change shows the list came from the delayed reread, not
		// from the click itself.
		assertTrue(System.currentTimeMillis() - refreshed > 9000);
	}

	@Test
	public void aReusedRowShowsOnlyItsOwnDevice() {
		// A row first bound to the sensor at position 2 is rebound to positions 1, 4 and 0 in
		// turn. Each time its visibilities, text colors and checked state must match a newly
		// inflated row, so nothing from the previous device stays on the view.
		Iot iot = open();
		ListView list = view(iot, R.id.l_IOTitem);
		View reused = list.getAdapter().getView(2, null, list);
		for (int i : new int[] {1, 4, 0}) {
			list.getAdapter().getView(i, reused, list);
			View fresh = row(iot, R.id.l_IOTitem, i);
			for (int id : new int[] {R.id.sub_iot_image, R.id.sub_iot_lin2, R.id.sub_iot_txt2_3, R.id.sub_iot_swonyn}) {
				assertEquals(fresh.findViewById(id).getVisibility(), reused.findViewById(id).getVisibility());
			}
			for (int id : new int[] {R.id.sub_iot_txt2_1, R.id.sub_iot_txt2_2, R.id.sub_iot_swonyn}) {
				assertEquals(((TextView) fresh.findViewById(id)).getCurrentTextColor(), ((TextView) reused.findViewById(id)).getCurrentTextColor());
			}
			assertEquals(toggle(iot, i).isChecked(), ((ToggleButton) reused.findViewById(R.id.sub_iot_swonyn)).isChecked());
		}
	}

	@Test
	public void sensorDetailLoadsThroughTheRelayAndSavesItsChecks() {
		Iot iot = open();
		ListView list = view(iot, R.id.l_IOTitem);
		// Row, position and id are all 2, the sensor's entry, which opens its detail screen.
		list.performItemClick(row(iot, R.id.l_IOTitem, 2), 2, 2);
		IotDetail detail = next(iot, IotDetail.class);
		EditText t1 = view(detail, R.id.iot_sub_IF1_ed_T1);
		// The threshold fields fill only after the relay answers; waiting on the first one avoids
		// reading the empty defaults.
		waitFor("thresholds", () -> t1.getText().toString().equals("2"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_iot_sub_IF1).getVisibility());
		assertEquals("냉장고 온도", text(detail, R.id.iot_sub_IF1_txt1));
		assertEquals("-20", text(detail, R.id.iot_sub_IF1_ed_O1));
		assertTrue(((android.widget.CheckBox) view(detail, R.id.chkiot_detail_IF1_T1)).isChecked());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iot_sub_lin_ver_120_1).getVisibility());

		// Each save below is refused with a toast naming the faulty field, until all four checks
		// pass and the last save succeeds.
		t1.setText("");
		click(detail, R.id.iot_sub_IF1_bt_save);
		assertEquals("온도1/저온경보 미입력", ShadowToast.getTextOfLatestToast());
		t1.setText("8");
		click(detail, R.id.iot_sub_IF1_bt_save);
		assertEquals("온도1 입력 에러 (저온 < 고온)", ShadowToast.getTextOfLatestToast());
		t1.setText("3");
		((EditText) view(detail, R.id.iot_sub_IF1_ed_O2)).setText("-");
		click(detail, R.id.iot_sub_IF1_bt_save);
		assertEquals("온도2/고온경보 미입력", ShadowToast.getTextOfLatestToast());
		((EditText) view(detail, R.id.iot_sub_IF1_ed_O2)).setText("-4");
		((EditText) view(detail, R.id.iot_sub_IF1_ed_H1)).setText("80");
		click(detail, R.id.iot_sub_IF1_bt_save);
		assertEquals("습도 입력 에러 (저습 < 고습)", ShadowToast.getTextOfLatestToast());
		((EditText) view(detail, R.id.iot_sub_IF1_ed_H1)).setText("30");
		click(detail, R.id.iot_sub_IF1_bt_save);
		toast("저장되었습니다.");
		// The accepted low and second high values reach the server's info row for the sensor.
		assertEquals("3", server.first("info", "dtl_module_cd", "M-003").get("dtl_t_low"));
		assertEquals("-4", server.first("info", "dtl_module_cd", "M-003").get("dtl_o_top"));

		// opened again, with an older sensor: the saved values, without the 1.2.0 rows
		server.first("info", "dtl_module_cd", "M-003").put("dtl_ver", "1.1.0");
		// The successful save returned to the list, so the next started activity is Iot.
		Iot back = next(detail, Iot.class);
		waitFor("devices", () -> ((ListView) back.findViewById(R.id.l_IOTitem)).getCount() == 5);
		((ListView) view(back, R.id.l_IOTitem)).performItemClick(row(back, R.id.l_IOTitem, 2), 2, 2);
		IotDetail again = next(back, IotDetail.class);
		waitFor("saved values", () -> text(again, R.id.iot_sub_IF1_ed_T1).equals("3"));
		assertEquals("30", text(again, R.id.iot_sub_IF1_ed_H1));
		// With the stored version lowered before reopening, the detail hides the version-dependent
		// row.
		assertEquals(View.GONE, again.findViewById(R.id.iot_sub_lin_ver_120_1).getVisibility());

		// another kind shows its own part
		again.onBackPressed();
		Iot third = next(again, Iot.class);
		waitFor("devices", () -> ((ListView) third.findViewById(R.id.l_IOTitem)).getCount() == 5);
		((ListView) view(third, R.id.l_IOTitem)).performItemClick(row(third, R.id.l_IOTitem, 4), 4, 4);
		IotDetail light = next(third, IotDetail.class);
		// A device of another kind fills its own part of the detail layout instead of the
		// sensor's.
		waitFor("IC5 part", () -> light.findViewById(R.id.lin_iot_sub_IC5).getVisibility() == View.VISIBLE);
		assertEquals("조명5", text(light, R.id.iot_sub_IC5_txt5));
	}

	/**
	 * setSelection only schedules the listener; idling the main looper lets the handler run and
	 * start any dependent spinner load.
	 */
	static void pick(IotAASave s, int spinner, int position) {
		((Spinner) s.findViewById(spinner)).setSelection(position);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	static Spinner actions(IotAASave s) {
		return s.findViewById(R.id.iot_aas_a2);
	}

	/**
	 * The refusal is shown without a network round trip, so the latest toast can be read right
	 * after the click.
	 */
	static void save(IotAASave s, String refusal) {
		click(s, R.id.iot_bt_aa_save);
		assertEquals(refusal, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rulesAreListedAddedAndDeleted() {
		Iot iot = open();
		click(iot, R.id.btn_iot_my2);
		ListView rules = view(iot, R.id.l_IOTitem2);
		// The rules tab loads one stored rule; its first line shows the condition and the second
		// the action.
		waitFor("rules", () -> rules.getAdapter() != null && rules.getCount() == 1);
		assertEquals("출입문 열림", ((TextView) row(iot, R.id.l_IOTitem2, 0).findViewById(R.id.sub_iot_aam_txt_line1)).getText().toString());
		assertEquals("조명 켜기", ((TextView) row(iot, R.id.l_IOTitem2, 0).findViewById(R.id.sub_iot_aam_txt_line2)).getText().toString());

		click(iot, R.id.btn_iot_add);
		IotAASave add = next(iot, IotAASave.class);
		Spinner actions = view(add, R.id.iot_aas_a2);
		// Besides the action spinner's two entries, the wait requires the static
		// selected_vaam1_update_gb to be empty before the static codes below are read.
		waitFor("action codes", () -> actions.getAdapter() != null && actions.getCount() == 2 && "".equals(IotAASave.selected_vaam1_update_gb));
		assertEquals(2, ((Spinner) view(add, R.id.iot_aas_d1)).getCount());
		assertEquals("OPEN", IotAASave.selected_vaam1_acc_cd);
		assertEquals("켜기", actions.getSelectedItem());
		assertEquals("ON", IotAASave.selected_vaam2_acc_cd);

		// Choosing the door as the action device reloads the action spinner with the door's codes.
		pick(add, R.id.iot_aas_d2, 1);
		waitFor("the door's action codes", () -> "화재시 열기".equals(actions.getAdapter().getItem(1)));
		pick(add, R.id.iot_aas_a2, 1);
		// The door is also the condition device here, so the save is refused.
		save(add, "조건과 액션에 동일한 기기를 설정할 수 없습니다.");

		pick(add, R.id.iot_aas_d2, 0);
		waitFor("the light's action codes", () -> "끄기".equals(actions.getAdapter().getItem(1)));
		pick(add, R.id.iot_aas_a2, 1);
		((EditText) view(add, R.id.iot_aas_acttime)).setText("");
		// An empty action time is refused once the devices differ.
		save(add, "동작시간을 입력하여 주십시오..");
		((EditText) view(add, R.id.iot_aas_acttime)).setText("30");
		// Going back to the first action after typing 30 saves a rule with that time and the ON
		// code.
		pick(add, R.id.iot_aas_a2, 0);
		click(add, R.id.iot_bt_aa_save);
		toast("저장되었습니다");
		Iot list = next(add, Iot.class);
		ListView saved = view(list, R.id.l_IOTitem2);
		waitFor("two rules", () -> saved.getAdapter() != null && saved.getCount() == 2);
		assertEquals("조명 켜기", ((TextView) row(list, R.id.l_IOTitem2, 1).findViewById(R.id.sub_iot_aam_txt_line2)).getText().toString());
		// The new rule is stored as aam_sn 2 with the typed time and the ON code.
		assertEquals("30", server.first("aam", "aam_sn", "2").get("aam_act_time_2"));
		assertEquals("ON", server.first("aam", "aam_sn", "2").get("aam_act_cd_2"));

		saved.performItemClick(row(list, R.id.l_IOTitem2, 0), 0, 0);
		IotAASave change = next(list, IotAASave.class);
		// The existing rule loads with its ON action and time 10; choosing the second action code
		// changes it on save.
		waitFor("the rule's values", () -> "".equals(IotAASave.selected_vaam1_update_gb) && actions(change).getCount() == 2);
		assertEquals("ON", IotAASave.selected_vaam2_acc_cd);
		assertEquals("10", text(change, R.id.iot_aas_acttime));
		pick(change, R.id.iot_aas_a2, 1);
		click(change, R.id.iot_bt_aa_save);
		// Waiting on rule 1's server row confirms the save updated that rule rather than adding a
		// third.
		waitFor("changed", () -> "OFF".equals(server.first("aam", "aam_sn", "1").get("aam_act_cd_2")));
		Iot changed = next(change, Iot.class);
		ListView after = view(changed, R.id.l_IOTitem2);
		waitFor("two rules", () -> after.getAdapter() != null && after.getCount() == 2);

		after.performItemClick(row(changed, R.id.l_IOTitem2, 0), 0, 0);
		IotAASave edit = next(changed, IotAASave.class);
		waitFor("the rule's values", () -> "".equals(IotAASave.selected_vaam1_update_gb));
		click(edit, R.id.iot_bt_aa_delete);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("삭제하시겠습니까?", shadowOf(ask).getMessage().toString());
		// The negative button leaves both rules; only the positive one deletes.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, server.find("aam").size());
		click(edit, R.id.iot_bt_aa_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toast("삭제되었습니다");
		assertEquals(1, server.find("aam").size());
		next(edit, Iot.class);
	}

	@Test
	public void aDeviceChangedWhileAnotherLoadsGetsItsOwnCodes() {
		Iot iot = open();
		click(iot, R.id.btn_iot_my2);
		click(iot, R.id.btn_iot_add);
		IotAASave add = next(iot, IotAASave.class);
		waitFor("action codes", () -> actions(add).getAdapter() != null && actions(add).getCount() == 2 && "".equals(IotAASave.selected_vaam1_update_gb));
		// Holding the app's serial requests lets both spinner changes happen before either load
		// runs. Once released, the action spinner must show the door's codes and the condition
		// spinner the sensor's, so neither answer lands in the other spinner.
		CountDownLatch gate = holdRequests();
		pick(add, R.id.iot_aas_d2, 1);
		pick(add, R.id.iot_aas_d1, 1);
		gate.countDown();
		waitFor("the door's action codes", () -> actions(add).getCount() == 2 && "화재시 열기".equals(actions(add).getAdapter().getItem(1)));
		waitFor("the sensor's condition codes", () -> "침입감지".equals(((Spinner) view(add, R.id.iot_aas_a1)).getSelectedItem()));
	}
}
