// Stand-in for the Android Support Library's v7 StaggeredGridLayoutManager: lays out like
// com.android.internal.widget.GridLayoutManager (equal rows) and reports the last fully shown item per span.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends com.android.internal.widget.GridLayoutManager {
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(null, spanCount, orientation, false);
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        int spans = getSpanCount();
        if (into == null) {
            into = new int[spans];
        }
        // Computed from one position, not per-span layout.
        int last = findLastCompletelyVisibleItemPosition();
        for (int span = 0; span < spans; span++) {
            int position = last < 0 ? -1 : last - ((last - span) % spans + spans) % spans;
            into[span] = position < 0 ? -1 : position;
        }
        return into;
    }
}
