// Stand-in for the Android Support Library's v4 Loader: the type only (the project never starts a loader).
package android.support.v4.content;

import android.content.Context;

public class Loader<D> {
    /**
     * Context is discarded.
     */
    public Loader(Context context) {}
}
