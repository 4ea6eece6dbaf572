package com.lannoren.appmakerstorenative.data.gadget_item;

/**
 * Item shown as a row of a gadget list; getListTitle is the row's text.
 */
public interface RealmListItem {

    /**
     * May return null; both list items return their title unchanged.
     */
    String getListTitle();
}
