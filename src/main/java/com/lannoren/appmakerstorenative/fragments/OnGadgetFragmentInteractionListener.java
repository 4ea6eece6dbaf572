package com.lannoren.appmakerstorenative.fragments;

/**
 * Implemented by hosts that can open another gadget by its key and id.
 */
public interface OnGadgetFragmentInteractionListener {

    /**
     * gadgetKey picks the gadget to open; id is passed to it unchanged.
     */
    void onNewGadgetSelected(String gadgetKey, long id);
}
