// Stand-in for the Android Support Library's v4 NotificationCompat: Builder and BigTextStyle over the
// framework's Notification.Builder (with a channel) and Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Builder here is the framework builder itself, so its channel constructor needs API 26 and
 * setStyle takes framework styles; the library's builder is a separate compat class that also runs
 * on older releases.
 */
public class NotificationCompat {
    public static class Builder extends Notification.Builder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        @Override public Builder setContentTitle(CharSequence title) { super.setContentTitle(title); return this; }
        @Override public Builder setContentText(CharSequence text) { super.setContentText(text); return this; }
        @Override public Builder setTicker(CharSequence ticker) { super.setTicker(ticker); return this; }
        @Override public Builder setWhen(long when) { super.setWhen(when); return this; }
        @Override public Builder setContentIntent(PendingIntent intent) { super.setContentIntent(intent); return this; }
        @Override public Builder setDefaults(int defaults) { super.setDefaults(defaults); return this; }
        @Override public Builder setAutoCancel(boolean autoCancel) { super.setAutoCancel(autoCancel); return this; }
        @Override public Builder setOngoing(boolean ongoing) { super.setOngoing(ongoing); return this; }
        @Override public Builder setSmallIcon(int icon) { super.setSmallIcon(icon); return this; }
        @Override public Builder setLargeIcon(Bitmap icon) { super.setLargeIcon(icon); return this; }
        @Override public Builder setProgress(int max, int progress, boolean indeterminate) { super.setProgress(max, progress, indeterminate); return this; }
        @Override public Builder setContent(RemoteViews views) { super.setContent(views); return this; }
        @Override public Builder setStyle(Notification.Style style) { super.setStyle(style); return this; }
        @Override public Builder addAction(int icon, CharSequence title, PendingIntent intent) { super.addAction(icon, title, intent); return this; }
    }

    public static class BigTextStyle extends Notification.BigTextStyle {
        @Override
        public BigTextStyle bigText(CharSequence text) {
            super.bigText(text);
            return this;
        }
    }
}
