/*
 * Lists a gadget's photos as a grid of RealmPhotoItem rows and opens the pager screen on the
 * tapped photo.
 */
package com.lannoren.appmakerstorenative.gadgets.photo;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPhotoItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;

import org.jetbrains.annotations.NotNull;

public class PhotoMainFragment extends BaseRealmGadgetListFragment<RealmPhotoItem> {

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        boolean isLand = getResources().getBoolean(R.bool.isLand);

        // 3 columns in landscape mode, 2 otherwise
        int spanCount = isLand ? 3 : 2;

        return new GridLayoutManager(getActivity(), spanCount);
    }

    @NotNull
    @Override
    public Fragment getChildFragment(RealmPhotoItem item) {
        // Ignores item and starts the pager at index 0; taps go through onItemClick, which passes
        // the tapped index instead.
        return PhotoContentFragment.newInstance(0);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The grid gets no item decoration.
        return null;
    }

    @Override
    public void onItemClick(int position, RealmPhotoItem item) {
        // The grid index becomes the pager page, so the grid and the pager's query must list
        // photos in the same order.
        replaceFragment(PhotoContentFragment.newInstance(position), true);
    }

    @NotNull
    @Override
    public Class<RealmPhotoItem> getRealmClass() {
        return RealmPhotoItem.class;
    }

    @NotNull
    @Override
    public BaseRealmAdapter<RealmPhotoItem> getNewAdapter() {
        return new PhotoMainFragmentAdapter(getActivity());
    }
}
