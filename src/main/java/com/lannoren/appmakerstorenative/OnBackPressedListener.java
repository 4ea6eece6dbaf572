package com.lannoren.appmakerstorenative;

/**
 * Implemented by fragments that want the back key before their activity gets it.
 */
public interface OnBackPressedListener {

    /**
     * @return true when the fragment consumed the back press
     */
    boolean onBackPressed();
}
