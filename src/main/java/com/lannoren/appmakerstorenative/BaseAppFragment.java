/*
 * Base fragment that opens a Realm instance for its own lifetime and switches three optional views
 * (content container, empty placeholder, progress indicator) between loading, empty and loaded
 * states. onCreate opens the Realm and onDestroy closes it, so getRealm is only usable between
 * those two calls. onViewCreated looks the views up once, and startProgress and stopProgress then
 * change their visibility, skipping any view the layout lacks. Network work goes through the host
 * activity's spice manager.
 */
package com.lannoren.appmakerstorenative;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;

import io.realm.Realm;

public class BaseAppFragment extends Fragment {

    private View mMainView;
    private View mEmptyView;
    private View mProgress;
    private Realm mRealm;

    /**
     * Throws IllegalStateException unless the host activity is a BaseAppActivity. It also throws
     * when the fragment is detached, because getActivity then returns null and instanceof is
     * false.
     */
    protected AppSpiceManager getSpiceManager() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAppActivity) {
            return ((BaseAppActivity)activity).getSpiceManager();
        } else {
            throw new IllegalStateException("If you call getSpiceManager(), parent activity should extend BaseAppActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Realm opened here is closed in onDestroy, so callers must not keep it past that
        // point.
        mRealm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return mRealm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A progress view in the fragment's own layout takes priority; otherwise the activity's
        // progress view is used, which several fragments may then share.
        mProgress = view.findViewById(android.R.id.progress);
        if (mProgress == null) {
            mProgress = getActivity().findViewById(android.R.id.progress);
        }
        mEmptyView = view.findViewById(android.R.id.empty);
        mMainView = view.findViewById(R.id.container);
    }

    /**
     * True only when a progress view was found and is currently visible.
     */
    public boolean isLoadingEnabled() {
        return (mProgress != null && mProgress.getVisibility() == View.VISIBLE);
    }

    public void startProgress() {
        if (mMainView != null) {
            mMainView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isEmptyData chooses which of the container and the empty view is shown; for example, true
     * hides the container and shows the empty view. The progress view is hidden in both cases.
     */
    public void stopProgress(boolean isEmptyData) {
        if (mMainView != null) {
            mMainView.setVisibility(isEmptyData ? View.GONE : View.VISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(isEmptyData ? View.VISIBLE : View.GONE);
        }
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (mRealm != null) {
            mRealm.close();
        }
        super.onDestroy();
    }

    protected AppCompatActivity getSupportActivity() {
        return ((AppCompatActivity) getActivity());
    }
}
