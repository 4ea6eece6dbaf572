// Stand-in for ExoPlayer r1's DataSource.
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface DataSource {

    /** The length open() answers when the source doesn't say. */
    long LENGTH_UNBOUNDED = -1;

    long open(DataSpec dataSpec) throws IOException;

    /** Bytes read, or -1 at the end of the source. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
