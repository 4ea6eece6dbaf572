/*
 * Shows the Realm records of one gadget in a RecyclerView, with an optional case-insensitive
 * search and a shortcut that opens a lone record directly. onViewCreated starts an async query
 * from getRealmQuery, hands the live results to a BaseRealmAdapter and listens for changes;
 * onChange then ends the progress state and refreshes the adapter. Typing in the search view
 * replaces mDataResults with a new async query and moves the listener to it. Clicking an item, or
 * the single-record shortcut, gets a child fragment from getChildFragment, tags it with the item
 * id and replaces the content and subgadget slots through the base class.
 */
package com.lannoren.appmakerstorenative.gadgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmItem;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmListItem;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;

import io.realm.Case;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRealmGadgetListFragment<T extends RealmObject & RealmItem & RealmListItem>
        extends BaseRealmGadgetFragment implements BaseRealmAdapter.OnItemClickListener<T>,
                                                   RealmChangeListener<RealmResults<T>> {

    private BaseRealmAdapter<T> mAdapter;
    private RecyclerView recyclerView;
    /**
     * Live async results bound to the adapter; whenever it is replaced, listeners on the old one
     * are removed first so only one result set calls onChange.
     */
    private RealmResults<T> mDataResults;

    /**
     * Current search text; null or empty means no filter.
     */
    private String mSearchString;

    public BaseRealmGadgetListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view_with_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRootSubgadgets();

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // Built apart from the async results so its synchronous count() can decide the
        // single-record shortcut before the async load finishes.
        final RealmQuery<T> realmQuery = getRealmQuery();
        if (mDataResults != null) {
            // Clears listeners left on results from an earlier onViewCreated when the view is
            // recreated.
            mDataResults.removeAllChangeListeners();
        }
        mDataResults = findAllAsync();

        // The shortcut applies only with no search text: if the gadget has exactly one record,
        // e.g. count 1 and mSearchString empty, that record opens in place of a one-row list.
        if (isReplaceOneItem() && (realmQuery.count() == 1) &&
                TextUtils.isEmpty(mSearchString)) {
            // load() blocks until the async query has finished, so get(0) has a row to return.
            mDataResults.load();
            // In this branch no adapter is created and no listener added, so mAdapter stays null,
            // onChange does nothing and search changes are ignored.
            replaceOneItem(mDataResults.get(0));
        } else {
            mAdapter = getNewAdapter();
            mAdapter.setData(mDataResults);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);

            // Added after the adapter is set, so onChange always finds mAdapter.
            mDataResults.addChangeListener(this);
        }
    }

    protected void replaceOneItem(T item) {
        replaceFragment(item, false);
    }

    /**
     * Subclasses return false to show the list even when there is a single record.
     */
    protected boolean isReplaceOneItem() {
        return true;
    }

    /**
     * May return null, which onViewCreated treats as no decoration.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Adds the clicked item's id as "param_id" to the child's arguments, creating a bundle if it
     * has none; a null child passes through, and the base replaceFragment then does nothing.
     */
    protected Fragment getChildFragmentWithParentId(T item) {
        final Fragment fragment = getChildFragment(item);
        if (fragment != null) {
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                fragment.setArguments(bundle);
            }
            bundle.putLong("param_id", item.getId());
        }
        return fragment;
    }

    public BaseRealmAdapter<T> getListAdapter() {
        return mAdapter;
    }

    @NotNull
    public BaseRealmAdapter<T> getNewAdapter() {
        return new BaseRealmAdapter<>(getActivity());
    }

    @Override
    public void onChange(RealmResults<T> results) {
        if (mAdapter != null) {
            // Receives true when the new results are empty.
            stopProgress(results.isEmpty());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initRootSubgadgets();
        setDefaultTitle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //search
        if (!TextUtils.isEmpty(getSearchableField()) && getActivity() != null) {
            final ActionBar supportActionBar =
                    ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                // Uses the action bar's themed context so the view matches its styling.
                SearchView searchView = new SearchView(supportActionBar.getThemedContext());
                menu.add(R.string.base_fragment_search_view)
                        .setActionView(searchView)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                searchView.setQueryHint(getString(R.string.base_fragment_search_view));

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to the SearchView default, since filtering
                        // already happens on each text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke runs a fresh query; clearing the text drops the contains
                        // filter.
                        mSearchString = newText;
                        updateAdapterQuery();
                        return true;
                    }
                });
            }
        }
    }

    private void updateAdapterQuery() {
        if (mAdapter != null) {
            if (mDataResults != null) {
                // The old results lose their listener before being replaced, so a superseded query
                // cannot call onChange.
                mDataResults.removeAllChangeListeners();
            }
            mDataResults = findAllAsync();
            mDataResults.addChangeListener(this);
            mAdapter.setData(mDataResults);
        }
    }

    public RealmResults<T> findAllAsync() {
        return getRealmQuery().findAllAsync();
    }

    /**
     * @return name of Realm field for searching
     */
    public String getSearchableField() {
        return null;
    }

    @NotNull
    public abstract Class<T> getRealmClass();

    public abstract Fragment getChildFragment(T item);

    public RealmQuery<T> getRealmQuery() {
        RealmQuery<T> realmQuery = getRealm().where(getRealmClass())
                .equalTo("gadgetId", getGadgetId());
        if (!TextUtils.isEmpty(mSearchString)) {
            // Case-insensitive substring match on the subclass's field, e.g. search "ab" matches
            // "Cabin".
            realmQuery = realmQuery.contains(getSearchableField(), mSearchString, Case.INSENSITIVE);
        }
        return realmQuery;
    }

    @Override
    public void onItemClick(int pos, T item) {
        // Clicks add to the back stack, unlike the single-record shortcut.
        replaceFragment(item, true);
    }

    private void replaceFragment(T item, boolean addToBackStack) {
        // Finds the RealmGadgetItem keyed by this gadget and the clicked item's id to get that
        // item's subgadgets; null is passed on when no such item exists.
        RealmGadgetItem gadgetItem = getGadgetItem(getGadgetId(), item.getId());
        replaceFragment(getChildFragmentWithParentId(item), addToBackStack,
                        gadgetItem != null ? gadgetItem.getSubGadgetIds() : null);
    }

    @Override
    public void onDestroy() {
        // Detaches onChange so the results stop calling into this fragment once it is destroyed.
        if (mDataResults != null) {
            mDataResults.removeAllChangeListeners();
        }

        super.onDestroy();
    }
}
