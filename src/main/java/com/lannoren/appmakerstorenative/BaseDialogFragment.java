/*
 * Base dialog that applies a custom style without a title and exposes the host activity's spice
 * manager. It also shows or hides an optional progress view, which it looks up in its own layout
 * once the view is created.
 */
package com.lannoren.appmakerstorenative;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;

public class BaseDialogFragment extends DialogFragment {

    private View progressBar;

    /**
     * Throws IllegalStateException when the dialog is detached or when the host is not a
     * BaseAppActivity.
     */
    protected AppSpiceManager getSpiceManager() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseAppActivity) {
            return ((BaseAppActivity)activity).getSpiceManager();
        } else {
            throw new IllegalStateException("If you call getSpiceManager(), parent activity should extend BaseAppActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, and onCreate guarantees that order.
        setStyle(STYLE_NORMAL, R.style.CustomDialog_NoTitle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(android.R.id.progress);
    }

    /**
     * Does nothing if the layout has no view with the platform progress id, or if onViewCreated
     * has not run yet.
     */
    protected void startProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void stopProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
