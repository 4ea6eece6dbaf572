// Stand-in for the Android Design Support Library's CollapsingToolbarLayout: a FrameLayout whose title is
// shown by the Toolbar it holds.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {
    private CharSequence mTitle;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In this stub the title is set on each child Toolbar, while the library draws the title
     * itself.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar) {
                ((Toolbar) getChildAt(i)).setTitle(title);
            }
        }
    }

    /** The title stays over the one the Toolbar gets as the activity's action bar. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; mTitle != null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar && !mTitle.equals(((Toolbar) getChildAt(i)).getTitle())) {
                ((Toolbar) getChildAt(i)).setTitle(mTitle);
            }
        }
    }

    public CharSequence getTitle() {
        return mTitle;
    }
}
