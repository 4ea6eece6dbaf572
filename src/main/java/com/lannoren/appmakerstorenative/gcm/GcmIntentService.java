/*
 * Receives Firebase messages and turns each data payload into a notification whose tap opens a
 * screen chosen from that payload. onMessageReceived hands the data map to sendNotification, which
 * builds and posts the notification. getPendingIntent picks the target: a program step for
 * calendar data, an event detail above the events list for event data, and MainActivity otherwise
 * or on any parse error. The NotificationManager fetched in onCreate posts every notification.
 */
package com.lannoren.appmakerstorenative.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.MainActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.gadgets.events.EventsDetailFragment;
import com.lannoren.appmakerstorenative.gadgets.events.EventsMainFragment;
import com.lannoren.appmakerstorenative.gadgets.program.ProgramStepFragment;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.LauncherUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class GcmIntentService extends FirebaseMessagingService {

    public static final String TAG = "GCM Service";
    public static final int NOTIFICATION_ID = 100;
    public static final String BUNDLE_KEY = "gcmintentservice_bundle";
    private NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d(TAG, "From: " + message.getFrom());
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());
            sendNotification(message.getData());
        }
        // A notification payload is only logged. Without data, no notification is shown.
        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }
    }

    private void sendNotification(Map<String, String> data) {
        String msg = data.get("message");
        PendingIntent pendingIntent = getPendingIntent(data);
        NotificationCompat.Builder nb = LauncherUtils.getNotificationWithView(this, msg,
                getString(R.string.app_name), pendingIntent);


        // Big text style lets a long message expand instead of being cut to one line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(msg);
        nb.setStyle(bigTextStyle);

        // A new random id per message keeps later notifications from replacing earlier ones.
        final int randomID = new Random().nextInt();

        mNotificationManager.notify(randomID, nb.build());
    }

    private PendingIntent getPendingIntent(Map<String, String> data) {
        PendingIntent pendingIntent = null;
        try {
            // Calendar payloads use flat keys. Long.parseLong throws NumberFormatException when a
            // key is missing or not numeric, and the catch below turns that into the MainActivity
            // fallback.
            if (data.containsKey("calendar_data_id")) {
                long gadgetId = Long.parseLong(data.get("added_widget_id"));
                long calendar_data_id = Long.parseLong(data.get("calendar_data_id"));

                GadgetParamBundle params = new GadgetParamBundle();
                params.setGadgetId(gadgetId);
                if (calendar_data_id > 0) {
                    params.getBundle().putLong("calendar_data_arg", calendar_data_id);
                    Intent childIntent = GadgetActivity.getStartIntent(
                            this,
                            ProgramStepFragment.class.getName(),
                            params.getBundle()
                    );

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntentWithParentStack(childIntent);

                    // The calendar id doubles as the request code, so different entries get
                    // separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras when the
                    // same id repeats. For example, calendar_data_id "42" gives request code 42.
                    pendingIntent = stackBuilder.getPendingIntent((int)calendar_data_id, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            } else if (data.containsKey("data")) {
                // Event payloads carry a JSON string under "data". optLong yields 0 for an absent
                // key, so a missing event_id skips to the fallback.
                JSONObject jData = new JSONObject(data.get("data"));

                long gadgetId = jData.optLong("added_widget_id");
                GadgetParamBundle params = new GadgetParamBundle();
                params.setGadgetId(gadgetId);

                long eventId = jData.optLong("event_id");
                if (eventId > 0) {
                    params.setParentId(eventId);
                    Intent childIntent = GadgetActivity.getStartIntent(
                            this,
                            EventsDetailFragment.class.getName(),
                            params.getBundle()
                    );

                    Intent parentIntent = GadgetActivity.getStartIntent(
                            this,
                            EventsMainFragment.class.getName(),
                            params.getBundle()
                    );

                    // The parent is added first, then the child, so Back from the event detail
                    // lands on the events list.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntentWithParentStack(parentIntent);
                    stackBuilder.addNextIntent(childIntent);

                    pendingIntent = stackBuilder.getPendingIntent((int)eventId, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for unknown payloads, non-positive ids or any exception. Request code 0 is
        // shared, so this one PendingIntent is reused and updated each time.
        if (pendingIntent == null) {
            Intent intent = new Intent(this, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
    }
}
