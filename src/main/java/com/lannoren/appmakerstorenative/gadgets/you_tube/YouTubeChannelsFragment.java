/*
 * Lists the RealmYouTubeItem entries of this gadget whose urlType is "channel", using the list and
 * Realm handling from BaseRealmGadgetListFragment. Tapping a channel opens
 * YouTubeChannelVideosFragment for it in the parent fragment's container. The channel name is
 * passed through the argument bundle.
 */
package com.lannoren.appmakerstorenative.gadgets.you_tube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmYouTubeItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;

import io.realm.RealmQuery;

import org.jetbrains.annotations.NotNull;

public class YouTubeChannelsFragment extends BaseRealmGadgetListFragment<RealmYouTubeItem> {

    @Override
    protected boolean isReplaceOneItem() {
        return false;
    }

    @Override
    public RealmQuery<RealmYouTubeItem> getRealmQuery() {
        // Filters twice, by this gadget's id and by urlType "channel", so other YouTube entries of
        // the same gadget are left out.
        return getRealm().where(RealmYouTubeItem.class)
                .equalTo("gadgetId", Long.valueOf(getGadgetId()))
                .equalTo("urlType", "channel");
    }

    @Override
    public void initRootSubgadgets() {

    }

    @Override
    public Fragment getChildFragment(RealmYouTubeItem item) {
        return null;
    }

    @Override
    public void onItemClick(int position, RealmYouTubeItem item) {
        // The bundle must come from createNewInstanceBundle, or the videos fragment throws in
        // onCreate.
        final Bundle bundle = YouTubeChannelVideosFragment.createNewInstanceBundle(item.getChannel());
        // The transaction runs on the parent fragment's child manager, because R.id.flContainer
        // belongs to the parent. Adding it to the back stack makes Back return to the channel
        // list.
        FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
        fragmentManager.beginTransaction()
                .replace(
                        R.id.flContainer,
                        Fragment.instantiate(getActivity(), YouTubeChannelVideosFragment.class.getCanonicalName(), bundle)
                )
                .addToBackStack(null)
                .commit();
    }

    @Override
    @NotNull
    public Class<RealmYouTubeItem> getRealmClass() {
        return RealmYouTubeItem.class;
    }

}
