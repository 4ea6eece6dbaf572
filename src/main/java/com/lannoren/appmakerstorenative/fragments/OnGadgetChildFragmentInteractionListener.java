package com.lannoren.appmakerstorenative.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Implemented by hosts that can show a child screen of the current gadget in their container.
 */
public interface OnGadgetChildFragmentInteractionListener {

    /**
     * Opens a child screen of the current gadget; addToBackStack chooses whether Back can return
     * here.
     */
    void onGadgetChildSelected(Class<? extends Fragment> clazz, Bundle arguments, boolean addToBackStack);
}
