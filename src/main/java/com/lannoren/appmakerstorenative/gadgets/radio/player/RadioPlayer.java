/*
 * Creates the ExoPlayer on construction and registers itself as its listener. prepare must be
 * called to give the player its renderers; after that, setPlayWhenReady, seekTo and the
 * PlayerControl drive playback, and release ends it. State changes and playback errors are passed
 * on to every added listener, in the order the listeners were added.
 */
package com.lannoren.appmakerstorenative.gadgets.radio.player;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.PlayerControl;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer for one stream: prepares it with the renderers of its builder and hands its
 * state changes and errors on to the listeners.
 */
public class RadioPlayer implements ExoPlayer.Listener {

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /**
     * Must equal the number of renderers buildRenderers returns, which is one audio renderer.
     */
    private static final int RENDERER_COUNT = 1;

    private final ExtractorRendererBuilder mRendererBuilder;
    private final ExoPlayer mPlayer;
    private final PlayerControl mPlayerControl;
    /**
     * Copy-on-write, so a listener added while events are being passed on does not disturb the
     * loop.
     */
    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();

    public RadioPlayer(ExtractorRendererBuilder rendererBuilder) {
        mRendererBuilder = rendererBuilder;
        mPlayer = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        mPlayer.addListener(this);
        mPlayerControl = new PlayerControl(mPlayer);
    }

    public PlayerControl getPlayerControl() {
        return mPlayerControl;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void prepare() {
        // Renderers are built anew on each prepare call.
        mPlayer.prepare(mRendererBuilder.buildRenderers());
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayer.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        mPlayer.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public void release() {
        mPlayer.release();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        for (Listener listener : mListeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        for (Listener listener : mListeners) {
            listener.onError(error);
        }
    }
}
