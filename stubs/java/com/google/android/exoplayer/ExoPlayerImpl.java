// Part of the stand-in for ExoPlayer r1: the player. prepare() reports PREPARING at once, then a
// worker thread opens the renderers' sources and the player reports READY (or, on failure, IDLE
// and the error); while it plays the worker keeps taking the stream and the position follows the
// clock; the end of the stream reports ENDED; stop() and release() go back to IDLE. State changes
// from the worker reach the listeners on the thread that made the player.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer {

    private final int mRendererCount;
    private final Handler mEventHandler;
    private final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();
    private final Object mLock = new Object();

    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mReleased;
    private long mPositionMs;
    private long mClockStartMs = -1;
    private Worker mWorker;

    ExoPlayerImpl(int rendererCount) {
        mRendererCount = rendererCount;
        // ExoPlayer's player builds its event handler on the calling thread's Looper and fails
        // without one; this stub falls back to the main Looper instead.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        mEventHandler = new Handler(looper);
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        if (mReleased || mState != STATE_IDLE) {
            throw new IllegalStateException("prepare in state " + mState);
        }
        if (renderers.length != mRendererCount) {
            throw new IllegalArgumentException("expected " + mRendererCount + " renderers, got " + renderers.length);
        }
        List<SampleSource> sources = new ArrayList<>();
        for (TrackRenderer renderer : renderers) {
            if (renderer != null && !sources.contains(renderer.getSource())) {
                sources.add(renderer.getSource());
            }
        }
        mWorker = new Worker(sources);
        setState(STATE_PREPARING);
        mWorker.start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        foldClock();
        synchronized (mLock) {
            mPlayWhenReady = playWhenReady;
            mLock.notifyAll();
        }
        startClockIfPlaying();
        for (Listener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
        // ExoPlayer sends onPlayWhenReadyCommitted later, once its playback thread has taken the
        // change; this stub sends it at once, right after the state callback.
        for (Listener listener : mListeners) {
            listener.onPlayWhenReadyCommitted();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        mPositionMs = Math.max(0, positionMs);
        mClockStartMs = -1;
        startClockIfPlaying();
    }

    @Override
    public void stop() {
        cancelWorker();
        if (mState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        cancelWorker();
        foldClock();
        mState = STATE_IDLE;
        mReleased = true;
        mListeners.clear();
        mEventHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public long getDuration() {
        // Always unknown here, since nothing is parsed; ExoPlayer reports the media's duration
        // once it is known.
        return UNKNOWN_TIME;
    }

    @Override
    public long getCurrentPosition() {
        // The position follows the elapsed clock, not the data read, unlike ExoPlayer, where the
        // renderers drive the position.
        return mClockStartMs < 0 ? mPositionMs : mPositionMs + SystemClock.elapsedRealtime() - mClockStartMs;
    }

    @Override
    public int getBufferedPercentage() {
        // Only 0 or 100 here, where ExoPlayer reports how far its buffer reaches.
        return mState == STATE_ENDED ? 100 : 0;
    }

    private void setState(int state) {
        foldClock();
        mState = state;
        startClockIfPlaying();
        for (Listener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }

    private void foldClock() {
        mPositionMs = getCurrentPosition();
        mClockStartMs = -1;
    }

    private void startClockIfPlaying() {
        if (mState == STATE_READY && mPlayWhenReady && mClockStartMs < 0) {
            mClockStartMs = SystemClock.elapsedRealtime();
        }
    }

    private void cancelWorker() {
        Worker worker = mWorker;
        mWorker = null;
        if (worker != null) {
            worker.cancel();
        }
    }

    /**
     * Runs on the event thread: only the current worker may still change the state.
     */
    private void post(final Worker worker, final int state, final IOException error) {
        mEventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (worker != mWorker || mReleased) {
                    return;
                }
                if (state == STATE_IDLE || state == STATE_ENDED) {
                    mWorker = null;
                }
                setState(state);
                if (error != null) {
                    ExoPlaybackException exception = new ExoPlaybackException(error);
                    for (Listener listener : mListeners) {
                        listener.onPlayerError(exception);
                    }
                }
            }
        });
    }

    private final class Worker extends Thread {

        private final List<SampleSource> mSources;
        private volatile boolean mCancelled;

        Worker(List<SampleSource> sources) {
            super("ExoPlayerImpl:Worker");
            setDaemon(true);
            mSources = sources;
        }

        void cancel() {
            mCancelled = true;
            synchronized (mLock) {
                mLock.notifyAll();
            }
            // Closing the sources also ends a read that is waiting for the network.
            for (SampleSource source : mSources) {
                source.release();
            }
        }

        @Override
        public void run() {
            try {
                for (SampleSource source : mSources) {
                    source.prepare();
                }
                if (mCancelled) {
                    return;
                }
                post(this, STATE_READY, null);
                while (true) {
                    synchronized (mLock) {
                        while (!mCancelled && !mPlayWhenReady) {
                            mLock.wait();
                        }
                    }
                    if (mCancelled) {
                        return;
                    }
                    boolean more = false;
                    for (SampleSource source : mSources) {
                        more |= source.continueBuffering();
                    }
                    if (!more) {
                        post(this, STATE_ENDED, null);
                        return;
                    }
                }
            } catch (IOException e) {
                if (!mCancelled) {
                    post(this, STATE_IDLE, e);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                for (SampleSource source : mSources) {
                    source.release();
                }
            }
        }
    }
}
