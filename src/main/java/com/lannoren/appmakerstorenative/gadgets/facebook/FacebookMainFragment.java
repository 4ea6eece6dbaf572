/*
 * Plugs Facebook gadget items into BaseRealmGadgetListFragment by naming RealmFacebookItem as the
 * Realm class to list and FacebookContentFragment as the child screen.
 */
package com.lannoren.appmakerstorenative.gadgets.facebook;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmFacebookItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.GadgetParentFragment;

import org.jetbrains.annotations.NotNull;

public class FacebookMainFragment extends BaseRealmGadgetListFragment<RealmFacebookItem> implements GadgetParentFragment {

    /**
     * The item argument is not used; each call returns a fresh fragment with an empty argument
     * bundle.
     */
    @Override
    public Fragment getChildFragment(RealmFacebookItem item) {
        return FacebookContentFragment.newInstance();
    }

    @NotNull
    @Override
    public Class<RealmFacebookItem> getRealmClass() {
        return RealmFacebookItem.class;
    }

    @Override
    public Class<? extends Fragment> getChildFragmentClass() {
        return FacebookContentFragment.class;
    }

}
