/*
 * Starts a system download of a podcast file into the public Downloads folder and posts its own
 * notification once that download succeeds. All the work happens in the constructor. It builds a
 * DownloadManager request, names the file from the title and the first part of the MIME type,
 * enqueues the request and registers two receivers on the given context. One receiver opens the
 * system downloads list when the download manager's notification is tapped. The other waits for
 * the completion broadcast of this download id and then shows a notification that opens the saved
 * file.
 */
package com.lannoren.appmakerstorenative.gadgets.podcasts;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.lannoren.appmakerstorenative.R;

import java.util.StringTokenizer;

public class PodcastsDownloadFile {

    public PodcastsDownloadFile(Context context, String urlDownloadMp3, String title, String downloadType) {

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(urlDownloadMp3);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // The download proceeds only over Wi-Fi; on other networks the request waits.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        StringTokenizer tokenizer = new StringTokenizer(downloadType, "/");
        // Takes the part before the first slash, e.g. "audio" from "audio/mpeg"; downloadType must
        // hold at least one character other than a slash, or nextToken throws.
        String downloadTypeToken = tokenizer.nextToken();

        // An item without a title is named after its file.
        if (title == null) {
            title = downloadUri.getLastPathSegment();
        }
        // The download notification shows the title as given; only the file name and the
        // completion notification use the cleaned form below.
        request.setTitle(title);

        // Slashes become underscores, and colons and question marks are dropped, so the title can
        // serve as a file name; e.g. "Ep 1: A/B?" becomes "Ep 1 A_B".
        title = title.replaceAll("/", "_").replaceAll(":", "").replaceAll("\\?", "");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // Audio and unknown types are saved with .mp3, and video with .mpeg.
        switch (downloadTypeToken) {
            case PodcastsContentFragment.AUDIO:
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        title + ".mp3");

                break;

            case PodcastsContentFragment.VIDEO:
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        title + ".mpeg");
                break;
            default:
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        title + ".mp3");
                break;
        }

        // The returned id links the completion broadcast and the status query to this request.
        long downloadID = manager.enqueue(request);

        // Tapping the download manager's own notification broadcasts this action, which opens the
        // downloads list.
        context.registerReceiver(new DownloadReceiverClicked(), new IntentFilter(
                DownloadManager.ACTION_NOTIFICATION_CLICKED));

        // The instance registers its receiver in its constructor and is not kept.
        new DownloadReceiverEndDownload(context, downloadID, manager, title, downloadType);

    }

    private class DownloadReceiverEndDownload {

        /**
         * A fixed id, so a later completion notification replaces an earlier one that is still
         * showing.
         */
        private static final int NOTIFY_ID = 101;

        /**
         * Local URI of the finished file, set just before receive reads it.
         */
        private String uriDownloadFile;

        public DownloadReceiverEndDownload(final Context context, final long downloadID,
                                           final DownloadManager downloadManager, final String title,
                                           final String downloadType) {

            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context1, Intent intent) {
                    String action = intent.getAction();
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        // Completion broadcasts arrive for every download; the receiver
                        // unregisters itself once its own id arrives.
                        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadID) {
                            context.unregisterReceiver(this);
                        }
                        // The status is read back by id, since the broadcast alone does not say
                        // whether the download succeeded.
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadID);
                        Cursor c = downloadManager.query(query);
                        if (c.moveToFirst()) {
                            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            // Failed downloads produce no notification.
                            if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                uriDownloadFile =
                                        c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                receive(context1, title, downloadType);
                            }
                        }
                    }
                }
            };
            context.registerReceiver(receiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        private void receive(Context context, String title, String downloadType) {
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // The full MIME type, not just its first part, is used to choose the viewer when
                // the notification is tapped.
                i.setDataAndType(Uri.parse(uriDownloadFile), downloadType);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, 0);

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context,
                                "com.example.apps.appSamplenotification_channel");

                mBuilder.setContentTitle(title);
                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                // Auto-cancel removes the notification once it is tapped.
                mBuilder.setAutoCancel(true);
                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher));

                NotificationManager mNotifyMgr =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                mNotifyMgr.notify(NOTIFY_ID, mBuilder.build());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class DownloadReceiverClicked extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                openDownloadActivity(context);
            }
        }

        private void openDownloadActivity(Context context) {
            Intent i = new Intent();
            i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // Needed because the receiving context need not be an Activity, and starting an
            // activity from outside one requires a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
