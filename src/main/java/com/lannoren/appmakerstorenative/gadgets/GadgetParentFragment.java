/*
 * Lets a parent fragment report the fragment class it uses for children.
 */
package com.lannoren.appmakerstorenative.gadgets;

import android.support.v4.app.Fragment;

public interface GadgetParentFragment {
    Class<? extends Fragment> getChildFragmentClass();
}
