/*
 * Shows, refreshes or removes the ongoing notification for radio playback and keeps the calling
 * Service in the foreground while it is shown. The stop state removes the notification; every
 * other state builds one whose buttons send pause and stop intents back to MediaStreamingService
 * and whose tap opens the app's launch activity. Each call posts under the same id, so a new state
 * replaces the old notification instead of adding another.
 */
package com.lannoren.appmakerstorenative.gadgets.radio;

import android.app.PendingIntent;
import android.app.Service;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.utils.LauncherUtils;

public class RadioLauncherUtils extends LauncherUtils {
    @SuppressWarnings("WeakerAccess")
    public static final int STATE_LOADING = 1;
    @SuppressWarnings("WeakerAccess")
    public static final int STATE_PLAY = 2;
    @SuppressWarnings("WeakerAccess")
    public static final int STATE_PAUSE = 3;
    @SuppressWarnings("WeakerAccess")
    public static final int STATE_STOP = 4;

    /**
     * Fixed id shared by every startForeground call, so each new state replaces the previous
     * notification.
     */
    private static final int PLAY_NOTIFICATION_ID = 10;

    public static void generatePlayNotification(Service context, int state, String radioTitle) {
        // Stop removes the notification (true) and takes the service out of the foreground;
        // nothing is built.
        if (state == STATE_STOP){
            context.stopForeground(true);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "id.instapp.apps.appUSSISoftwareMobilemuted_notification_channel");

            // Defaults, kept for any state that matches no case below, such as 0; such a state
            // also gets no action buttons.
            int notificationIconResId = android.R.drawable.ic_media_play;
            int descriptionStringResId = R.string.notification_playing;

            // Request codes 0 and 1 keep the two PendingIntents distinct, and FLAG_CANCEL_CURRENT
            // replaces any earlier one. The play/pause button and both play and pause actions
            // share pitPause, so the service itself decides whether to pause or resume.
            PendingIntent pitPause  = PendingIntent.getService(context, 0, MediaStreamingService.getPausePlayingIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);
            PendingIntent pitStop   = PendingIntent.getService(context, 1, MediaStreamingService.getStopPlayingIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_radio_gadget);
            remoteViews.setOnClickPendingIntent(R.id.play, pitPause);
            remoteViews.setOnClickPendingIntent(R.id.stop, pitStop);

            switch (state) {
                case STATE_LOADING:
                    descriptionStringResId = R.string.notification_loading;
                    notificationIconResId = android.R.drawable.stat_sys_download;
                    // Indeterminate progress bar (max 0, progress 0) while the stream is loading.
                    builder.setProgress(0,0,true);
                    break;
                case STATE_PLAY:
                    notificationIconResId = R.drawable.ic_media_play;
                    // The custom layout's button shows the action a tap would take: pause while
                    // playing, play while paused.
                    remoteViews.setImageViewResource(R.id.play, R.drawable.ic_media_pause);
                    descriptionStringResId = R.string.notification_playing;

                    builder.addAction(R.drawable.ic_media_pause, context.getText(R.string.notification_radio_button_pause), pitPause)
                       .addAction(R.drawable.ic_media_stop, context.getText(R.string.notification_radio_button_stop), pitStop);
                    break;
                case STATE_PAUSE:
                    notificationIconResId = R.drawable.ic_media_pause;
                    remoteViews.setImageViewResource(R.id.play, R.drawable.ic_media_play);
                    descriptionStringResId = R.string.notification_paused;

                    builder.addAction(R.drawable.ic_media_play, context.getText(R.string.notification_radio_button_play), pitPause)
                            .addAction(R.drawable.ic_media_stop, context.getText(R.string.notification_radio_button_stop), pitStop);
                    break;
            }

            remoteViews.setTextViewText(R.id.tvTitle, radioTitle);
            remoteViews.setTextViewText(R.id.tvDescription, context.getString(descriptionStringResId));

            String tickerMessage = context.getString(descriptionStringResId);
            builder.setTicker(tickerMessage)
                    .setContentText(tickerMessage)
                    .setContentTitle(radioTitle)
                    .setSmallIcon(notificationIconResId)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0,  getLaunchIntent(context), PendingIntent.FLAG_UPDATE_CURRENT));

            // Loading keeps the standard layout so the progress bar set above stays visible; a
            // custom content view would replace it.
            if (state != STATE_LOADING) {
                builder.setContent(remoteViews);
            }

            context.startForeground(PLAY_NOTIFICATION_ID, builder.build());
        }
    }
}
