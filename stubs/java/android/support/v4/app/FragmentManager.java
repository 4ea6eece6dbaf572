// Stand-in for the Android Support Library's v4 FragmentManager: a small own implementation. It moves its
// fragments through the lifecycle in step with its host (the activity, or the parent fragment for a child
// manager), puts their views into their containers, runs transactions posted to the main looper and keeps
// the back stack.
package android.support.v4.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Queued transactions and pops run in one batch posted to the main looper, and each fragment is
 * walked step by step to the state its host last dispatched; unlike the library, nothing here
 * checks that calls come from the main thread.
 */
public class FragmentManager {
    private static final int[] FRAGMENT_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};

    final FragmentActivity mHost;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecPending = this::executePendingTransactions;
    int mCurState = Fragment.INITIALIZING;
    boolean mStateSaved, mDestroyed;
    private boolean mExecuting;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mFragmentId == id) {
                return mAdded.get(i);
            }
        }
        for (Fragment f : mActive) {
            if (f.mFragmentId == id) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public void popBackStack() {
        enqueue(this::popInternal, false);
    }

    public boolean popBackStackImmediate() {
        // The library first throws IllegalStateException once state has been saved; this pop runs
        // even after onSaveInstanceState.
        executePendingTransactions();
        return popInternal();
    }

    public boolean executePendingTransactions() {
        // A nested call returns false here, while the library throws IllegalStateException on
        // recursive entry.
        if (mExecuting) {
            return false;
        }
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                ArrayList<Runnable> actions = new ArrayList<>(mPending);
                mPending.clear();
                for (Runnable action : actions) {
                    action.run();
                }
                didSomething = true;
            }
        } finally {
            mExecuting = false;
            mHandler.removeCallbacks(mExecPending);
        }
        return didSomething;
    }

    void enqueue(Runnable action, boolean allowStateLoss) {
        if (!allowStateLoss && mStateSaved) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        if (mDestroyed) {
            if (allowStateLoss) {
                return;
            }
            throw new IllegalStateException("Activity has been destroyed");
        }
        mPending.add(action);
        if (mPending.size() == 1) {
            mHandler.post(mExecPending);
        }
    }

    private boolean popInternal() {
        if (mBackStack.isEmpty()) {
            return false;
        }
        mBackStack.remove(mBackStack.size() - 1).popOps();
        return true;
    }

    void addFragment(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        mAdded.add(f);
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        f.mAdded = true;
        f.mRemoving = false;
        if (f.mHasMenu) {
            mHost.invalidateOptionsMenu();
        }
        moveToState(f, mCurState);
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mRemoving = true;
        if (f.mHasMenu) {
            mHost.invalidateOptionsMenu();
        }
        moveToState(f, targetState(f));
    }

    private int targetState(Fragment f) {
        if (f.mAdded) {
            return mCurState;
        }
        return f.mBackStackNesting > 0 ? Math.min(Fragment.CREATED, mCurState) : Fragment.INITIALIZING;
    }

    /** Moves every fragment of this manager to the given state (called as the host moves). */
    void dispatch(int state) {
        mCurState = state;
        if (state == Fragment.INITIALIZING && mParent == null) {
            mDestroyed = true;
        }
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, targetState(f));
        }
    }

    private ViewGroup findContainer(int id) {
        View v = mParent != null ? (mParent.mView != null ? mParent.mView.findViewById(id) : null) : mHost.findViewById(id);
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    void moveToState(Fragment f, int newState) {
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mActivity = mHost;
                    f.mFragmentManager = this;
                    f.mParentFragment = mParent;
                    f.onAttach((Context) mHost);
                    f.onCreate(f.mSavedState);
                    f.mState = Fragment.CREATED;
                    if (f.mFromLayout) {
                        f.mView = f.onCreateView(f.onGetLayoutInflater(null), null, null);
                        if (f.mView != null) {
                            f.onViewCreated(f.mView, null);
                        }
                    }
                    break;
                case Fragment.CREATED:
                    if (!f.mFromLayout) {
                        ViewGroup container = null;
                        if (f.mContainerId != 0) {
                            container = findContainer(f.mContainerId);
                            if (container == null) {
                                throw new IllegalArgumentException("No view found for id 0x"
                                        + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                            }
                        }
                        f.mContainer = container;
                        f.mView = f.onCreateView(f.onGetLayoutInflater(f.mSavedState), container, f.mSavedState);
                        if (f.mView != null) {
                            if (container != null) {
                                container.addView(f.mView);
                            }
                            f.onViewCreated(f.mView, f.mSavedState);
                        }
                    }
                    f.onActivityCreated(f.mSavedState);
                    if (f.mView != null) {
                        f.onViewStateRestored(f.mSavedState);
                    }
                    f.mSavedState = null;
                    f.mState = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    f.mState = Fragment.STARTED;
                    break;
                default:
                    f.onResume();
                    f.mState = Fragment.RESUMED;
                    break;
            }
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(f.mState);
            }
        }
        while (f.mState > newState) {
            int lower = f.mState - 1;
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(lower);
            }
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    // The view's hierarchy state is not saved before the view goes, so a view
                    // rebuilt later, as after a back-stack pop, starts fresh; the library saves
                    // that state and restores it in onViewStateRestored.
                    f.onDestroyView();
                    if (f.mView != null && f.mContainer != null) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.mActivity = null;
                    f.mFragmentManager = null;
                    f.mParentFragment = null;
                    if (f.mChildFragmentManager != null) {
                        f.mChildFragmentManager.mDestroyed = true;
                        f.mChildFragmentManager = null;
                    }
                    mActive.remove(f);
                    break;
            }
            f.mState = lower;
        }
    }

    /** A {@code <fragment>} tag met while inflating the host's layout: adds the fragment and returns its view. */
    View inflateFragment(View parent, Context context, AttributeSet attrs) {
        String fname = attrs.getAttributeValue(null, "class");
        TypedArray a = context.obtainStyledAttributes(attrs, FRAGMENT_ATTRS);
        if (fname == null) {
            fname = a.getString(0);
        }
        int id = a.getResourceId(1, View.NO_ID);
        String tag = a.getString(2);
        a.recycle();
        int containerId = parent != null ? parent.getId() : 0;
        if (id == View.NO_ID && tag == null && containerId == View.NO_ID) {
            throw new IllegalArgumentException(attrs.getPositionDescription()
                    + ": Must specify unique android:id, android:tag, or have a parent with an id for " + fname);
        }
        // A new fragment is always made here; the library first looks for one already added with
        // this id, tag or container id, reuses it, and throws on a duplicate id within one layout.
        Fragment f = Fragment.instantiate(context, fname);
        f.mFromLayout = true;
        f.mFragmentId = id != View.NO_ID ? id : containerId;
        f.mContainerId = containerId;
        f.mTag = tag;
        addFragment(f);
        if (f.mState < Fragment.CREATED) {
            moveToState(f, Fragment.CREATED);
        }
        if (f.mView == null) {
            throw new IllegalStateException("Fragment " + fname + " did not create a view.");
        }
        if (id != View.NO_ID) {
            f.mView.setId(id);
        }
        if (f.mView.getTag() == null) {
            f.mView.setTag(tag);
        }
        return f.mView;
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<>(mAdded)) {
            // Only mHasMenu decides here; the library also skips hidden fragments and those whose
            // menu visibility is off.
            if (f.mHasMenu) {
                show = true;
                f.onCreateOptionsMenu(menu, inflater);
            }
            if (f.mChildFragmentManager != null) {
                show |= f.mChildFragmentManager.dispatchCreateOptionsMenu(menu, inflater);
            }
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            if (f.mHasMenu && f.onOptionsItemSelected(item)) {
                return true;
            }
            if (f.mChildFragmentManager != null && f.mChildFragmentManager.dispatchOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.onLowMemory();
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchLowMemory();
            }
        }
    }
}
