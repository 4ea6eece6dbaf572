// Stand-in for jfeinstein10's SlidingMenu 1.3: a layout that takes the activity's content (or its
// whole decor view) above a menu view. Showing the menu slides the content aside (left for a
// RIGHT menu) so the menu shows, less the behind offset; a tap on the content still in sight
// shows the content again. In TOUCHMODE_MARGIN a swipe that starts within the margin threshold of
// the menu's edge (anywhere in TOUCHMODE_FULLSCREEN) opens the menu. Moves are immediate.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private final int mTouchSlop;
    private View mMenu;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mMarginThreshold;
    private int mBehindOffset;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private boolean mMenuShowing;
    private float mDownX;
    private boolean mSwipeFromEdge;

    public SlidingMenu(Activity activity) {
        this((Context) activity);
    }

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMarginThreshold = (int) (48 * getResources().getDisplayMetrics().density);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        applyMenuState();
    }

    public void setMode(int mode) {
        // Only LEFT and RIGHT are accepted here; the library also has a LEFT_RIGHT mode with a
        // menu on each side.
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
        }
        mMode = mode;
        applyMenuState();
    }

    public void setTouchModeAbove(int touchMode) {
        // Any value is stored here; the library throws IllegalStateException for a touch mode
        // other than MARGIN, FULLSCREEN or NONE.
        mTouchModeAbove = touchMode;
    }

    public void setTouchmodeMarginThreshold(int touchmodeMarginThreshold) {
        mMarginThreshold = touchmodeMarginThreshold;
    }

    public void setBehindOffset(int behindOffset) {
        mBehindOffset = behindOffset;
        requestLayout();
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getContext().getDrawable(resId);
        invalidate();
    }

    /**
     * Puts this layout in the activity: SLIDING_CONTENT takes the content view's child,
     * SLIDING_WINDOW the decor view's (action bar included).
     */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        // actionbarOverlay is ignored in this stub; the library keeps it to decide whether to pad
        // the layout for the system windows.
        if (slideStyle != SLIDING_WINDOW && slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("slideStyle must be either SLIDING_WINDOW or SLIDING_CONTENT");
        }
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu appears to already be attached");
        }
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        if (content != null) {
            parent.removeView(content);
            mAbove.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (content.getBackground() == null) {
                // The content is opaque, so the menu doesn't show through it.
                TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
                content.setBackgroundResource(a.getResourceId(0, 0));
                a.recycle();
            }
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        View menu = LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, false);
        mBehind.removeAllViews();
        mMenu = menu;
        mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return mMenu;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        mMenuShowing = true;
        applyMenuState();
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        mMenuShowing = false;
        applyMenuState();
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (mMenuShowing) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void applyMenuState() {
        mBehind.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
        float shift = mMenuShowing ? menuWidth() : 0;
        mAbove.setTranslationX(mMode == RIGHT ? -shift : shift);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int menuWidth = Math.max(0, width - mBehindOffset);
        mAbove.layout(0, 0, width, bottom - top);
        if (mMode == RIGHT) {
            mBehind.layout(width - menuWidth, 0, width, bottom - top);
        } else {
            mBehind.layout(0, 0, menuWidth, bottom - top);
        }
        applyMenuState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int menuWidth = Math.max(0, getMeasuredWidth() - mBehindOffset);
        mBehind.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                if (mMenuShowing) {
                    // A touch on the content still in sight is taken to close the menu.
                    return isOnContent(x);
                }
                float fromEdge = mMode == RIGHT ? getWidth() - x : x;
                mSwipeFromEdge = mTouchModeAbove == TOUCHMODE_FULLSCREEN
                        || (mTouchModeAbove == TOUCHMODE_MARGIN && fromEdge <= mMarginThreshold);
                return false;
            case MotionEvent.ACTION_MOVE:
                return !mMenuShowing && mSwipeFromEdge && swipedOpen(x);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // While the menu shows, only a tap that ends on the visible content closes it here; the
        // library also lets the content be dragged back over the menu.
        if (mMenuShowing) {
            if (action == MotionEvent.ACTION_UP && isOnContent(ev.getX())) {
                showContent();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && mSwipeFromEdge && swipedOpen(ev.getX())) {
            mSwipeFromEdge = false;
            showMenu();
        }
        return mSwipeFromEdge;
    }

    private boolean swipedOpen(float x) {
        float dx = x - mDownX;
        return mMode == RIGHT ? dx < -mTouchSlop : dx > mTouchSlop;
    }

    private boolean isOnContent(float x) {
        float contentLeft = mAbove.getLeft() + mAbove.getTranslationX();
        return x >= contentLeft && x < contentLeft + mAbove.getWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mMenuShowing && mShadowDrawable != null && mShadowWidth > 0) {
            int edge = (int) (mAbove.getTranslationX() + (mMode == RIGHT ? getWidth() : 0));
            int left = mMode == RIGHT ? edge : edge - mShadowWidth;
            mShadowDrawable.setBounds(left, 0, left + mShadowWidth, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }
}
