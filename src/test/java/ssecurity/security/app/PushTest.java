/*
 * Hands pushes straight to FireBaseMessagingService.onMessageReceived, after logging in, and
 * checks the unread count in Kpol_DB, the notification posted and the alarm player. inFront sets
 * the task list that ActivityManager reports through its Robolectric shadow, so the service sees a
 * chosen activity on top. The one test runs three cases in order. Each case reads the count just
 * before its push and compares against that.
 */
package ssecurity.security.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import ssecurity.security.app.db.Kpol_DB;

/** A push alert, as the push service hands it to the app. */
public class PushTest extends AppTestBase {

	/** The phone's part: which screen runs in front. */
	static void inFront(String activity) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, activity);
		// setTasks replaces the whole list, so only this activity is reported as running on top.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	static void push(String count) {
		FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).create().get();
		// The count is given as the message's leading digits; the test expects "0000002" to raise
		// the unread count by 2.
		service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("message", count + " 보안 메시지가 도착했습니다"), null));
	}

	static int unread(Context c) {
		Kpol_DB db = new Kpol_DB(c);
		db.open();
		// The test reads the current unread count from setUpdate called with "R" and an empty
		// value.
		int n = db.setUpdate("R", "");
		db.close();
		return n;
	}

	@Test
	public void inFrontItCountsRefreshesAndPlaysElseItNotifiesAndRepeats() throws Exception {
		Main main = login();
		int before = unread(main);
		// Setting the site's open_gb to 2 on the server makes the refresh that follows the push
		// show the state Main is waited on for below.
		server.first("site", "cust_id", "C1001").put("open_gb", "2");
		inFront(Main.class.getName());
		push("0000002");
		assertEquals(before + 2, unread(main));
		MainTest.waitForState(main, "해제");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(FireBaseMessagingService.mPlayer).getState());

		// no screen in front, alarm mode 2: a notification, and the sound repeats until it is dismissed
		main.finish();
		// Main is finished and vShowYn cleared, and sound mode 2 with sound value 3 is stored,
		// before the other activity is put on top.
		K.vShowYn = "";
		Kpol_DB db = new Kpol_DB(main);
		db.open();
		db.setSoundgb("U", "2");
		db.setSoundValue("U", "3");
		db.close();
		inFront("com.example.Other");
		int shown = unread(main);
		push("0000001");
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(main.getString(R.string.channel_name), n.getChannelId());
		// shown was read before the push of "0000001", so the badge number must be exactly one
		// more.
		assertEquals(shown + 1, n.number);
		assertEquals(Main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("0", K.vRecentSoundStatus);
		// Firing deleteIntent acts as dismissing the notification, after which vRecentSoundStatus
		// is expected to turn from 0 to 1.
		n.deleteIntent.send();
		waitFor("the sound stops", () -> "1".equals(K.vRecentSoundStatus));
		assertTrue(shadowOf(FireBaseMessagingService.mPlayer).getState() == ShadowMediaPlayer.State.STARTED);

		// a short notification, with no task running: notified all the same, nothing counted
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
		nm.cancelAll();
		int counted = unread(main);
		FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).create().get();
		// An empty data map with a body makes a notification message; its number must equal the
		// count read before, so nothing was added.
		service.onMessageReceived(new RemoteMessage("sender", Collections.emptyMap(), "보안 메시지"));
		assertEquals(counted, shadowOf(nm).getAllNotifications().get(0).number);
	}
}
