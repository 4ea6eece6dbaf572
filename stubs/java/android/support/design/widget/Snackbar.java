// Stand-in for the Android Design Support Library's Snackbar: the message is shown as a Toast.
package android.support.design.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final Context mContext;
    private final CharSequence mText;
    private final int mDuration;

    private Snackbar(Context context, CharSequence text, int duration) {
        mContext = context;
        mText = text;
        mDuration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        if (view == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(view.getContext(), text, duration);
    }

    public void show() {
        // LENGTH_INDEFINITE becomes a long Toast here, while the support library's Snackbar stays
        // shown until it is dismissed.
        Toast.makeText(mContext, mText, mDuration == LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
