/*
 * Plays a network audio stream in a started service through RadioPlayer, steered by intents whose
 * EXTRA_COMMAND selects play, stop, pause toggle or status query, with play as the default. Player
 * callbacks set the stopped and paused flags, post notifications and send local broadcasts
 * carrying the command and current id, which MediaStreamingReceiver subclasses turn into
 * onStatusChanged or onError calls. A partial wake lock is held exactly while the last broadcast
 * was a play event. A phone state listener, registered after a play succeeds, pauses during calls
 * and resumes afterwards only if it was the one that paused.
 */
package com.lannoren.appmakerstorenative.gadgets.radio;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.gadgets.radio.player.ExtractorRendererBuilder;
import com.lannoren.appmakerstorenative.gadgets.radio.player.RadioPlayer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.Util;

public final class MediaStreamingService extends Service implements RadioPlayer.Listener {

    public static final String EXTRA_TITLE = "extra_title";

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_COMMAND = "command";
    private static final String EXTRA_ID = "id";
    private static final String TAG = MediaStreamingService.class.getSimpleName();

    /**
     * These codes are used both in intents sent to the service and in the broadcasts it sends back
     * to receivers.
     */
    public static final int COMMAND_PLAY = 1;
    public static final int COMMAND_STOP = 2;
    public static final int COMMAND_PAUSE = 3;
    public static final int COMMAND_PAUSE_NO_RESUME = 4;
    public static final int COMMAND_PLAY_NO_PAUSE = 5;
    public static final int COMMAND_GET_STATUS = 6;
    public static final int COMMAND_REPORT_ERROR = 7;

    private RadioPlayer mPlayer;
    private LocalBroadcastManager mLocalBroadcast;
    /**
     * Starts true so a status query before anything has played reports a stop event.
     */
    private boolean mIsStopped = true;
    private boolean mIsPaused;
    private boolean isContentLoaded;
    private String mTitle;
    private long mCurrentPlayingId;

    private long playerPosition;
    private PowerManager.WakeLock mWakeLock;
    private boolean mIsWakeLocked;

    public static Intent getStartServiceAndPlayIntent(Context context, String urlToPlay, long id, String title) {
        // Caches the TelephonyManager in a static field; onStartCommand registers the call
        // listener only when this has been set.
        manager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        Intent intent = new Intent(context, MediaStreamingService.class);
        intent.putExtra(EXTRA_URL, urlToPlay);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    public static Intent getStopPlayingIntent(Context context) {
        Log.i(TAG, "::getStopPlayingIntent:");
        Intent intent = new Intent(context, MediaStreamingService.class);
        intent.putExtra(EXTRA_COMMAND, COMMAND_STOP);
        return intent;
    }

    public static Intent getPausePlayingIntent(Context context) {
        Log.i(TAG, "::getPausePlayingIntent:");
        Intent intent = new Intent(context, MediaStreamingService.class);
        intent.putExtra(EXTRA_COMMAND, COMMAND_PAUSE);
        return intent;
    }

    public class MediaStreamingBinder extends Binder {
        public MediaStreamingService getService() {
            return MediaStreamingService.this;
        }
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, MediaStreamingService.class);
        context.stopService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return new MediaStreamingBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocalBroadcast = LocalBroadcastManager.getInstance(MediaStreamingService.this);
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Radio Streaming");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent returns START_NOT_STICKY and changes nothing; each command handled below
        // returns START_STICKY except a play that fails to load.
        int result = START_NOT_STICKY;
        if (intent != null) {
            int command;

            // The title and id are replaced only when their extras are present, so stop, pause and
            // status intents keep the values from the last play intent.
            if (intent.hasExtra(EXTRA_TITLE)) {
                mTitle = intent.getStringExtra(EXTRA_TITLE);
            }

            String url = intent.getStringExtra(EXTRA_URL);
            // An intent without a command extra is treated as play, which is how the intent from
            // getStartServiceAndPlayIntent works.
            command = intent.getIntExtra(EXTRA_COMMAND, COMMAND_PLAY);
            if (intent.hasExtra(EXTRA_ID)) {
                mCurrentPlayingId = intent.getLongExtra(EXTRA_ID, -1);
            }

            switch (command) {
                case COMMAND_GET_STATUS:
                    // Paused is checked before stopped, and anything else is reported as playing.
                    if (mIsPaused) {
                        sendBroadcastEvent(COMMAND_PAUSE);
                    } else if (mIsStopped) {
                        sendBroadcastEvent(COMMAND_STOP);
                    } else {
                        sendBroadcastEvent(COMMAND_PLAY);
                    }
                    result = START_STICKY;
                    break;

                case COMMAND_PLAY:
                    boolean loaded = loadNewUrlAndPLay(url);
                    if (loaded) {
                        if (manager!=null){
                            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        }
                        result = START_STICKY;
                    } else {
                        Log.e(TAG, "::onStartCommand: No data url provided. Stopping");
                        // A missing or non-network URL stops any current playback and ends this
                        // start request via stopSelf(startId).
                        stopPlaying();
                        stopSelf(startId);
                    }
                    break;

                case COMMAND_STOP:
                    stopPlaying();
                    result = START_STICKY;
                    break;


                // The pause command toggles: a paused stream resumes, a playing one pauses, and a
                // stopped service ignores it.
                case COMMAND_PAUSE:
                    if (mIsPaused) {
                        continuePlaying();
                    } else if (!mIsStopped) {
                        pausePlaying();
                    }
                    result = START_STICKY;
                    break;
            }
        }

        return result;
    }

