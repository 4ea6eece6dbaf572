package com.lannoren.appmakerstorenative.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Patterns;

import com.lannoren.appmakerstorenative.MainActivity;
import com.lannoren.appmakerstorenative.R;

import java.util.regex.Pattern;

/**
 * Notification channels, notifications and the intents they open. Extended by the radio's
 * notification helper.
 */
public class LauncherUtils {

    /**
     * The channel ids are the ones the notifying code hands to NotificationCompat.Builder: pushes,
     * geofences and finished downloads use the general channel, the radio player the muted one,
     * the background gadget refresh the update one.
     */
    public static final String CHANNEL_ID = "com.example.apps.appSamplenotification_channel";
    /**
     * The system keeps a channel's sound and importance once it exists, so changed settings need a
     * new id. The ids must also match those given to the builders.
     */
    public static final String MUTED_CHANNEL_ID = "id.instapp.apps.appUSSISoftwareMobilemuted_notification_channel";
    public static final String UPDATE_CHANNEL_ID = "id.instapp.apps.appUSSISoftwareMobilegadgets_update_channel";

    /**
     * The pattern wants a letter, then letters, digits, "+", "." or "-", a colon and at least one
     * more character. For example, "tel:123" matches but "12:30" does not.
     */
    private static final Pattern URI_WITH_SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.\\-]*:.+");

    /**
     * Called once at start; creating a channel again only updates its name.
     */
    public static void createNotificationChannels(Context context) {
        // Channels exist from API 26 on; below it, the channel id given to the builder is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                "Notifications", NotificationManager.IMPORTANCE_DEFAULT));

        NotificationChannel muted = new NotificationChannel(MUTED_CHANNEL_ID,
                "Playback", NotificationManager.IMPORTANCE_LOW);
        // The muted channel has neither sound nor vibration, so a silent notification stays quiet
        // on API 26 and up.
        muted.setSound(null, null);
        muted.enableVibration(false);
        manager.createNotificationChannel(muted);

        NotificationChannel update = new NotificationChannel(UPDATE_CHANNEL_ID,
                "Content updates", NotificationManager.IMPORTANCE_LOW);
        update.setSound(null, null);
        manager.createNotificationChannel(update);
    }

    /**
     * Opens the app as the launcher does: brings its task to the front if it runs, or starts it.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK allows starting this from a notification. Together with MAIN and LAUNCHER,
        // RESET_TASK_IF_NEEDED brings a running task forward as the launcher icon does.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * An intent for what the text names: a link or any "scheme:" text opens as it is, an e-mail
     * address in a new mail, a phone number in the dialer, a bare address ("example.com/page")
     * in the browser, and any other text as a web search.
     */
    public static Intent getLaunchIntent(String text) {
        String target = text == null ? "" : text.trim();
        Intent intent;
        // The first matching check wins, so text with a scheme is never taken for a mail address
        // or a phone number.
        if (URI_WITH_SCHEME.matcher(target).matches()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        } else if (Patterns.EMAIL_ADDRESS.matcher(target).matches()) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + target));
        } else if (Patterns.PHONE.matcher(target).matches()) {
            // Only spaces are dropped: "+1 555 0100" dials "+15550100".
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + target.replace(" ", "")));
        } else if (!target.isEmpty() && Patterns.WEB_URL.matcher(target).matches()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + target));
        } else {
            intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, target);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A tap-to-open notification with the app icon that goes away when tapped. Callers may add a
     * style before building it.
     */
    public static NotificationCompat.Builder getNotificationWithView(Context context, String text,
                                                                     String title,
                                                                     PendingIntent intent) {
        NotificationCompat.Builder builder = newBuilder(context, CHANNEL_ID, text, title, intent);
        // DEFAULT_ALL asks for sound, vibration and lights; from API 26 on, the channel's settings
        // apply instead.
        builder.setDefaults(Notification.DEFAULT_ALL);
        return builder;
    }

    /**
     * Shows the notification under the given id, replacing one shown earlier with that id. A
     * silent one goes to the muted channel and makes no sound.
     */
    public static void generateNotification(Context context, String text, String title,
                                            PendingIntent intent, boolean silent, int id) {
        NotificationCompat.Builder builder = newBuilder(context,
                silent ? MUTED_CHANNEL_ID : CHANNEL_ID, text, title, intent);
        // Below API 26 there are no channels, so leaving out the defaults is what keeps a silent
        // notification quiet there.
        if (!silent) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        if (!TextUtils.isEmpty(text)) {
            // BigTextStyle shows the whole text when expanded, instead of one cut line.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, builder.build());
        }
    }

    private static NotificationCompat.Builder newBuilder(Context context, String channelId,
                                                         String text, String title,
                                                         PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setTicker(text);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(intent);
        builder.setAutoCancel(true);
        return builder;
    }
}
