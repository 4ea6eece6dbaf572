package com.lannoren.appmakerstorenative.fragments;

import android.support.v4.app.Fragment;

/**
 * Headless fragment that MainActivity adds by the tag "SubscriptionFragment" and to which it
 * forwards its activity results. It has no view and no work of its own.
 */
public class SubscriptionFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public SubscriptionFragment() {
    }
}
