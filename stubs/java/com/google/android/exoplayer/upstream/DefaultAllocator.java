// Stand-in for ExoPlayer r1's DefaultAllocator.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {

    private final int mIndividualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        if (individualAllocationSize <= 0) {
            throw new IllegalArgumentException("allocation size must be positive");
        }
        mIndividualAllocationSize = individualAllocationSize;
    }

    @Override
    public int getIndividualAllocationLength() {
        return mIndividualAllocationSize;
    }

    @Override
    public byte[] allocate() {
        // A fresh array on each call, with no pooling as in ExoPlayer.
        return new byte[mIndividualAllocationSize];
    }
}