    private void sendBroadcastEvent(int command) {
        Intent broadcast = new Intent(MediaStreamingReceiver.ACTION_MEDIA_STREAMING_EVENT);
        broadcast.putExtra(EXTRA_COMMAND, command);
        broadcast.putExtra(EXTRA_ID, mCurrentPlayingId);
        mLocalBroadcast.sendBroadcast(broadcast);

        // Every broadcast also sets the wake lock, holding it only after a play event and
        // releasing it after any other.
        wakeLock(command == COMMAND_PLAY);
    }

    private void wakeLock(boolean lock) {
        if (lock) {
            // The mIsWakeLocked flag keeps acquire and release in pairs, so repeated play events
            // take the lock once and a release happens only when it is held.
            if (!mIsWakeLocked) {
                Log.d(TAG, "Acquire wakelock");
                mIsWakeLocked = true;
                mWakeLock.acquire();
            }
        } else {
            if (mIsWakeLocked) {
                Log.d(TAG, "Release wakelock");
                mIsWakeLocked = false;
                mWakeLock.release();
            }
        }
    }

    private boolean loadNewUrlAndPLay(final String url) {
        boolean loaded = false;
        try {
            // Only http and https URLs pass; a null or other URL returns false without touching
            // the current player.
            if (URLUtil.isNetworkUrl(url)) {
                final Uri uri = Uri.parse(url);
                // The old player is released first so preparePlayer builds a new one for the new
                // URI.
                releasePlayer();
                preparePlayer(uri);
                loaded = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return loaded;
    }

    private void preparePlayer(Uri uri) {
        // A player is built only when none exists; it seeks to the position saved by the last
        // releasePlayer call, and setPlayWhenReady runs in both cases.
        if (mPlayer == null) {
            mPlayer = new RadioPlayer(new ExtractorRendererBuilder(MediaStreamingService.this, Util.getUserAgent(MediaStreamingService.this, "RadioPlayer"), uri));
            mPlayer.prepare();
            mPlayer.addListener(MediaStreamingService.this);
            mPlayer.seekTo(playerPosition);
        }
        mPlayer.setPlayWhenReady(true);

    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                // Preparing marks content as loaded and clears both flags, which allows a later
                // resume through continuePlaying.
                isContentLoaded = true;
                text += "preparing";
                mIsStopped = false;
                mIsPaused = false;
                generateNotification(1);
                break;
            case ExoPlayer.STATE_READY:
                text += "ready";
                // Paused state follows playWhenReady, so a pause done by pausePlaying only shows
                // in mIsPaused once the player reports ready again; the matching broadcast also
                // takes or drops the wake lock.
                mIsPaused = !playWhenReady;
                if (playWhenReady) {
                    generateNotification(2);
                    sendBroadcastEvent(COMMAND_PLAY);
                } else {
                    generateNotification(3);
                    sendBroadcastEvent(COMMAND_PAUSE);
                }
                break;
            default:
                text += "unknown";
                break;
        }

    }

    private void generateNotification(int action) {
        RadioLauncherUtils.generatePlayNotification(MediaStreamingService.this, action, mTitle);
    }

    @Override
    public void onError(Exception e) {
        // Stopping first resets the flags, broadcasts a stop event and releases the player before
        // any message is chosen; errors of other kinds end here without a toast.
        stopPlaying();
        String errorString = null;
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            // DRM failures on SDK levels below 18 report no DRM support; on later levels the
            // failure reason picks between the unsupported-scheme and unknown messages.
            errorString = getString(Util.SDK_INT < 18 ? R.string.error_drm_not_supported
                    : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
        } else if (e instanceof ExoPlaybackException
                && e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException) {
            // Special case for decoder initialization failures.
            MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
            // A null decoder name means no decoder was found or the decoder query failed; a named
            // decoder means it was found but could not be created.
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString = getString(R.string.error_no_secure_decoder,
                            decoderInitializationException.mimeType);
                } else {
                    errorString = getString(R.string.error_no_decoder,
                            decoderInitializationException.mimeType);
                }
            } else {
                errorString = getString(R.string.error_instantiating_decoder,
                        decoderInitializationException.decoderName);
            }
        }
        if (errorString != null) {
            Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            // mPlayer is cleared so the next preparePlayer call builds a fresh player.
            playerPosition = mPlayer.getCurrentPosition();
            mPlayer = null;
        }
    }

    private void continuePlaying() {
        // Resuming needs loaded content, which is set when the player reports preparing and
        // cleared on stop, and a player that is not already playing.
        if (mPlayer != null && !mPlayer.getPlayerControl().isPlaying() && isContentLoaded) {
            mPlayer.setPlayWhenReady(true);
            mIsStopped = false;
        }
    }

    private void pausePlaying() {
        if (mPlayer != null && mPlayer.getPlayerControl().isPlaying()) {
            // Only playWhenReady changes here; the paused flag, notification and broadcast follow
            // from the player's next ready callback.
            mPlayer.setPlayWhenReady(false);
        }
    }

    private void stopPlaying() {
        releasePlayer();
        // The flags are reset after the player is released so status queries report a stop from
        // here on, and the stop broadcast releases the wake lock.
        mIsStopped = true;
        mIsPaused = false;
        isContentLoaded = false;
        sendBroadcastEvent(COMMAND_STOP);
        generateNotification(4);
    }

    @Override
    public void onDestroy() {
        // Releases the wake lock if it is still held, so it does not outlive the service.
        wakeLock(false);
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Subclasses implement onStatusChanged and onError, call register before getStatusAsync so the
     * reply is not missed, and unregister when done; events go through LocalBroadcastManager, so
     * only this process's broadcasts arrive.
     */
    public static abstract class MediaStreamingReceiver extends BroadcastReceiver {
        public static final String ACTION_MEDIA_STREAMING_EVENT = MediaStreamingService.class.getPackage().getName() + ".action_media_streaming_event";
        private final LocalBroadcastManager mLocalBroadcast;
        private Context mContext;

        public MediaStreamingReceiver(Context context) {
            mLocalBroadcast = LocalBroadcastManager.getInstance(context);
            mContext = context;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            mContext = context;
            // A broadcast without a command reaches onStatusChanged with 0, and one without an id
            // reports -1.
            int command = intent.getIntExtra(EXTRA_COMMAND, 0);
            long id = intent.getLongExtra(EXTRA_ID, -1);
            switch (command) {
                case COMMAND_REPORT_ERROR:
                    onError(id);
                    break;
                default:
                    onStatusChanged(command, id);
            }
        }

        public void register() {
            final IntentFilter filter = new IntentFilter(ACTION_MEDIA_STREAMING_EVENT);
            mLocalBroadcast.registerReceiver(this, filter);
        }

        public void unregister() {
            mLocalBroadcast.unregisterReceiver(this);
        }

        /**
         * Sends a status query to the service, which answers with a pause, stop or play broadcast
         * delivered to onStatusChanged.
         */
        public void getStatusAsync() {
            Intent intent = new Intent(mContext, MediaStreamingService.class);
            intent.putExtra(EXTRA_COMMAND, COMMAND_GET_STATUS);
            mContext.startService(intent);
        }

        public abstract void onStatusChanged(int command, long id);

        public abstract void onError(long id);

    }

    /**
     * Static so the static intent factory can set it before any service instance exists.
     */
    private static TelephonyManager manager;

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Records that playback was paused by a call, so ending a call resumes only playback this
        // listener paused and leaves a user's pause alone.
        private boolean pausedForPhoneCall = false;
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch(state){
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    try {
                        pauseInAndroid();
                    }catch (Exception e)
                    {}
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    try {
                        resumeInAndroid();
                    }catch (Exception e){}
                    break;
                // Ringing and off-hook both pause, and the flag makes the second of them a no-op
                // during one call.
                case TelephonyManager.CALL_STATE_RINGING:
                    try {
                        pauseInAndroid();
                    }catch (Exception e){}
                    break;
            }
        }

        private void resumeInAndroid(){
            if(pausedForPhoneCall){
                pausedForPhoneCall = false;
                if (mIsPaused) {
                    continuePlaying();
                }
            }
        }

        private void pauseInAndroid(){
            // Nothing is marked for resume unless the stream was really playing when the call
            // began.
            if(!pausedForPhoneCall) {
                if (!mIsStopped && mPlayer != null && mPlayer.getPlayerControl().isPlaying()) {
                    pausedForPhoneCall = true;
                    pausePlaying();
                }
            }
        }
    };
}
