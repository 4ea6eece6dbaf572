// Stand-in for the Android Support Library's v4 TaskStackBuilder: wraps the framework TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Calls go to a framework TaskStackBuilder; getPendingIntent adds FLAG_IMMUTABLE where the library
 * passes flags unchanged.
 */
public final class TaskStackBuilder {
    private final android.app.TaskStackBuilder mStack;

    private TaskStackBuilder(Context context) {
        mStack = android.app.TaskStackBuilder.create(context);
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addNextIntent(Intent intent) {
        mStack.addNextIntent(intent);
        return this;
    }

    public TaskStackBuilder addNextIntentWithParentStack(Intent intent) {
        mStack.addNextIntentWithParentStack(intent);
        return this;
    }

    /** Flags without a mutability flag get FLAG_IMMUTABLE, which Android 12+ requires. */
    public PendingIntent getPendingIntent(int requestCode, int flags) {
        if ((flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) == 0) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return mStack.getPendingIntent(requestCode, flags);
    }
}
