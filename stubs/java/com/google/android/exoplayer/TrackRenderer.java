// Stand-in for ExoPlayer r1's TrackRenderer: a renderer is fed by one SampleSource; the stand-in
// renders nothing.
package com.google.android.exoplayer;

public abstract class TrackRenderer {

    private final SampleSource mSource;

    protected TrackRenderer(SampleSource source) {
        if (source == null) {
            throw new NullPointerException("source");
        }
        mSource = source;
    }

    final SampleSource getSource() {
        return mSource;
    }
}
