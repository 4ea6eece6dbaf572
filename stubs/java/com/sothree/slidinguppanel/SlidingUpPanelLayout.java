// Stand-in for SlidingUpPanel 3.x's SlidingUpPanelLayout: the first child is the content, the
// second the panel at the bottom. EXPANDED shows the panel whole, COLLAPSED shows its top 68dp
// (the content ends above it), HIDDEN hides it and gives the content the whole height. A tap on
// the drag view (the panel by default) toggles expanded and collapsed. Moves are immediate;
// listeners hear each state change.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {

        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    private final List<PanelSlideListener> mListeners = new ArrayList<>();
    private final int mPanelHeight;
    private PanelState mState = PanelState.COLLAPSED;
    private View mDragView;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The collapsed height is always 68dp and attrs are only passed on, because this stub
        // reads none of the library's umano attributes such as panel height, drag view or anchor
        // point.
        mPanelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("The sliding panel layout must have exactly 2 children!");
        }
        if (mDragView == null) {
            setDragView(getPanel());
        }
        applyState();
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void setDragView(View dragView) {
        if (mDragView != null) {
            mDragView.setOnClickListener(null);
        }
        mDragView = dragView;
        if (mDragView != null) {
            mDragView.setClickable(true);
            // There is no drag gesture in this stub, whereas the library also lets the panel
            // follow the finger, so a tap is the only user-driven move here.
            mDragView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled()) {
                        return;
                    }
                    if (mState == PanelState.EXPANDED || mState == PanelState.ANCHORED) {
                        setPanelState(PanelState.COLLAPSED);
                    } else if (mState == PanelState.COLLAPSED) {
                        setPanelState(PanelState.EXPANDED);
                    }
                }
            });
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public PanelState getPanelState() {
        return mState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        // This stub changes state whatever isEnabled says, unlike the library, which ignores the
        // call while the layout is disabled.
        if (state == mState) {
            return;
        }
        PanelState previous = mState;
        mState = state;
        applyState();
        requestLayout();
        View panel = getPanel();
        List<PanelSlideListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        // Each listener hears a single onPanelSlide with the final offset, whereas the library
        // slides the panel over time and reports many offsets along the way.
        for (PanelSlideListener listener : listeners) {
            listener.onPanelSlide(panel, slideOffset());
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    private float slideOffset() {
        switch (mState) {
            case EXPANDED:
            case ANCHORED:
                return 1f;
            case HIDDEN:
                return -1f;
            default:
                return 0f;
        }
    }

    /**
     * Places the panel for the state: translated down from its full height at the bottom.
     */
    private void applyState() {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        panel.setVisibility(mState == PanelState.HIDDEN ? INVISIBLE : VISIBLE);
        int height = panel.getMeasuredHeight();
        float translation = 0;
        if (mState == PanelState.COLLAPSED) {
            translation = Math.max(0, height - mPanelHeight);
        } else if (mState == PanelState.HIDDEN) {
            translation = height;
        }
        panel.setTranslationY(translation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int childHeight;
            if (i == 0) {
                // The content leaves room for the panel's collapsed part unless the panel is hidden.
                int contentHeight = mState == PanelState.HIDDEN ? height : Math.max(0, height - mPanelHeight);
                childHeight = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.WRAP_CONTENT) {
                childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else {
                childHeight = MeasureSpec.makeMeasureSpec(Math.min(lp.height, height), MeasureSpec.EXACTLY);
            }
            child.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = i == 0 ? 0 : height - child.getMeasuredHeight();
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        applyState();
    }
}
