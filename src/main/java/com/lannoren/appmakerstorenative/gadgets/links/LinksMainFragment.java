/*
 * Lists the stored link gadget items from Realm through the shared list base class, with search on
 * the title field, and opens each one in LinksContentFragment.
 */
package com.lannoren.appmakerstorenative.gadgets.links;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmLinksItem;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;

import org.jetbrains.annotations.NotNull;

public class LinksMainFragment extends BaseRealmGadgetListFragment<RealmLinksItem> {
    @NotNull
    @Override
    public Class<RealmLinksItem> getRealmClass() {
        return RealmLinksItem.class;
    }

    @Override
    public String getSearchableField() {
        return "title";
    }

    @NotNull
    @Override
    public Fragment getChildFragment(RealmLinksItem item) {
        // The go button is hidden only when gadget settings exist and ask for it; with no settings
        // it stays visible.
        GadgetSettings gadgetSettings = getGadgetSettings();
        boolean hideButton = false;
        if (gadgetSettings != null) {
            hideButton = gadgetSettings.isHideGoButton();
        }
        return LinksContentFragment.newInstance(getGadgetId(), item.getId(), item.getTitle(), item.getUrl(), hideButton);
    }
}
