package com.lannoren.appmakerstorenative.utils;

import com.lannoren.appmakerstorenative.gadgets.GadgetLoader;

/**
 * Tells the gadgets built into this app from those the server lists but the build lacks. The
 * gadget list and menu show only the first kind; opening another one says it is not implemented.
 */
public class NotIncludedGadget {

    /**
     * True when the key's main screen, e.g. gadgets.you_tube.YouTubeMainFragment for "you_tube",
     * is in the build. The class is only looked up, not initialized.
     */
    public static boolean isFinished(String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        try {
            // Passing false skips static initializers, so checking a key runs none of the gadget's
            // code.
            Class.forName(GadgetLoader.getFragmentNameByKey(key), false,
                    NotIncludedGadget.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
