// Stand-in for ExoPlayer r1's ExtractorSampleSource: takes the stream from its DataSource and
// throws the bytes away (nothing is extracted or decoded).
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;

public final class ExtractorSampleSource implements SampleSource {

    private final Uri mUri;
    private final DataSource mDataSource;
    private final Allocator mAllocator;
    private byte[] mBuffer;

    /**
     * Unlike ExoPlayer, this stub ignores requestedBufferSize and never extracts samples; bytes
     * are read into one allocation and dropped.
     */
    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator, int requestedBufferSize) {
        mUri = uri;
        mDataSource = dataSource;
        mAllocator = allocator;
    }

    @Override
    public void prepare() throws IOException {
        mBuffer = mAllocator.allocate();
        mDataSource.open(new DataSpec(mUri));
        if (mDataSource.read(mBuffer, 0, mBuffer.length) < 0) {
            throw new IOException("No data in " + mUri);
        }
    }

    @Override
    public boolean continueBuffering() throws IOException {
        return mDataSource.read(mBuffer, 0, mBuffer.length) >= 0;
    }

    @Override
    public void release() {
        try {
            mDataSource.close();
        } catch (IOException e) {
            // closing only
        }
    }
}
