/*
 * Lists blog posts from Realm with BlogMainAdapter, makes the title field searchable, and opens a
 * BlogContentFragment for a tapped post.
 */
package com.lannoren.appmakerstorenative.gadgets.blog;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmBlogItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.GadgetParentFragment;

import org.jetbrains.annotations.NotNull;

public class BlogMainFragment extends BaseRealmGadgetListFragment<RealmBlogItem> implements GadgetParentFragment {

    @Override
    @NotNull
    public Fragment getChildFragment(RealmBlogItem item) {
        // Ignores the item. BlogContentFragment loads its post through getParentId() instead.
        return new BlogContentFragment();
    }

    @NotNull
    @Override
    public BaseRealmAdapter<RealmBlogItem> getNewAdapter() {
        return new BlogMainAdapter(getActivity());
    }

    @Override
    public String getSearchableField() {
        // Names the RealmBlogItem field that search filters on.
        return "title";
    }

    @Override
    @NotNull
    public Class<RealmBlogItem> getRealmClass() {
        return RealmBlogItem.class;
    }

    @Override
    public Class<? extends Fragment> getChildFragmentClass() {
        return BlogContentFragment.class;
    }
}
