/*
 * Typed wrapper over an Android Bundle of navigation arguments: instance setters write ids and
 * flags into the wrapped bundle, and static getters read them back from any bundle, such as one
 * received as fragment arguments. Missing keys or a null bundle read as 0 or false.
 */
package com.lannoren.appmakerstorenative.utils;

import android.os.Bundle;

public class GadgetParamBundle {
    public static final String PARAM_GADGET_ID = "gadget_id";
    public static final String PARAM_PARENT_ID = "param_id";
    private static final String PARAM_OPEN_STAMP = "open_stamp";
    private static final String PARAM_BUNDLE_TA = "bundle_ta";
    private final static String PARAM_CALLING_FROM_ROOT = "calling_from_root";
    public static final String PARAM_CURRENT_ITEM_ID = "current_item_id";


    private Bundle bundle;
    private boolean callingFromRoot = true;

    public GadgetParamBundle() {
        bundle = new Bundle(3);
    }

    public GadgetParamBundle(Bundle bundle) {
        // Copies the given bundle, so later setters leave the caller's bundle unchanged.
        this.bundle = new Bundle(bundle);
    }

    /**
     * Returns the live bundle, not a copy; writes to it show up in this wrapper.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public void setGadgetId(long id) {
        bundle.putLong(PARAM_GADGET_ID, id);
    }

    public void setParentId(long id) {
        bundle.putLong(PARAM_PARENT_ID, id);
    }

    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    public void setOpenStamp() {
        bundle.putBoolean(PARAM_OPEN_STAMP, true);
    }

    public long getGadgetId() {
        return GadgetParamBundle.getGadgetId(bundle);
    }

    public long getParentId() {
        return GadgetParamBundle.getParentId(bundle);
    }

    public static long getGadgetId(Bundle bundle) {
        if (bundle != null) {
            return bundle.getLong(PARAM_GADGET_ID);
        }
        return 0;
    }

    public static long getParentId(Bundle bundle) {
        if (bundle != null) {
            return bundle.getLong(PARAM_PARENT_ID);
        }
        return 0;
    }

    public static boolean getOpenStamp(Bundle bundle) {
        if (bundle != null) {
            return bundle.getBoolean(PARAM_OPEN_STAMP);
        }
        return false;
    }

    public static long getCurrentItemId(Bundle bundle) {
        if (bundle != null) {
            return bundle.getLong(PARAM_CURRENT_ITEM_ID);
        }
        return 0;
    }

    public void setCurrentItemId(long id) {
        bundle.putLong(PARAM_CURRENT_ITEM_ID, id);
    }

    public void setCallingFromRoot(boolean value) {
        bundle.putBoolean(PARAM_CALLING_FROM_ROOT, value);
    }

    public boolean isCallingFromRoot() {
        // Unlike the static getters, a null bundle reads as true here, while an absent key reads
        // as false.
        return bundle == null || bundle.getBoolean(PARAM_CALLING_FROM_ROOT, false);
    }
}
