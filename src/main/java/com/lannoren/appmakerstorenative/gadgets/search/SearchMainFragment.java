/*
 * Search screen: takes a query from the launching search intent or from a submit in the search
 * field, runs a SearchRequest through the spice manager, and shows the grouped results or a
 * no-results message. Views are bound in onCreateView, and onViewStateRestored then creates the
 * adapter, so startSearch and setData can only run after both. Results are saved in the instance
 * state and restored without a new request. Tapping a child opens its gadget through
 * GadgetTransactionImpl.
 */
package com.lannoren.appmakerstorenative.gadgets.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.GadgetTransactionImpl;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.SearchItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.SearchRequest;

public class SearchMainFragment extends BaseAppFragment {
    public static final String TAG = "SearchMainFragment";
    public static final String QUERY_KEY = "query_key";
    private static final String SEARCH_RESULTS_KEY = "search_results_key";
    private static final String DATA_TYPE_CATEGORY = "category";
    private static final String DATA_TYPE_ITEM = "item";

    private SearchAdapter mSearchAdapter;
    private GadgetTransactionImpl mGadgetTransactionImpl;

    private SearchView searchView;
    private ExpandableListView listViewSearchResults;
    private ProgressBar progressBar;
    private TextView textViewNoResults;

    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            SearchItem sItem = mSearchAdapter.getGroup(groupPosition);
            SearchItem.DataItem dataItem = sItem.datas.get(childPosition);
            // Only the type "item" counts as an item; any other type is passed as false.
            boolean isItem = dataItem.type.equals(DATA_TYPE_ITEM);
            String gadgetKey = sItem.widgetType;
            // map search widget types to gadget keys
            switch (sItem.widgetType) {
                case "guestlist":
                    gadgetKey = "events";
                    break;
                case "employers":
                    gadgetKey = "employees";
                    break;
                case "about":
                    gadgetKey = "about_us";
                    break;
                case "youtube":
                    gadgetKey = "you_tube";
                    break;
            }

            mGadgetTransactionImpl.openGadget(gadgetKey, sItem.addWidgetId, dataItem.id, isItem);
            // Returns false, so the list treats the click as not consumed.
            return false;
        }
    };

    private SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false lets the search field also carry out its default submit action.
            startSearch(query);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing alone never starts a search; only a submit does.
            return false;
        }
    };

    private BaseErrorRequestListener<SearchItem.SearchItemsList> mBaseErrorRequestListener = new BaseErrorRequestListener<SearchItem.SearchItemsList>(getActivity()) {
        @Override
        public void onRequestSuccess(SearchItem.SearchItemsList searchItems) {
            // A null result changes nothing, so the views stay as startSearch left them.
            if (searchItems != null) {
                progressBar.setVisibility(View.GONE);
                // An empty result hides the list and shows the no-results text; the adapter keeps
                // its previous data.
                if (searchItems.size() > 0) {
                    mSearchAdapter.setData(searchItems);
                    listViewSearchResults.setVisibility(View.VISIBLE);
                    textViewNoResults.setVisibility(View.GONE);
                } else {
                    listViewSearchResults.setVisibility(View.GONE);
                    textViewNoResults.setVisibility(View.VISIBLE);
                }
            }
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and used by every child click.
        mGadgetTransactionImpl = new GadgetTransactionImpl(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_search, container, false);

        searchView = (SearchView) contentView.findViewById(R.id.search_view);
        listViewSearchResults = (ExpandableListView) contentView.findViewById(R.id.list_view_search_results);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar_loading);
        textViewNoResults = (TextView) contentView.findViewById(R.id.text_view_no_results);

        searchView.setOnQueryTextListener(onQueryTextListener);
        searchView.setVisibility(View.VISIBLE);
        // show the search field expanded
        searchView.setIconified(false);

        return contentView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Builds a new adapter on every view restore; the search views must already be bound by
        // onCreateView.
        initListView();

        // On a fresh start the query comes from the launching intent, and startSearch does nothing
        // when it is null or empty.
        if (savedInstanceState == null) {
            String query = getIntentQuery();
            if (!TextUtils.isEmpty(query)) {
                searchView.setQuery(query, true);
            }
            startSearch(query);
        } else {
            // A restored list goes straight to the adapter without a new request; a missing entry
            // is null and leaves the empty list.
            SearchItem.SearchItemsList searchItemsList = savedInstanceState.getParcelable(SEARCH_RESULTS_KEY);
            mSearchAdapter.setData(searchItemsList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whatever the adapter holds, which is an empty list if no search has returned
        // results.
        outState.putParcelable(SEARCH_RESULTS_KEY, mSearchAdapter.getData());
    }

    private void initListView() {
        mSearchAdapter = new SearchAdapter();
        listViewSearchResults.setGroupIndicator(null);// remove the group arrow
        listViewSearchResults.setOnGroupClickListener((ExpandableListView parent, View v, int groupPosition, long id) -> {
            return true;// disable click group in Expandable ListView
        });
        listViewSearchResults.setOnChildClickListener(onChildClickListener);
        listViewSearchResults.setAdapter(mSearchAdapter);
    }

    private String getIntentQuery() {
        String query = null;
        Intent intent = getActivity().getIntent();
        // Only an ACTION_SEARCH intent supplies a query; any other launch yields null.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }
        return query;
    }

    private void startSearch(String query) {
        // A null or empty query is ignored. Otherwise only the progress bar shows until the
        // request listener reports success.
        if (!TextUtils.isEmpty(query)) {
            progressBar.setVisibility(View.VISIBLE);
            listViewSearchResults.setVisibility(View.GONE);
            textViewNoResults.setVisibility(View.GONE);
            getSpiceManager().execute(new SearchRequest(getActivity(), query), mBaseErrorRequestListener);
        }
    }
}
