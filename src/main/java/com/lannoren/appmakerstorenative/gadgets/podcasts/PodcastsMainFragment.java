/*
 * Plugs podcasts into the generic gadget list: it names RealmPodcastsItem as the stored type and,
 * when asked for a child fragment, builds a PodcastsContentFragment from the given podcast item.
 */
package com.lannoren.appmakerstorenative.gadgets.podcasts;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmPodcastsItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;

import org.jetbrains.annotations.NotNull;

public class PodcastsMainFragment extends BaseRealmGadgetListFragment<RealmPodcastsItem> {
    @Override
    public Fragment getChildFragment(RealmPodcastsItem gadget) {
        return PodcastsContentFragment.newInstance(gadget);
    }

    @NotNull
    @Override
    public Class<RealmPodcastsItem> getRealmClass() {
        return RealmPodcastsItem.class;
    }
}
