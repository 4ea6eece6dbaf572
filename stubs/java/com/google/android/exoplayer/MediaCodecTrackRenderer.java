// Stand-in for ExoPlayer r1's MediaCodecTrackRenderer, with the DecoderInitializationException
// the app reports.
package com.google.android.exoplayer;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public static class DecoderInitializationException extends Exception {

        public final String mimeType;
        public final boolean secureDecoderRequired;
        /** The decoder that failed to start, or null if no decoder was found. */
        public final String decoderName;

        public DecoderInitializationException(String mimeType, Throwable cause,
                                              boolean secureDecoderRequired, String decoderName) {
            super("Decoder init failed: " + decoderName + ", " + mimeType, cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }

    /**
     * Ignores the selector, which ExoPlayer uses to choose decoders.
     */
    protected MediaCodecTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        super(source);
    }
}
