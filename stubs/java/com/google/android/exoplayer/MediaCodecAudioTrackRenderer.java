// Stand-in for ExoPlayer r1's MediaCodecAudioTrackRenderer: takes the audio source, plays no
// sound.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        super(source, mediaCodecSelector);
    }
}
