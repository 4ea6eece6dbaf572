// Stand-in for ExoPlayer r1's MediaCodecSelector: which decoders a renderer may use; the
// stand-in renderers decode nothing, so there is only the default.
package com.google.android.exoplayer;

public interface MediaCodecSelector {

    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
        @Override
        public String toString() {
            return "MediaCodecSelector.DEFAULT";
        }
    };
}
