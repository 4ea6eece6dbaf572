package com.lannoren.appmakerstorenative.data.gadget_item;

import java.util.List;

/**
 * Item that holds nested items; they get the same gadget id as their parent.
 */
public interface RealmChildItem {

    /**
     * The wildcard type blocks adding items through this list.
     */
    List<? extends RealmItem> getItems();
}
