// Stand-in for the Android Support Library's v7 GridLayoutManager: the stand-in LinearLayoutManager (itself
// com.android.internal.widget.GridLayoutManager) with the given span count.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }
}
