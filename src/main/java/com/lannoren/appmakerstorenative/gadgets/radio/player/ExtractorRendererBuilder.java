/*
 * On each buildRenderers call, creates a single MediaCodec audio renderer. It reads the stream uri
 * through an extractor sample source over a uri data source that sends the given user agent.
 */
package com.lannoren.appmakerstorenative.gadgets.radio.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * Builds the audio renderer of a radio stream: the stream is read from its uri through an
 * extractor source.
 */
public class ExtractorRendererBuilder {
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private final Context mContext;
    private final String mUserAgent;
    private final Uri mUri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        mContext = context;
        mUserAgent = userAgent;
        mUri = uri;
    }

    TrackRenderer[] buildRenderers() {
        // The source may buffer up to 256 segments of 64 KiB, that is 65,536 × 256 = 16,777,216
        // bytes (16 MiB).
        ExtractorSampleSource source = new ExtractorSampleSource(mUri, new DefaultUriDataSource(mContext, mUserAgent),
                new DefaultAllocator(BUFFER_SEGMENT_SIZE), BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT);
        // Returns one renderer only, matching RadioPlayer's renderer count of 1.
        return new TrackRenderer[]{new MediaCodecAudioTrackRenderer(source, MediaCodecSelector.DEFAULT)};
    }
}
