// Stand-in for the Android Support Library's v7 AppCompatMultiAutoCompleteTextView: hands on to android.widget.MultiAutoCompleteTextView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lacks the library's background tinting; behaves as a plain MultiAutoCompleteTextView.
 */
public class AppCompatMultiAutoCompleteTextView extends android.widget.MultiAutoCompleteTextView {
    public AppCompatMultiAutoCompleteTextView(Context context) {
        super(context);
    }

    public AppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
