/*
 * Lists the stored Instagram gadget items from Realm through the shared list base class, with
 * search on the title field. Tapping an item opens it in the link web view, and the button that
 * opens the page outside the app stays shown.
 */
package com.lannoren.appmakerstorenative.gadgets.instagram;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmInstagramItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.links.LinksContentFragment;

import org.jetbrains.annotations.NotNull;

public class InstagramMainFragment extends BaseRealmGadgetListFragment<RealmInstagramItem> {
    @NotNull
    @Override
    public Class<RealmInstagramItem> getRealmClass() {
        return RealmInstagramItem.class;
    }

    @Override
    public String getSearchableField() {
        return "title";
    }

    @NotNull
    @Override
    public Fragment getChildFragment(RealmInstagramItem item) {
        // Passes false for hideButton, so unlike the links list, no gadget setting can hide the
        // open-outside button here.
        return LinksContentFragment.newInstance(getGadgetId(), item.getId(), item.getTitle(), item.getUrl(), false);
    }
}
