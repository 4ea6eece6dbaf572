/*
 * Turns a gadget selection into navigation: a top-level gadget opens in a separate activity, while
 * a child screen replaces the current activity's container fragment. openGadget fills a parameter
 * bundle, resolves the fragment class name from the key, swaps in the parent's child class when an
 * item is wanted, and then picks one of three activities by that name. The child path builds the
 * named fragment and replaces the container with animations, optionally on the back stack. Both
 * paths share only the held activity and show an error toast when the class cannot be
 * instantiated.
 */
package com.lannoren.appmakerstorenative;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lannoren.appmakerstorenative.fragments.OnGadgetChildFragmentInteractionListener;
import com.lannoren.appmakerstorenative.fragments.OnGadgetFragmentInteractionListener;
import com.lannoren.appmakerstorenative.gadgets.GadgetLoader;
import com.lannoren.appmakerstorenative.gadgets.GadgetParentFragment;
import com.lannoren.appmakerstorenative.gadgets.poi.PoiDetailFragment;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayActivity;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayMainFragment;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.Toaster;

/**
 * Class for opening Gadgets from the parent activity.
 *
 */
public class GadgetTransactionImpl implements OnGadgetFragmentInteractionListener, OnGadgetChildFragmentInteractionListener {
    /**
     * Host activity; it is the context for instantiation and toasts, decides the calling-from-root
     * flag and supplies the fragment manager for child swaps.
     */
    private FragmentActivity mActivity;

    public GadgetTransactionImpl(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onNewGadgetSelected(String gadgetKey, long id) {
        // The same id fills the gadget id and the current item id, so the parent id in the bundle
        // also equals it.
        openGadget(gadgetKey, id, id, false);
    }

    public void openGadget(String gadgetKey, long gadgetId, long currentItemId, boolean isItem) {
        try {
            GadgetParamBundle paramBundle = new GadgetParamBundle();
            paramBundle.setGadgetId(gadgetId);
            paramBundle.setParentId(currentItemId); // Почему в ParentFrw - currentItemId***
            paramBundle.setCurrentItemId(currentItemId); // Почему в ParentFrw - currentItemId***
            // True only when the caller is MainActivity itself, not when a gadget activity opens
            // another gadget.
            paramBundle.setCallingFromRoot(mActivity instanceof MainActivity);
            String gadgetName = GadgetLoader.getFragmentNameByKey(gadgetKey);
            // The fragment is created only to inspect its type and is never shown; an unknown or
            // unloadable class throws InstantiationException, handled below.
            Fragment fragment = Fragment.instantiate(mActivity, gadgetName);
            // With isItem set on a GadgetParentFragment, the name switches to its child class; a
            // null child class keeps the parent's name.
            if (isItem && fragment instanceof GadgetParentFragment) {
                Class<? extends Fragment> clazz = ((GadgetParentFragment) fragment).getChildFragmentClass();
                if (clazz != null) {
                    gadgetName = clazz.getName();
                }
            }

            // Routing by class name: the POI detail screen gets an activity without an action bar,
            // take-away gets its own activity with isItem instead of a name, and everything else
            // goes to GadgetActivity.
            if (gadgetName.equals(PoiDetailFragment.class.getName())) {
                GadgetActivityNoActionBar.start(mActivity, gadgetName, paramBundle.getBundle());
            } else if (gadgetName.equals(TakeAwayMainFragment.class.getName())) {
                TakeAwayActivity.start(mActivity, isItem, paramBundle.getBundle());
            } else {
                GadgetActivity.start(mActivity, gadgetName, paramBundle.getBundle());
            }
        } catch (Fragment.InstantiationException e) {
            Toaster.showError(mActivity, "This gadget is not implemented yet");
            e.printStackTrace();
        }
    }

    public void onGadgetChildSelected(String className, Bundle arguments, boolean addToBackStack) {
        try {
            Fragment fragment = Fragment.instantiate(mActivity, className, arguments);
            FragmentManager fm = mActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Enter slides in from the right and the old fragment fades out; on pop the old one
            // fades back in while this one slides out to the right.
            ft.setCustomAnimations(R.anim.slide_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_to_right);
            ft.replace(R.id.container, fragment);
            if (addToBackStack) {
                // The back-stack entry is named after the fragment class.
                ft.addToBackStack(className);
            }
            ft.commit();
        } catch (Fragment.InstantiationException e) {
            Toaster.showError(mActivity, "This gadget is not implemented yet");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e(GadgetTransactionImpl.class.getSimpleName(), "Fragment already lost state");
        }
    }

    @Override
    public void onGadgetChildSelected(Class< ? extends Fragment> clazz, Bundle arguments, boolean addToBackStack) {
        // A null class is ignored without any navigation.
        if (clazz != null) {
            onGadgetChildSelected(clazz.getName(), arguments, addToBackStack);
        }
    }
}
