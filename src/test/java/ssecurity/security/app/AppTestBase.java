package ssecurity.security.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.CompanyServer;

/**
 * Runs the app as the phone runs it, against the stand-in servers: the device's part (line number,
 * the answer to the phone permission, playable media) is set through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String PHONE = "01011112222";

	CompanyServer server;

	@Before
	public void startHost() throws Exception {
		server = new CompanyServer(Paths.get("stubs/server/data.txt"));
		server.start(0, 33002);
		device(RuntimeEnvironment.getApplication(), PHONE);
		K.ServerIP = server.url();
		K.vIOT_IP = "127.0.0.1";
		K.sp_itemno = 0;
		K.cust_cnt = 0;
		K.vShowYn = "";
		K.vRecentSoundStatus = "1";
	}

	@After
	public void stopHost() throws Exception {
		server.stop();
		if (K.signalTimer != null) K.signalTimer.cancel();
		FireBaseMessagingService.isSTimerRunning = false;
	}

	/** The phone's part: its line number, a yes to READ_PHONE_STATE, and media that plays. */
	static void device(Application app, String phone) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Runs the main looper until the condition holds, while the app's threads and servers work. */
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Holds the app's requests, which run one after another, until the latch is counted down. */
	static CountDownLatch holdRequests() {
		CountDownLatch gate = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		return gate;
	}

	/** A server address where nothing answers. */
	static final String NO_SERVER = "http://127.0.0.1:1/CustApp";

	/** Launches Intro from the launcher intent, as the phone does. */
	static Intro launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Intro.class, launcher).setup().get();
	}

	/** From a fresh install: notice, consent with the box ticked, login, and Main for the remembered site. */
	static Main login() {
		Intro intro = launch();
		click(dialog(), R.id.btn_kpol_ok3);
		Dialog consent = dialog();
		consent.findViewById(R.id.chno_private).performClick();
		click(consent, R.id.btn_kpol_private_ok);
		Main main = next(intro, Main.class);
		waitFor("status", () -> ((TextView) main.findViewById(R.id.btn_default_msg)).length() > 0);
		return main;
	}

	/** The activity that the given one started, created as the phone would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) {
		waitFor(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent.getComponent());
		if (!intent.getComponent().getClassName().equals(type.getName())) fail("started " + intent.getComponent());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		return d;
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
