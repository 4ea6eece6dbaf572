/*
 * Lists the employees of a gadget and opens EmployeesContentFragment when one is chosen. It
 * supplies its list base class with the adapter, the Realm class to query, and the field used for
 * search.
 */
package com.lannoren.appmakerstorenative.gadgets.employees;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEmployeesItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.GadgetParentFragment;

import org.jetbrains.annotations.NotNull;

public class EmployeesMainFragment extends BaseRealmGadgetListFragment<RealmEmployeesItem> implements GadgetParentFragment {

    @Override
    public
    @NotNull
    BaseRealmAdapter<RealmEmployeesItem> getNewAdapter() {
        return new EmployeesMainFragmentAdapter(getActivity());
    }

    @Override
    public String getSearchableField() {
        // This is a Realm field name on RealmEmployeesItem, so it must match that model's field
        // exactly.
        return "name";
    }

    @Override
    public Fragment getChildFragment(RealmEmployeesItem item) {
        // The tapped item is not passed in; the content fragment looks the employee up itself.
        return EmployeesContentFragment.newInstance();
    }

    @Override
    public
    @NotNull
    Class<RealmEmployeesItem> getRealmClass() {
        return RealmEmployeesItem.class;
    }

    @Override
    public Class<? extends Fragment> getChildFragmentClass() {
        return EmployeesContentFragment.class;
    }
}
