// Stand-in for the Android Support Library's v4 CursorLoader: the type and constructor only (the project
// builds one in loader callbacks that are never started).
package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader extends Loader<Cursor> {
    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Ignores all query arguments.
        super(context);
    }
}
