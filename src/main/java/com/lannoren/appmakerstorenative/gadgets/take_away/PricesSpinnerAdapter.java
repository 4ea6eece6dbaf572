/*
 * Feeds a spinner with an item's priced sizes, one text row per size. Each row reads as the name,
 * then the price and currency, and when a discount is set, the initial price label with the
 * pre-discount price.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayPrice;

import java.util.List;
import java.util.Locale;

class PricesSpinnerAdapter extends BaseAdapter {

    private List<TakeAwayPrice> data;
    private RealmTakeAwayItem mTakeAwayGadgetItem;
    private String currency;
    private String mInitialPriceLabel;

    PricesSpinnerAdapter(Resources resources, RealmTakeAwayItem take, String currency) {
        // The item's priced sizes list must not be null, since getCount reads its size.
        data = take.getPricedSizes();
        this.currency = currency;
        this.mTakeAwayGadgetItem = take;
        mInitialPriceLabel = resources.getString(R.string.take_away_initial_price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TakeAwayPrice getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each row uses the platform's single-line list item and shows its text in
        // android.R.id.text1.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_list_item_1, null, false);
        TakeAwayPrice takeAwayPrice = getItem(i);

        TextView tvTitle = (TextView) view.findViewById(android.R.id.text1);

        StringBuilder sb = new StringBuilder();
        sb.append(takeAwayPrice.name);

        // A price of 0 or less is shown only when the item allows showing zero prices; otherwise
        // the row shows just the name.
        if(takeAwayPrice.price > 0 || mTakeAwayGadgetItem.isShowPriceIfZero()) {

            sb.append(" ");
            sb.append(String.format(Locale.US,"%.2f",takeAwayPrice.price));
            sb.append(" ");
            sb.append(currency);

            if (mTakeAwayGadgetItem != null && mTakeAwayGadgetItem.getDiscount() > 0) {
                sb.append(" (");
                sb.append(mInitialPriceLabel);

                sb.append(" ");
                // price before the percentage discount was applied
                float initialPrice = (takeAwayPrice.price * 100 / (100 - mTakeAwayGadgetItem.getDiscount()));
                sb.append(String.format(Locale.US,"%.2f",initialPrice));
                sb.append(" ");

                sb.append(currency);

                sb.append(")");
            }
        }

        tvTitle.setText(sb.toString());


        return view;
    }
}
