// Stand-in for the Android Support Library's v4 FragmentActivity: an android.app.Activity that drives its
// stand-in FragmentManager through the lifecycle, inflates <fragment> tags, pops the back stack on back, and
// routes options menus, activity results and permission results to fragments.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> mRequests = new SparseArray<>();
    private static final String FRAGMENTS = "android:support:fragments";
    private int mNextRequest = 1;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Bundle> saved = savedInstanceState == null ? null : savedInstanceState.getParcelableArrayList(FRAGMENTS);
        for (int i = 0; saved != null && i < saved.size(); i++) {
            Bundle state = saved.get(i);
            Fragment f = Fragment.instantiate(this, state.getString("class"), state.getBundle("args"));
            f.mContainerId = state.getInt("container");
            f.mTag = state.getString("tag");
            f.mSavedState = state.getBundle("state");
            mFragments.addFragment(f);
        }
        mFragments.dispatch(Fragment.CREATED);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        return mFragments.inflateFragment(parent, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.mStateSaved = false;
        mFragments.executePendingTransactions();
        mFragments.dispatch(Fragment.ACTIVITY_CREATED);
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.mStateSaved = false;
        mFragments.executePendingTransactions();
        mFragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the added fragments (not those of layouts), rebuilt with their state in onCreate
        ArrayList<Bundle> saved = new ArrayList<>();
        // Only the class, arguments, container id, tag and onSaveInstanceState bundle survive
        // here, while the support library also saves the back stack, child and layout fragments'
        // state, target links and view hierarchy state.
        for (Fragment f : mFragments.mAdded) {
            if (!f.mFromLayout) {
                Bundle state = new Bundle();
                state.putString("class", f.getClass().getName());
                state.putBundle("args", f.getArguments());
                state.putInt("container", f.mContainerId);
                state.putString("tag", f.mTag);
                Bundle own = new Bundle();
                f.onSaveInstanceState(own);
                state.putBundle("state", own);
                saved.add(state);
            }
        }
        outState.putParcelableArrayList(FRAGMENTS, saved);
        mFragments.mStateSaved = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatch(Fragment.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatch(Fragment.INITIALIZING);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mFragments.dispatchLowMemory();
    }

    @Override
    public void onBackPressed() {
        if (!mFragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            show |= mFragments.dispatchCreateOptionsMenu(menu, getMenuInflater());
        }
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return super.onMenuItemSelected(featureId, item);
        }
        if (onOptionsItemSelected(item) || mFragments.dispatchOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home && getActionBar() != null
                && (getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            return onNavigateUp();
        }
        return false;
    }

    private int requestIndex(Fragment fragment, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        while (mRequests.get(mNextRequest) != null) {
            mNextRequest = mNextRequest % 0x7fff + 1;
        }
        int index = mNextRequest;
        mRequests.put(index, fragment);
        mNextRequest = mNextRequest % 0x7fff + 1;
        return (index << 16) + requestCode;
    }

    private Fragment takeRequest(int requestCode) {
        Fragment f = mRequests.get(requestCode >> 16);
        mRequests.remove(requestCode >> 16);
        return f;
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        startActivityForResult(intent, requestCode == -1 ? -1 : requestIndex(fragment, requestCode), options);
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, requestIndex(fragment, requestCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The saved-state flag is left as it is here, while the support library's FragmentActivity
        // marks state as not saved before it routes the result.
        if ((requestCode >> 16) != 0) {
            Fragment f = takeRequest(requestCode);
            if (f != null) {
                f.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if ((requestCode >> 16) != 0) {
            Fragment f = takeRequest(requestCode);
            if (f != null) {
                f.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            }
        }
    }
}
