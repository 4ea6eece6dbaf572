// Stand-in for the Android Support Library's v7 LinearLayoutManager: hands on to
// com.android.internal.widget.GridLayoutManager with one span, so that the support GridLayoutManager can be
// a LinearLayoutManager as in the library.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.GridLayoutManager {
    public LinearLayoutManager(Context context) {
        super(context, 1);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
    }
}
