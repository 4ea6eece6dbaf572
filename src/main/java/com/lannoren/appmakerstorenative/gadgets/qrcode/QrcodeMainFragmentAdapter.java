/*
 * Adds nothing to BaseRealmAdapter but a constructor that passes the context on, so all row
 * behaviour comes from the base class.
 */
package com.lannoren.appmakerstorenative.gadgets.qrcode;

import android.content.Context;

import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmQrcodeItem;

/**
 * QrcodeMainFragment adapter: a row with each code's name.
 */
public class QrcodeMainFragmentAdapter extends BaseRealmAdapter<RealmQrcodeItem> {
    public QrcodeMainFragmentAdapter(Context context) {
        super(context);
    }
}
