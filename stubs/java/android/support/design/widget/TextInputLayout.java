// Stand-in for the Android Design Support Library's TextInputLayout: a vertical LinearLayout around its field,
// with an error line below it.
package android.support.design.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The field's hint is not lifted into a floating label here as the support library's
 * TextInputLayout does; only the error line is added.
 */
public class TextInputLayout extends LinearLayout {
    private TextView mErrorView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setErrorEnabled(boolean enabled) {
        if (enabled && mErrorView == null) {
            mErrorView = new TextView(getContext());
            mErrorView.setTextColor(0xFFD50000);
            mErrorView.setVisibility(GONE);
            addView(mErrorView);
        } else if (!enabled && mErrorView != null) {
            removeView(mErrorView);
            mErrorView = null;
        }
    }

    public void setError(CharSequence error) {
        if (TextUtils.isEmpty(error)) {
            if (mErrorView != null) {
                mErrorView.setText(null);
                mErrorView.setVisibility(GONE);
            }
            return;
        }
        setErrorEnabled(true);
        mErrorView.setText(error);
        mErrorView.setVisibility(VISIBLE);
    }
}
