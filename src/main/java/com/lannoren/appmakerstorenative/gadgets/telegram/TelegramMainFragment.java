/*
 * Supplies its base list fragment with the Realm model class `RealmTelegramItem`, the field name
 * "channel" as the searchable field, and, for a chosen item, a news list fragment built from that
 * item's channel and URL.
 */
package com.lannoren.appmakerstorenative.gadgets.telegram;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmTelegramItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.news.NewsListItemFragment;

import org.jetbrains.annotations.NotNull;

public class TelegramMainFragment extends BaseRealmGadgetListFragment<RealmTelegramItem> {
    @NotNull
    @Override
    public Class<RealmTelegramItem> getRealmClass() {
        return RealmTelegramItem.class;
    }

    @Override
    public String getSearchableField() {
        return "channel";
    }

    @NotNull
    @Override
    public Fragment getChildFragment(RealmTelegramItem realmTelegramItem) {
        // Channel and URL go to the news list fragment in that order.
        return NewsListItemFragment.newInstance(realmTelegramItem.getChannel(), realmTelegramItem.getUrl());
    }
}
