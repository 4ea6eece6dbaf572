/*
 * Lists the gadget's video items in a two-column grid and opens a tapped video in YouTube by its
 * movie key. The query keeps only this gadget's items whose urlType is "video". No item decoration
 * is drawn, and no child fragment or root subgadgets are used.
 */
package com.lannoren.appmakerstorenative.gadgets.you_tube;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmYouTubeItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.utils.IntentUtils;

import io.realm.RealmQuery;

import org.jetbrains.annotations.NotNull;

public class YouTubeVideosFragment extends BaseRealmGadgetListFragment<RealmYouTubeItem> {

    @Override
    protected boolean isReplaceOneItem() {
        return false;
    }

    @Override
    public RealmQuery<RealmYouTubeItem> getRealmQuery() {
        return getRealm()
                .where(RealmYouTubeItem.class)
                .equalTo("gadgetId", getGadgetId())
                .equalTo("urlType", "video");
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Taps go straight to an external YouTube intent instead of a child fragment, which is why
     * getChildFragment returns null.
     */
    @Override
    public void onItemClick(final int position, final RealmYouTubeItem item) {
        openOnYouTube(item.getMovieKey());
    }

    @Override
    public void initRootSubgadgets() {

    }

    @NotNull
    @Override
    public BaseRealmAdapter<RealmYouTubeItem> getNewAdapter() {
        return new VideoAdapter(getActivity());
    }

    private void openOnYouTube(String youtubeId) {
        startActivity(IntentUtils.youtubeIntent(youtubeId));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public Fragment getChildFragment(RealmYouTubeItem item) {
        return null;
    }

    @NotNull
    @Override
    public Class<RealmYouTubeItem> getRealmClass() {
        return RealmYouTubeItem.class;
    }
}
