/*
 * Plugs QR code entries into the shared Realm list screen by supplying the row adapter, the
 * RealmQrcodeItem class, the "name" field used for search, and QrcodeContentFragment as the screen
 * opened for an entry.
 */
package com.lannoren.appmakerstorenative.gadgets.qrcode;

import android.support.v4.app.Fragment;

import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmQrcodeItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.GadgetParentFragment;

import org.jetbrains.annotations.NotNull;

public class QrcodeMainFragment extends BaseRealmGadgetListFragment<RealmQrcodeItem> implements GadgetParentFragment {

    @NotNull
    @Override
    public BaseRealmAdapter<RealmQrcodeItem> getNewAdapter() {
        return new QrcodeMainFragmentAdapter(getActivity());
    }

    @Override
    public Fragment getChildFragment(RealmQrcodeItem item) {
        // The tapped item is not passed in; the fragment is created with empty arguments and looks
        // up its entry itself.
        return QrcodeContentFragment.newInstance();
    }

    @Override
    public String getSearchableField() {
        return "name";
    }

    @NotNull
    @Override
    public Class<RealmQrcodeItem> getRealmClass() {
        return RealmQrcodeItem.class;
    }

    @Override
    public Class<? extends Fragment> getChildFragmentClass() {
        return QrcodeContentFragment.class;
    }

}
