/*
 * Shows the discounts passed in the arguments as a list and returns the one the user taps to the
 * calling activity. newInstance stores the list in the arguments, and onViewCreated hands it to a
 * DiscountSpinnerAdapter. A click sets RESULT_OK with the chosen discount under ARG_DISCOUNT and
 * finishes the host activity. The choice reaches a caller only when that activity was started for
 * a result.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.DiscountSpinnerAdapter;
import com.lannoren.appmakerstorenative.data.realm.Discount;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link TakeAwayDiscountChooserFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TakeAwayDiscountChooserFragment extends ListFragment {

    public static final int REQUEST_CODE = 12;
    public static final String ARG_DISCOUNTS = "arg_discounts";
    public static final String ARG_DISCOUNT = "arg_discount";

    public static TakeAwayDiscountChooserFragment newInstance(ArrayList<Discount> disconts) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_DISCOUNTS, disconts);
        TakeAwayDiscountChooserFragment fragment = new TakeAwayDiscountChooserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps ListFragment's default list layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DiscountSpinnerAdapter adapter = new DiscountSpinnerAdapter(getActivity());
        // The list comes only from the arguments set in newInstance, so creating this fragment
        // without them fails here.
        final List<Discount> discounts = getArguments().getParcelableArrayList(ARG_DISCOUNTS);
        adapter.setData(discounts);
        setListAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), getString(R.string.additional_discount));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The tapped item is the adapter's entry at that position, cast to Discount, and it is
        // returned as a parcelable extra.
        final Discount discount = (Discount) getListAdapter().getItem(position);
        Intent data = new Intent();
        data.putExtra(ARG_DISCOUNT, discount);
        getActivity().setResult(Activity.RESULT_OK, data);
        // Finishing closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
