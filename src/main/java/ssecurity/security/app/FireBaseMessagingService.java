/*
 * Handles incoming Firebase Cloud Messaging messages: it updates a stored count, refreshes the
 * visible screen, and either plays an alert sound or posts a notification. onMessageReceived first
 * calls SetSound while this instance has no task and isSTimerRunning is false. SetSound creates
 * the notification channel once on API 26+ and starts a timer that repeats every three seconds.
 * Next, sendNotification runs for a data payload and again for a notification body. It picks the
 * shared static mPlayer from a stored sound code and stores the count through Kpol_DB. K.vShowYn,
 * which screens such as Customer set in onResume, decides between playing at once and notifying.
 */
package ssecurity.security.app;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ssecurity.security.app.db.Kpol_DB;
import ssecurity.security.app.fcm.NotificationBroadcastReceiver;

public class FireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Set by SetSound; once it is set, later messages handled by this instance skip SetSound.
     */
    TimerTask myTask;

    public static MediaPlayer mPlayer; // MediaPlayer 클래스 변수 선언
    public static NotificationManager mNotific;
    public static CharSequence _v_name = "보안알림";
    public static String _v_desc = "아래 중요도를 반드시 [보통 소리없음]으로 설정하여야 합니다.";
    /**
     * Static, so after SetSound schedules the timer it stays true for every service instance in
     * the same process.
     */
    public static boolean isSTimerRunning ;
    public static int _v_imp = NotificationManager.IMPORTANCE_LOW;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i(TAG, "onMessageReceived");
        try {

            // The timer starts only when this instance has no task and no instance has started one
            // before.
            if (myTask == null) {
                if (isSTimerRunning == false) {

                    Log.i(TAG, "isSTimerRunning" + isSTimerRunning);
                    SetSound();
                } else {
                    Log.i(TAG, "isSTimerRunning" + isSTimerRunning);
                }
            } else {
                Log.i(TAG, "isSTimerRunning myTask is not null");
            }

        } catch (Exception e) {
            Log.d("onHandleIntent =>", "[Main->onHandleIntent ERROR ", e);
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // A message with both a data payload and a notification body passes through
            // sendNotification twice, updating the count each time.
            Log.d(TAG, "Message data payload: " + remoteMessage.getData().toString());
            // The map's toString text is passed, so the characters read at positions 9 to 15 come
            // from that rendering.
            sendNotification(remoteMessage.getData().toString());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    public void SetSound() {


        mNotific = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel mChannel = null;
        if (Build.VERSION.SDK_INT >= 26) {
            Log.i("channel", "channel out");

            // reCreate1 is a one-time marker: the first time it is missing, channelcreate is reset
            // to empty so the channel is created below even if channelcreate already held "Y".
            String reCreate = getSharedPreferences("SKEY", MODE_PRIVATE).getString("reCreate1","");
            if(reCreate.equals(""))
            {
                Log.i("channel", "channel reCreate");

                SharedPreferences.Editor editor = getSharedPreferences("SKEY", MODE_PRIVATE).edit();
                editor.putString("reCreate1", "Y");
                editor.commit();

                editor = getSharedPreferences("SKEY", MODE_PRIVATE).edit();
                editor.putString("channelcreate", "");
                editor.commit();

            }


            String cc =getSharedPreferences("SKEY", MODE_PRIVATE).getString("channelcreate","");

            // The channel is created only while channelcreate is empty, then marked "Y" so later
            // calls skip creation.
            if(cc.equals(""))
            {
                Log.i("channel", "channel Create");

                String channelId = getString(R.string.channel_name);
                mChannel = new NotificationChannel(channelId, _v_name, _v_imp);

                mChannel.setDescription(_v_desc);
                mChannel.setLightColor(Color.CYAN);
                mChannel.setShowBadge(true);
                mChannel.enableVibration(true);
                // No delay, then 500 ms of vibration.
                mChannel.setVibrationPattern(new long[]{0, 500});

                mNotific.createNotificationChannel(mChannel);
                SharedPreferences.Editor editor = getSharedPreferences("SKEY", MODE_PRIVATE).edit();
                editor.putString("channelcreate", "Y");
                editor.commit();


            }
        }


        // Every 3000 ms after a first 3000 ms delay, on the timer's own thread, the task restarts
        // mPlayer if K.vRecentSoundStatus is "0". sendNotification sets it to "0" for sound mode
        // "2", and Customer's onCreate and onResume set it back to "1". So with mode "2" in the
        // background the sound repeats every three seconds until such a screen resumes.
        myTask = new TimerTask() {
            @Override
            public void run() {

                if (K.vRecentSoundStatus.equals("0"))
                {
                    Log.i("TAG", "TIMER mplay()");
                    mplay();
                }

            }
        };
        K.signalTimer = new Timer();

        K.signalTimer.schedule(myTask, 3000, 3000);

        isSTimerRunning = true;
    }


    /**
     * Starts the shared player; it is called from sendNotification and from the timer thread.
     */
    private void mplay() {
        mPlayer.start();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Plays the alert sound, or posts a notification when the app is not in front.
     *
     * @param text FCM message received.
     */
    private void sendNotification(String text) {


        // Characters 9 to 15 hold the count of new messages. A text too short to hold it, or no
        // text, adds none.
        String chk = (text == null || text.length() < 16) ? "0000000" : text.substring(9, 16);

        // getRunningTasks(1) returns at most the most recent task, and its top activity decides
        // which screen is refreshed below.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // With no running task no screen is in front.
        ComponentName cn = tasks.isEmpty() ? null : tasks.get(0).topActivity;

        Kpol_DB db = new Kpol_DB(this);
        db.open();
        // The sound mode and sound file codes come from the database. setUpdate stores the seven
        // count characters, and its int result becomes the notification number and badge count.
        K.vSetSoundgb = db.setSoundgb("R", "");
        K.vSoundFile = db.setSoundValue("R", "");

        // chk is always seven characters, so this substring is the whole value; for short or null
        // text it is "0000000".
        int result = db.setUpdate("U", chk.substring(0, 7));
        db.close();

        // Only "0" to "3" assign a player. Any other value keeps the previous player, which is
        // null on the first message. A replaced player is released.
        MediaPlayer oldPlayer = mPlayer;
        if (K.vSoundFile.equals("0")) {
            mPlayer = MediaPlayer.create(FireBaseMessagingService.this, R.raw.letter);
        } else if (K.vSoundFile.equals("1")) {
            mPlayer = MediaPlayer.create(FireBaseMessagingService.this, R.raw.s_pure_bell);
        } else if (K.vSoundFile.equals("2")) {
            mPlayer = MediaPlayer.create(FireBaseMessagingService.this, R.raw.ding_dong);
        } else if (K.vSoundFile.equals("3")) {
            mPlayer = MediaPlayer.create(FireBaseMessagingService.this, R.raw.siren);
        }
        if (oldPlayer != null && oldPlayer != mPlayer) oldPlayer.release();

        mPlayer.setLooping(false);   // true:반복재생, false:반복재생안함

        try {
        // Refreshes the screen that is in front, if any. Any exception is ignored.
        if (cn.getClassName().equals("ssecurity.security.app.Main")) {
                Main.status_call();
            } else if (cn.getClassName().equals("ssecurity.security.app.Alert")) {
                Alert.getStatus();
            }
        } catch (Exception e) {

        }



        // While a screen is showing, sound modes "1" and "2" only play once. No notification is
        // posted and the repeat flag is left unchanged.
        if (K.vShowYn.equals("Y")) {

            if (K.vSetSoundgb.equals("1") || K.vSetSoundgb.equals("2")) {
                mplay();
            }

        } else {


            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            Intent intent;
            // A tap opens Main when K.cust_cnt is above zero and Intro otherwise, with extra msg
            // set to true. CLEAR_TOP with SINGLE_TOP delivers the intent to an existing instance
            // instead of stacking a new one.
            if (K.cust_cnt > 0) {
                intent = new Intent(this, Main.class);
            } else {
                intent = new Intent(this, Intro.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("msg", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);


            // API 26 and above need the channel id, taken from the same string resource SetSound
            // uses. Both branches post under a fixed id, so each new message replaces the previous
            // notification.
            if (Build.VERSION.SDK_INT >= 26) {
                Notification notification =
                        new Notification.Builder(this, getString(R.string.channel_name))
                                .setContentTitle(getString(R.string.app_name))
                                .setNumber(result)
                                .setContentText("보안 메시지 도착")
                                .setSmallIcon(R.drawable.ic_launcher)


                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                                .setDeleteIntent(getDeleteIntent())
                                .build();
                mNotific.notify(K.CA_GCM_MAIN, notification);
            } else {

                final NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText("보안 메시지 도착"))
                        .setWhen(System.currentTimeMillis())
                        .setContentText("보안 메시지 도착")
                        .setAutoCancel(true)
                        .setVibrate(new long[]{0, 500});

                builder.setDeleteIntent(getDeleteIntent());
                builder.setContentIntent(pendingIntent);
                notificationManager.notify(NOTIFICATION_ID, builder.build());
                // Only on this older path is the count also sent as a launcher badge broadcast.
                updateIconBadgeCount(FireBaseMessagingService.this, result);
            }

            // Modes "1" and "2" play now. Mode "2" also sets vRecentSoundStatus to "0", so the
            // timer task keeps replaying the sound.
            if (K.vSetSoundgb.equals("1") || K.vSetSoundgb.equals("2")) {
                mplay();
            }

            if (K.vSetSoundgb.equals("2")) {
                K.vRecentSoundStatus = "0";
            }

        }

    }

    /**
     * Broadcasts BADGE_COUNT_UPDATE with the package, launcher class and count; launchers that do
     * not listen for this action ignore it.
     */
    public void updateIconBadgeCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        intent.putExtra("badge_count", count);
        sendBroadcast(intent);
    }

    /**
     * Returns the class name of the activity that the package manager reports as this app's launch
     * entry.
     */
    private String getLauncherClassName(Context context) {
        String packageName = context.getPackageName();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent.getComponent().getClassName();
    }
    /* 알림을 지웠을 때 보낼 인텐트 */
    protected PendingIntent getDeleteIntent() {

        Log.i(TAG, "NotificationChannel getDeleteIntent");
        // The broadcast goes to NotificationBroadcastReceiver with action notification_cancelled.
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same intent.
        Intent intent = new Intent(getBaseContext(), NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        return PendingIntent.getBroadcast(getBaseContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
    /**
     * Fixed id for notifications posted below API 26, so each new one replaces the last.
     */
    public static final int NOTIFICATION_ID = 1;
}
