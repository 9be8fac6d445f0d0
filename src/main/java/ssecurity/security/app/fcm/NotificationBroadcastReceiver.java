package ssecurity.security.app.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ssecurity.security.app.K;

/**
 * Gets the delete intent of the push notification. Dismissing it stops the repeating alarm sound,
 * as opening a screen does.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("notification_cancelled".equals(intent.getAction())) {
			K.vRecentSoundStatus = "1";
		}
	}
}
