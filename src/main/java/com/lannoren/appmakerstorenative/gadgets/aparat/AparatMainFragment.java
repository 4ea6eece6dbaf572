/*
 * Hosts the Aparat gadget's bottom tab bar and swaps a child AparatListFragment into its container
 * for the channel or video tab. The selected tab id is saved with instance state, so re-creation
 * reopens the same tab. Back presses first unwind the child fragment manager's back stack.
 */
package com.lannoren.appmakerstorenative.gadgets.aparat;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lannoren.appmakerstorenative.OnBackPressedListener;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;

public class AparatMainFragment extends BaseRealmGadgetFragment implements RadioGroup.OnCheckedChangeListener,
        OnBackPressedListener {
    public static final String ARG_CURRENT_TAB = "arg_current_tab";
    /**
     * Holds a RadioButton view id (R.id.rbVideo or R.id.rbChannel), not an index.
     */
    private int mCurrentTab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gadget_aparat_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RadioGroup rgBottomBar = (RadioGroup) view.findViewById(R.id.rgBottomBar);
        // The listener is attached before check() so that the selection made there goes through
        // onCheckedChanged and opens the first list.
        rgBottomBar.setOnCheckedChangeListener(this);
        mCurrentTab = R.id.rbVideo;
        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getInt(ARG_CURRENT_TAB);
        }
        rgBottomBar.check(mCurrentTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_CURRENT_TAB, mCurrentTab);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        mCurrentTab = checkedId;
        // Any other checked id only updates mCurrentTab and opens nothing.
        switch (checkedId) {
            case R.id.rbChannel:
                openListFragment("channel");
                break;
            case R.id.rbVideo:
                openListFragment("video");
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void openListFragment(String urlType) {
        // Pops the top child back-stack entry, such as an opened channel's video list, so that
        // switching tabs does not leave it to reappear on back.
        onBackPressed();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, AparatListFragment.newInstance(getGadgetId(), getParentId(), urlType))
                .commit();
    }

    @Override
    public boolean onBackPressed() {
        boolean result = false;
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate();
            result = true;
        }

        return result;
    }
}
