/*
 * Hosts the root promo list: once the activity is created it places a limited PromoListFragment of
 * the promo type into the container, passing on its own arguments, and then runs
 * initRootSubgadgets.
 */
package com.lannoren.appmakerstorenative.gadgets.promo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;

public class PromoMainFragment extends BaseRealmGadgetFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gadget_promo, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initPromoFragment();
        initRootSubgadgets();
    }

    private void initPromoFragment()  {
        // Using replace rather than add keeps a single list in the container if this runs again.
        Fragment fragment = PromoListFragment.newInstance(getArguments(), PromoListFragment.TYPE_PROMO, true);
        getChildFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
    }

}
