package com.lannoren.appmakerstorenative.adapters.gadget_list;

import com.lannoren.appmakerstorenative.data.realm.RealmGadget;

/**
 * Receives the gadget tapped in a gadget list; the sliding menu's home row reports null.
 */
public interface OnGadgetItemClickListener {

    /**
     * Implementations must accept null, which the sliding menu's home row reports.
     */
    void onGadgetClicked(RealmGadget gadget);
}
