// Stand-in for the Android Support Library's v4 ViewPager: hands on to com.android.internal.widget.ViewPager,
// adding its own OnPageChangeListener type and addOnPageChangeListener (the framework copy has one listener).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {
    public interface OnPageChangeListener extends com.android.internal.widget.ViewPager.OnPageChangeListener {
    }

    private final List<com.android.internal.widget.ViewPager.OnPageChangeListener> mListeners = new ArrayList<>();
    private com.android.internal.widget.ViewPager.OnPageChangeListener mListener;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new com.android.internal.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                for (com.android.internal.widget.ViewPager.OnPageChangeListener l : listeners()) {
                    l.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (com.android.internal.widget.ViewPager.OnPageChangeListener l : listeners()) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (com.android.internal.widget.ViewPager.OnPageChangeListener l : listeners()) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private List<com.android.internal.widget.ViewPager.OnPageChangeListener> listeners() {
        List<com.android.internal.widget.ViewPager.OnPageChangeListener> all = new ArrayList<>(mListeners);
        if (mListener != null) {
            all.add(0, mListener);
        }
        return all;
    }

    @Override
    public void setOnPageChangeListener(com.android.internal.widget.ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void addOnPageChangeListener(com.android.internal.widget.ViewPager.OnPageChangeListener listener) {
        // Unlike the library, whose dispatch skips null entries, a null listener added here throws
        // NullPointerException at the next page event.
        mListeners.add(listener);
    }
}
