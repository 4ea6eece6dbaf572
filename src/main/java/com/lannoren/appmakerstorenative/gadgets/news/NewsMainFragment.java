/*
 * Lists the stored news gadget items from Realm, with search on the title field, and opens each
 * one as the list of entries from the RSS feed at its url.
 */
package com.lannoren.appmakerstorenative.gadgets.news;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmNewsItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;

import org.jetbrains.annotations.NotNull;

public class NewsMainFragment extends BaseRealmGadgetListFragment<RealmNewsItem> {
    @NotNull
    @Override
    public Class<RealmNewsItem> getRealmClass() {
        return RealmNewsItem.class;
    }

    @Override
    public String getSearchableField() {
        return "title";
    }

    @NotNull
    @Override
    public Fragment getChildFragment(RealmNewsItem item) {
        String url = null;
        if (!TextUtils.isEmpty(item.getUrl())) {
            // Each plus becomes %2B, so a url "a+b" is passed on as "a%2Bb" and the plus is not
            // read as a space under form encoding. A null or empty url is passed on as null.
            url = item.getUrl().replace("+", "%2B");
        }
        return NewsListItemFragment.newInstance(item.getTitle(), url);
    }
}
