package com.lannoren.appmakerstorenative.gadgets.you_tube;

import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Asks for the next page when the grid is scrolled near its end, once at a time: after a request
 * it waits for notifyMorePages (more can come) or noMorePages (the last page is in).
 */
public class EndlessScrollListener implements AbsListView.OnScrollListener {

    /** How close to the last item (in items) the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 4;

    public interface RefreshListener {
        void onRefresh(int pageNumber);
    }

    private final RefreshListener mRefreshListener;
    /**
     * Starts at 0. Each request takes the current number, then it moves on.
     */
    private int mPageNumber;
    private boolean mLoading;
    private boolean mHasMorePages = true;

    /** {@code gridView} is the grid whose scrolling this listener is set on. */
    public EndlessScrollListener(GridView gridView, RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 10 items and 6 visible from item 0, 0 + 6 + 4 >= 10 asks at once. A list shorter
        // than the screen also asks at once.
        if (!mLoading && mHasMorePages && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
            mLoading = true;
            mRefreshListener.onRefresh(mPageNumber++);
        }
    }

    /**
     * One of these two must follow every onRefresh, or no further page is ever asked for.
     */
    public void notifyMorePages() {
        mLoading = false;
        mHasMorePages = true;
    }

    public void noMorePages() {
        mLoading = false;
        mHasMorePages = false;
    }
}
