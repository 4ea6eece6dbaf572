/*
 * Lists the Flickr gadget records stored in Realm as RealmFlickrItem, and supplies
 * FlickrContentFragment as the child screen the base list fragment opens.
 */
package com.lannoren.appmakerstorenative.gadgets.flickr;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmFlickrItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.GadgetParentFragment;

import org.jetbrains.annotations.NotNull;

/*
Фрагмент-заглушка для работы Flickr
 */
public class FlickrMainFragment extends BaseRealmGadgetListFragment<RealmFlickrItem> implements GadgetParentFragment {

    /**
     * Ignores the selected item and returns a fresh FlickrContentFragment with no arguments on
     * every call.
     */
    @Override
    public Fragment getChildFragment(RealmFlickrItem gadgetItem) {
        return FlickrContentFragment.newInstance();
    }

    @NotNull
    @Override
    public Class<RealmFlickrItem> getRealmClass() {
        return RealmFlickrItem.class;
    }

    @Override
    public Class<? extends Fragment> getChildFragmentClass() {
        return FlickrContentFragment.class;
    }
}
