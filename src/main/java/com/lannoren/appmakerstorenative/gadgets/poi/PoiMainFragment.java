/*
 * Lists the gadget's POI items from Realm with search, and routes taps. Tapping an item opens
 * PoiDetailFragment in a screen without an action bar. The open_on_map menu entry opens
 * PoiMapFragment in a standard gadget screen. The base list fragment handles querying and display;
 * this class supplies the model class, adapter and navigation targets.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.GadgetActivityNoActionBar;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.BaseRealmAdapter;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPoiItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment;
import com.lannoren.appmakerstorenative.gadgets.GadgetParentFragment;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;

import org.jetbrains.annotations.NotNull;

public class PoiMainFragment extends BaseRealmGadgetListFragment<RealmPoiItem> implements GadgetParentFragment {

    @Override
    public String getSearchableField() {
        // Realm field that the base class filters on when searching.
        return "name";
    }

    @NotNull
    @Override
    public BaseRealmAdapter<RealmPoiItem> getNewAdapter() {
        return new PoiMainFragmentAdapter(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // No item decoration is applied to the list.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the map entry appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.poi_menu, menu);
    }

    @Override
    public Class<? extends Fragment> getChildFragmentClass() {
        return PoiDetailFragment.class;
    }

    @Override
    public Fragment getChildFragment(RealmPoiItem item) {
        // The tapped item is not passed to the new fragment.
        return PoiDetailFragment.newInstance();
    }

    @Override
    public void onItemClick(int position, RealmPoiItem item) {
        // The launch bundle carries the gadget id and the tapped POI's id as the parent id.
        GadgetParamBundle paramBundle = new GadgetParamBundle();
        paramBundle.setGadgetId(getGadgetId());
        paramBundle.setParentId(item.getId());
        GadgetActivityNoActionBar.start(
                getActivity(),
                PoiDetailFragment.class.getCanonicalName(),
                paramBundle.getBundle()
        );
    }

    @NotNull
    @Override
    public Class<RealmPoiItem> getRealmClass() {
        return RealmPoiItem.class;
    }

    @Override
    protected boolean isReplaceOneItem() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isStopOnNext = false;
        switch (item.getItemId()) {
            case R.id.open_on_map: {
                // Built from this fragment's arguments, so the map screen gets the same gadget
                // parameters.
                GadgetParamBundle paramBundle = new GadgetParamBundle(getArguments());
                GadgetActivity.start(
                        getActivity(),
                        PoiMapFragment.class.getCanonicalName(),
                        paramBundle.getBundle()
                );
                isStopOnNext = true;
                break;
            }
        }
        // Returns true for handled entries; any other entry goes to the base class.
        if (isStopOnNext) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
