/*
 * Lists each issuance of one gadget's stamp item, read from Realm, as a text row: the issuance's
 * creation date, then the filled card's collected and limit amounts when it has a card, then a
 * cleared mark. The gadget id travels in the fragment arguments. Rows are built once, when the
 * view is made.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;
import com.lannoren.appmakerstorenative.data.realm.RealmIssuance;
import com.lannoren.appmakerstorenative.data.realm.RealmStampHistory;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.CalendarUtils;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The stamps of a stamp gadget's card, newest first, each with the card round it filled.
 */
public class StampHistoryFragment extends BaseRealmGadgetFragment {

    /**
     * The id goes into the arguments bundle, which is where getGadgetId reads it back from.
     */
    public static StampHistoryFragment newInstance(long gadgetId) {
        GadgetParamBundle params = new GadgetParamBundle();
        params.setGadgetId(gadgetId);
        StampHistoryFragment fragment = new StampHistoryFragment();
        fragment.setArguments(params.getBundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_stamp_history, container, false);
        ListView lvHistory = (ListView) rootView.findViewById(R.id.lvHistory);
        // With no rows, the list is replaced by the tvEmpty view.
        lvHistory.setEmptyView(rootView.findViewById(R.id.tvEmpty));

        List<String> rows = new ArrayList<>();
        RealmStampItem stampItem = getRealm().where(RealmStampItem.class).equalTo("gadgetId", getGadgetId()).findFirst();
        // When the gadget has no stamp item, rows stays empty and the empty view shows.
        if (stampItem != null) {
            // Sorted by update time, oldest first; the insertion at index 0 below reverses this
            // order.
            for (RealmIssuance issuance : stampItem.getIssuances().where().findAllSorted(RealmIssuance.FIELD_UPDATED_AT)) {
                String row = CalendarUtils.secondsToStringDate(String.valueOf(issuance.getCreatedAt()));
                RealmStampHistory card = issuance.getStampHistory();
                if (card != null) {
                    // The formatted string takes the date and both amounts. Without a card, the
                    // row is the bare date.
                    row = getString(R.string.stamp_history_item, row, card.getCollectedAmount(), card.getLimitAmount());
                }
                if (issuance.isCleared()) {
                    row += getString(R.string.stamp_history_cleared);
                }
                // Putting each row at the front leaves the latest-updated issuance on top.
                rows.add(0, row);
            }
        }
        lvHistory.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return rootView;
    }
}
