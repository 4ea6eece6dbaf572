/*
 * Lists goods items from Realm, searchable by their name field, and opens a GoodsContentFragment
 * for a picked item. The base list fragment calls these hooks to get the adapter, the Realm class,
 * the search field and the child fragment.
 */
package com.lannoren.appmakerstorenative.gadgets.goods;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmGoodsItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.GadgetParentFragment;

import org.jetbrains.annotations.NotNull;

public class GoodsMainFragment extends BaseRealmGadgetListFragment<RealmGoodsItem> implements GadgetParentFragment
{
    public GoodsMainFragment()
    {
    }

    @NotNull
    @Override
    public BaseRealmAdapter<RealmGoodsItem> getNewAdapter()
    {
        return new GoodsMainFragmentAdapter(getActivity());
    }

    @Override
    public Fragment getChildFragment(RealmGoodsItem item)
    {
        // The item is not passed to the new fragment here; newInstance gives it an empty argument
        // bundle and it loads its item through getContentGadgetItem.
        return GoodsContentFragment.newInstance();
    }

    @NotNull
    @Override
    public Class<RealmGoodsItem> getRealmClass()
    {
        return RealmGoodsItem.class;
    }

    @Override
    public String getSearchableField()
    {
        return "name";
    }

    @Override
    public Class<? extends Fragment> getChildFragmentClass()
    {
        return GoodsContentFragment.class;
    }
}
