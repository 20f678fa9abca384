/*
 * Receives push messages through the GCM library for a sender id returned by Common.getString.
 * onMessage parses the message extra as JSON into a PushMessage and drops it once its expire time
 * has passed. For a message that asks for a notification while the app is not in the foreground,
 * it shows one with lights and vibration. It then broadcasts each unexpired message as
 * <package>.intent.GCM_RECEIVED_ACTION.
 */
package yourapp24.android.tools.alice.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import yourapp24.aivc.api.PushMessage;
import yourapp24.android.system.ForegroundTracker;
import yourapp24.android.system.NotificationHelper;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Static, so the native lookup runs once, when the class loads, before the constructor passes
     * it to super.
     */
    private static final String senderId = Common.getString("4d68b1358bb5b766d3e78f32f574cbdffc7c3494");

    public GCMIntentService() {
        super(senderId);
        Log.d("GCMIntentService", "GCMIntentService init");
    }

    @Override
    protected final void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        if (message != null) {
            try {
                PushMessage msg = PushMessage.fromJson(message);

                // expireTime -1 means no expiry; for example, expireTime 1000 with a current time
                // of 2000 drops the message.
                boolean expired = msg.expireTime != -1L && System.currentTimeMillis() > msg.expireTime;
                if (!expired) {
                    if (msg.hasNotification && !ForegroundTracker.getInstance().isInForeground()) {
                        // Tapping opens <package>.AliceActivity with the PushMessage as the msg
                        // extra; the message id's hash is the notification id, so a repeated id
                        // replaces the earlier notification.
                        Intent intentShow = new Intent(context, Class.forName(this.getPackageName() + ".AliceActivity"));
                        intentShow.putExtra("msg", msg);

                        // Vibration pattern in milliseconds: wait 100, vibrate 200, pause 100,
                        // vibrate 200.
                        long[] vibratePattern = new long[] { 100, 200, 100, 200 };
                        // The icon is resolved by name at runtime, so each app package supplies
                        // its own ic_launcher.
                        int resourceId = getResources().getIdentifier("ic_launcher", "drawable", getPackageName());
                        NotificationHelper.showNotificationWithLights(context, msg.messageId.hashCode(), resourceId, msg.title, msg.message, intentShow, vibratePattern, 0, 0, 0);
                    }

                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction(getPackageName() + ".intent.GCM_RECEIVED_ACTION");
                    broadcastIntent.putExtra("msg", msg);
                    context.sendBroadcast(broadcastIntent);
                }
            } catch (Throwable t) {
                // JSON, class lookup and broadcast failures are only logged.
                Log.d("GCMIntentService", t.getClass().getSimpleName());
                t.printStackTrace();
            }
        }

        Log.d("GCMIntentService", "Message Received: " + message);
    }

    /**
     * Logs the given text with an Error: prefix.
     */
    @Override
    protected final void a(String message) {
        Log.d("GCMIntentService", "Error: " + message);
    }

    /**
     * Logs the given text unchanged.
     */
    @Override
    protected final void b(String message) {
        Log.d("GCMIntentService", message);
    }

}
