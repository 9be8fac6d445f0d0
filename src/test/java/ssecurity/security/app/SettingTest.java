/*
 * Checks that the alarm settings screen opened from Main shows the stored choices, moves the
 * checks and plays the chosen sound on a tap, and saves the choices so that Main's K fields and
 * Kpol_DB hold them after back.
 */
package ssecurity.security.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import ssecurity.security.app.db.Kpol_DB;

/** Alarm sound settings. */
public class SettingTest extends AppTestBase {

	static boolean checked(Setting s, int id) {
		return ((RadioButton) s.findViewById(id)).isChecked();
	}

	@Test
	public void choicesAreStoredAndReadBackByMain() {
		Main main = login();
		assertEquals("1", K.vSetSoundgb);
		assertEquals("0", K.vSoundFile);
		click(main, R.id.btn_setting_alert);
		Setting setting = next(main, Setting.class);
		assertTrue(checked(setting, R.id.rdoSetSound2));
		assertTrue(checked(setting, R.id.rdoSoundFile1));

		click(setting, R.id.rdoSetSound3);
		click(setting, R.id.rdoSoundFile4);
		assertTrue(checked(setting, R.id.rdoSetSound3));
		assertFalse(checked(setting, R.id.rdoSetSound2));
		assertTrue(checked(setting, R.id.rdoSoundFile4));
		assertFalse(checked(setting, R.id.rdoSoundFile1));
		// Only the tapped sound's player is started; soundPlayer1, the one for the old choice,
		// stays PREPARED.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(setting.soundPlayer4).getState());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(setting.soundPlayer1).getState());

		// Clearing these first shows that Main reads the saved values again on return rather than
		// keeping the old ones.
		K.vSetSoundgb = "";
		K.vSoundFile = "";
		setting.onBackPressed();
		next(setting, Main.class);
		// The stored values are one less than the radio number: the second mode and first sound
		// were 1 and 0, so the third mode gives 2 and the fourth sound gives 3.
		assertEquals("2", K.vSetSoundgb);
		assertEquals("3", K.vSoundFile);
		Kpol_DB db = new Kpol_DB(main);
		db.open();
		// Called with "R", these setters return the stored value.
		assertEquals("2", db.setSoundgb("R", ""));
		assertEquals("3", db.setSoundValue("R", ""));
		db.close();
	}
}
