/*
 * Shows a take-away order history screen. Three tabs choose a period (week, month or all), and a
 * spinner in the action bar chooses a gadget to filter by. Selecting a tab either fetches that
 * period's orders from the network or reuses a cache keyed by tab. Both paths end in applyFilter,
 * which narrows the list by gadget id and gives it, sorted, to the adapter. Tapping an order opens
 * a details fragment, and tapping its cart sends a reorder request and opens the cart. Static
 * helpers turn a status string into a localized label and a rounded colored background.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.OrdersAdapter;
import com.lannoren.appmakerstorenative.adapters.SpinnerAdapter;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrdersResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.OrderHistoryRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayReorderRequest;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.lannoren.appmakerstorenative.view.ThemedTabLayout;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TakeAwayOrderHistory extends TakeAwayBaseFragment implements TabLayout.OnTabSelectedListener {

    public static final String ARG_TAB_POSITION = "arg_tab_position";
    /**
     * Indexed by tab position, so this order must match the order in which initTabs adds the tabs:
     * position 1 sends "month" to OrderHistoryRequest.
     */
    private String[] mPeriods = {"week", "month", "all"};
    private ThemedTabLayout tabLayout;
    private RecyclerView rvOrders;
    /**
     * Restored from saved state in onCreate; it starts at 0, which selects the week tab.
     */
    private int mCurrentTabPosition;
    public static final String STATUS_NEW = "new";
    public static final String STATUS_APPROVED = "approved";
    public static final String STATUS_DELIVERED = "delivered";
    public static final String STATUS_DENIED = "denied";
    /**
     * Maps a tab position to the orders last fetched for it. A missing key makes onTabSelected
     * fetch, and an entry is written only when a fetch succeeds.
     */
    private Map<Integer, List<TakeAwayOrder>> mPeriodsCache = new HashMap<>(3);

    private OrdersAdapter mAdapter;
    public static final String FILTER_ACTION = "filter_action";
    public static final String FILTER_GADGET_ARG = "filter_gadget_arg";
    public static final String GADGETS_LIST_ARG = "gadgets_list_arg";

    private ArrayList<SpinnerAdapter.SpinnerItem> mGadgetsList;
    /**
     * A value of 0 turns filtering off in applyFilter, matching the id-0 "all" item that
     * getGadgetsList puts first.
     */
    private long mFilterGadgetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Built once per fragment instance and shared by the spinner, the adapter and the details
        // screen.
        mGadgetsList = getGadgetsList();

        if (savedInstanceState != null) {
            mCurrentTabPosition = savedInstanceState.getInt(ARG_TAB_POSITION);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gadget_take_away_order_history, container, false);
        tabLayout = (ThemedTabLayout) view.findViewById(R.id.tabLayout);
        rvOrders = (RecyclerView) view.findViewById(R.id.rvOrders);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar();
        initRecyclerView();
        initTabs();
    }

    private void initTabs() {
        // Tabs are added unselected and the listener is attached afterwards, so the first
        // selection event comes from the explicit select below and triggers the first load.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.item_week), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.item_month), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.item_all), false);
        tabLayout.addOnTabSelectedListener(this);
        // getTabAt returns null for an out-of-range position, and then no tab is selected and
        // nothing loads.
        TabLayout.Tab tabToSelect = tabLayout.getTabAt(mCurrentTabPosition);
        if (tabToSelect != null) {
            tabToSelect.select();
        }
    }

    private void initActionBar() {
        ActionBarUtils.setTitle(getActivity(), getString(R.string.order_history_title));

        ActionBar actionBar = getSupportActivity().getSupportActionBar();
        if (actionBar != null) {
            Spinner spinner = new Spinner(getActivity());
            spinner.setGravity(Gravity.RIGHT);
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity());
            spinnerAdapter.setData(mGadgetsList);
            spinner.setAdapter(spinnerAdapter);
            actionBar.setCustomView(spinner, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
            actionBar.setDisplayShowCustomEnabled(true);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The equality check skips refiltering when the spinner reports the id already
                    // in use, such as a repeated callback for the same item.
                    if (id != mFilterGadgetId) {
                        mFilterGadgetId = id;
                        applyFilter();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });
        }
    }

    private void initRecyclerView() {
        // The adapter survives view recreation, for example after returning from the details back
        // stack, so its data is kept. Each new RecyclerView still needs its own adapter, layout
        // manager and divider.
        if (mAdapter == null) {
            mAdapter = new OrdersAdapter(getActivity(), mGadgetsList, currency);
            mAdapter.setApplyFFG(applyFFG);
            mAdapter.setOnItemClickListener(mOnItemClickListener);
        }
        rvOrders.setAdapter(mAdapter);
        rvOrders.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrders.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    private void openOrderDetails(TakeAwayOrder item) {
        // Passes the current gadget filter and gadget list along, so the details screen works from
        // the same selection.
        Bundle bundle = TakeAwayOrderDetails.modifyArguments(getArguments(), item, currency, mFilterGadgetId, mGadgetsList);

        TakeAwayOrderDetails orderDetails = new TakeAwayOrderDetails();
        orderDetails.setArguments(bundle);

        // Added to the back stack so Back returns here. onCreateView and onActivityCreated then
        // run again on this same instance.
        getFragmentManager().beginTransaction().replace(R.id.container, orderDetails).addToBackStack(null).commit();
    }

    private void reorderRequest(TakeAwayOrder item) {
        // Computed from the original order before the request, then passed to openCart along with
        // the server's reordered copy.
        final int deletedProductsCount = TakeAwayOrderDetails.getDeletedProductsCount(item);
        startProgress();
        // The reorder uses the single-thread spice manager that only TakeAwayActivity exposes.
        if (getActivity() instanceof TakeAwayActivity) {
            ((TakeAwayActivity) getActivity()).getSingleThreadSpiceManager().execute(new TakeAwayReorderRequest(getActivity(), getGadgetId(), item.id), new RequestListener<TakeAwayOrder>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    stopProgress(false);
                }

                @Override
                public void onRequestSuccess(TakeAwayOrder takeAwayOrder) {
                    // The result may arrive after the fragment is detached. In that case neither
                    // progress nor navigation is touched.
                    if (isAdded()) {
                        stopProgress(false);
                        openCart(takeAwayOrder, deletedProductsCount);
                    }
                }
            });
        }
    }

    private OrdersAdapter.OnItemClickListener mOnItemClickListener = new OrdersAdapter.OnItemClickListener() {
        @Override
        public void onClick(TakeAwayOrder item) {
            openOrderDetails(item);
        }

        @Override
        public void onCartClick(TakeAwayOrder item) {
            reorderRequest(item);
        }
    };

    private void fetchOrders() {
        startProgress();
        // The tab is captured now, so the response is cached under the tab that asked for it even
        // if the user switches tabs while it loads.
        final int position = mCurrentTabPosition;
        String period = mPeriods[position];

        getSpiceManager().execute(new OrderHistoryRequest(getActivity(), period), new BaseErrorRequestListener<TakeAwayOrdersResponse>(getActivity()) {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                super.onRequestFailure(statusCode, errorResponse);
                stopProgress(false);
            }

            @Override
            public void onRequestSuccess(TakeAwayOrdersResponse response) {
                stopProgress(false);
                if (response != null) {
                    mPeriodsCache.put(position, response.orders);
                    // applyFilter shows whichever tab is current. If the user has moved on, this
                    // response only fills the cache.
                    applyFilter();
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                stopProgress(false);
            }
        });
    }

    private void setData(List<TakeAwayOrder> orders) {
        if (mAdapter != null) {
            // Whether the list is empty is passed to stopProgress, and an empty list gives the
            // adapter null.
            boolean emptyData = ListUtils.isEmpty(orders);
            stopProgress(emptyData);
            if (emptyData) {
                mAdapter.setData(null, mFilterGadgetId);
            } else {
                // Sorts in place by TakeAwayOrder's natural order. With no filter this is the
                // cached list itself, so the cache becomes sorted too.
                Collections.sort(orders);
                mAdapter.setData(orders, mFilterGadgetId);
            }
        }
    }

    private void applyFilter() {
        List<TakeAwayOrder> orders = mPeriodsCache.get(mCurrentTabPosition);
        if (mFilterGadgetId == 0) {
            setData(orders);
        } else {
            List<TakeAwayOrder> filteredData = new ArrayList<>();
            // A tab that is not cached yet gives a null list, which ends up as an empty result.
            if (orders != null) {
                for (TakeAwayOrder item : orders) {
                    // For example, with filter 5 an order whose widgets include 5 is kept and one
                    // with only 7 is dropped.
                    if (item.widgets.contains(mFilterGadgetId)) {
                        filteredData.add(item);
                    }
                }
            }

            setData(filteredData);
        }
    }

    @NotNull
    private ArrayList<SpinnerAdapter.SpinnerItem> getGadgetsList() {
        ArrayList<SpinnerAdapter.SpinnerItem> items = new ArrayList<>();
        // The first item has id 0 and means all gadgets, matching the no-filter value of
        // mFilterGadgetId.
        items.add(new SpinnerAdapter.SpinnerItem(0, getString(R.string.item_all)));

        // Adds every stored gadget whose key is "take_away", using its id and title as the spinner
        // item.
        List<RealmGadget> takeAwayGadgets = getRealm().where(RealmGadget.class).equalTo("key", "take_away").findAll();

        for (RealmGadget gadget : takeAwayGadgets) {
            items.add(new SpinnerAdapter.SpinnerItem(gadget.getId(), gadget.getTitle()));
        }
        return items;
    }

    public static Drawable getBackground(Context context, String status) {
        int backgroundColor = 0;
        Resources res = context.getResources();
        // A switch on a String throws NullPointerException for a null status. Any value not listed
        // keeps color 0, which is fully transparent.
        switch (status) {
            case STATUS_NEW:
                backgroundColor = res.getColor(R.color.status_new);
                break;
            case STATUS_APPROVED:
                backgroundColor = res.getColor(R.color.status_approved);
                break;
            case STATUS_DELIVERED:
                backgroundColor = res.getColor(R.color.status_delivered);
                break;
            case STATUS_DENIED:
                backgroundColor = res.getColor(R.color.status_denied);
                break;
        }
        return getBackground(context, backgroundColor);
    }

    public static String getStatus(Context context, String status) {
        // A status not listed here is returned unchanged as the label.
        switch (status) {
            case STATUS_NEW:
                status = context.getString(R.string.order_status_new);
                break;
            case STATUS_APPROVED:
                status = context.getString(R.string.order_status_approved);
                break;
            case STATUS_DELIVERED:
                status = context.getString(R.string.order_status_delivered);
                break;
            case STATUS_DENIED:
                status = context.getString(R.string.order_status_denied);
                break;
        }
        return status;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so the same period tab is selected after recreation.
        outState.putInt(ARG_TAB_POSITION, mCurrentTabPosition);
    }

    public static Drawable getBackground(Context context, int background) {
        float dim = context.getResources().getDimension(R.dimen.default_margin_small);
        // The eight values are x/y radius pairs for the four corners. A null inset and inner radii
        // give a solid rounded rectangle.
        RectShape rect = new RoundRectShape(new float[]{dim, dim, dim, dim, dim, dim, dim, dim}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rect);
        shapeDrawable.getPaint().setColor(background);
        return shapeDrawable;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mCurrentTabPosition = tab.getPosition();
        // The cache decides between a network fetch and an immediate refilter of data already
        // loaded.
        if (mPeriodsCache.get(mCurrentTabPosition) == null) {
            fetchOrders();
        } else {
            applyFilter();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabLayout != null) {
            // Detaches this fragment from the tab layout, which was given the fragment as its
            // listener in initTabs.
            tabLayout.removeOnTabSelectedListener(this);
        }
    }
}
