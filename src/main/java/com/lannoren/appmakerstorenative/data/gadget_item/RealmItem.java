package com.lannoren.appmakerstorenative.data.gadget_item;

/**
 * Content item of a gadget: it has an id, is stamped with the id of the gadget it belongs to, and
 * removes its own linked rows in deleteCascade (the caller deletes the item itself).
 */
public interface RealmItem {

    long getId();

    void setGadgetId(long gadgetId);

    /**
     * Removes linked rows only. It must run before the item itself is deleted.
     */
    void deleteCascade();
}
