/*
 * Scroll listener that asks for the next page when the user nears the end of a RecyclerView, or
 * the start in reverse mode. Each onScrolled compares the item count with the last count seen:
 * growth ends the loading state, shrinkage resets the page counter, and when idle and within the
 * threshold it moves currentPage one step and calls onLoadMore. setLayoutManager must be called
 * before any scroll, since onScrolled reads the manager without a null check.
 */
package com.lannoren.appmakerstorenative.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    public static int STARTING_PAGE_INDEX = 1;
    private static int DEFAULT_VISIBLE_THRESHOLD = 10;
    /**
     * The value 8 holds only until setLayoutManager replaces it.
     */
    private int visibleThreshold = 8;
    private int currentPage = STARTING_PAGE_INDEX;
    /**
     * MAX_VALUE means no known limit, so forward loading continues until setTotalPagesCount gives
     * a real count.
     */
    private int totalPagesCount = Integer.MAX_VALUE;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so nothing is requested before the first page arrives and the item count first
     * grows.
     */
    private boolean loading = true;

    private int headersCount;
    private boolean reverseMode;

    private RecyclerView.LayoutManager mLayoutManager;

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = DEFAULT_VISIBLE_THRESHOLD;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // The threshold scales with span count: a two-column grid gets 20 items.
            visibleThreshold = DEFAULT_VISIBLE_THRESHOLD * staggeredLayoutManager.getSpanCount();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            visibleThreshold = DEFAULT_VISIBLE_THRESHOLD * gridLayoutManager.getSpanCount();
        }
    }

    public void init() {
        totalPagesCount = Integer.MAX_VALUE;
        currentPage = STARTING_PAGE_INDEX;
    }

    /**
     * Returns the largest per-span position; an empty array gives 0.
     */
    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        // Header rows are subtracted so the count covers data items only.
        int totalItemCount = mLayoutManager.getItemCount() - headersCount;

        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            if (reverseMode) {
                lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition();
            }
        }

        // A smaller count means the data was replaced, so the page counter restarts; an empty list
        // also re-enters loading, so the next growth is taken as the first page.
        if (totalItemCount < previousTotalItemCount) {
            if (isReverseMode()) {
                this.currentPage = totalPagesCount;
            } else {
                currentPage = STARTING_PAGE_INDEX;
            }
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // A position of -1 means no completely visible item, so nothing is requested.
        if (!loading && lastVisibleItemPosition != -1) {
            if (reverseMode) {
                // In reverse mode the first visible position is used, and pages are fetched
                // downward until STARTING_PAGE_INDEX.
                if (currentPage > STARTING_PAGE_INDEX && (lastVisibleItemPosition < visibleThreshold)) {
                    currentPage--;
                    onLoadMore(currentPage, totalItemCount);
                    loading = true;
                }
            } else if (currentPage < totalPagesCount && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
                currentPage++;
                onLoadMore(currentPage, totalItemCount);
                loading = true;
            }
        }
    }

    public void setHeadersCount(int headersCount) {
        this.headersCount = headersCount;
    }

    public void setTotalPagesCount(int totalPagesCount) {
        this.totalPagesCount = totalPagesCount;
    }

    public void setReverseMode(boolean reverseMode) {
        if (this.reverseMode != reverseMode) {
            this.reverseMode = reverseMode;

            // Entering reverse mode starts from totalPagesCount as it stands at this call.
            if (reverseMode) {
                currentPage = totalPagesCount;
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReverseMode() {
        return reverseMode;
    }

    /**
     * True only when not loading and the counter has reached the last page in the current
     * direction.
     */
    public boolean isAllDataLoaded() {
        if (isLoading()) {
            return false;
        }
        if (isReverseMode()) {
            return currentPage == STARTING_PAGE_INDEX;
        } else {
            return currentPage == totalPagesCount;
        }
    }

    public abstract void onLoadMore(int vpagevalue, int totalItemsCount);

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPagesCount() {
        return totalPagesCount;
    }
}
