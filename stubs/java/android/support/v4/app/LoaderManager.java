// Stand-in for the Android Support Library's v4 LoaderManager: the callbacks type only (the project
// implements it but never starts a loader).
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

/**
 * Only the callbacks exist here; there is no initLoader or restartLoader.
 */
public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
