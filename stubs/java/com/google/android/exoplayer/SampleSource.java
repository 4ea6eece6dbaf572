// Stand-in for ExoPlayer r1's SampleSource, cut down to what the stand-in player does with a
// source: open it, take data from it while playing, and let it go.
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {

    /**
     * Opens the source and reads its first data; blocks, and is called off the main thread.
     */
    void prepare() throws IOException;

    /**
     * Reads the next data; false once the source has ended.
     */
    boolean continueBuffering() throws IOException;

    /**
     * Closes the source; may be called from any thread, also while another is reading.
     */
    void release();
}
