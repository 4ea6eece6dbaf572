/*
 * Shows one product list taken from the first cached RealmPromoContent record in a RecyclerView,
 * with the list chosen by the type argument. For the promo type it also shows a tab strip that
 * opens the other lists as new fragments. A listener on the promo content refills the list, and a
 * listener on all RealmCart rows redraws it; on creation, carts fetched from the network are
 * written through CartController. A submitted search switches to paged server results matched
 * against local take_away gadgets, and clearing the query restores the cached list. Cart add and
 * remove are applied locally first and reversed if the server rejects them.
 */
package com.lannoren.appmakerstorenative.gadgets.promo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.PromoCarts;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPromoItem;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.AllTakeAwayGadgetItemsRequest;
import com.lannoren.appmakerstorenative.data.network.request.PromoShowCartItemsRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayAddRemoveCartFastRequest;
import com.lannoren.appmakerstorenative.data.realm.PromoGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmCart;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmPromoContent;
import com.lannoren.appmakerstorenative.fragments.OnGadgetChildFragmentInteractionListener;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayActivity;
import com.lannoren.appmakerstorenative.gadgets.take_away.ViewModeController;
import com.lannoren.appmakerstorenative.managers.CartController;
import com.lannoren.appmakerstorenative.utils.EndlessRecyclerViewScrollListener;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PromoListFragment extends BaseAppFragment implements RealmChangeListener<RealmResults<RealmPromoContent>>, PromoFragmentAdapter.OnItemClickListener, PromoFragmentAdapter.OnInnerButtonClickListener, PromoTabsAdapter.OnItemClickListener {

    /**
     * Type values pick which list of the promo record setData shows and which title setTitle uses;
     * only TYPE_PROMO gets the header, the tab strip and the search item.
     */
    public static final int TYPE_NEWEST = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_DISCOUNTED = 3;
    public static final int TYPE_PROMO = 4;
    public static final String TYPE_ARG = "type_arg";
    /**
     * When true the adapter gets the whole list and the title comes from the type; when false the
     * list is passed with FILTER_GADGET_ID_ARG, the title comes from FILTER_GADGET_TITLE_ARG, and
     * the shop and cart menu items are shown.
     */
    public static final String LIMIT_ITEMS_ARG = "limit_items_arg";

    /**
     * Filled only by the newInstance overload that takes a gadget title and id; when absent,
     * extractArgs reads the id as 0.
     */
    public static final String FILTER_GADGET_TITLE_ARG = "filter_gadget_title_arg";
    public static final String FILTER_GADGET_ID_ARG = "filter_gadget_id_arg";

    private PromoFragmentAdapter mAdapter;
    private ViewModeController mViewModeController;
    private RecyclerView rvProducts;
    private TextView tvNoData;
    private RecyclerView rvTabs;
    private View rlProgress;
    private long mGadgetId;
    private int mType;
    private boolean mLimitItems;
    private long mFilterGadgetId;
    /**
     * Non-empty from the first typed character; while set, Realm updates to the promo content do
     * not replace what the list shows.
     */
    private String mSearchQuery;
    /**
     * Exists only during a submitted server search and is cleared, together with the RecyclerView
     * scroll listener, when the query becomes empty.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;
    private RealmResults<RealmPromoContent> mPromoGadgetResults;
    /**
     * Built once on the first submitted search and kept afterwards; maps gadget id to a
     * PromoGadget so search results can be paired with their gadget.
     */
    private LongSparseArray<PromoGadget> mGadgetsArray;
    private RealmResults<RealmCart> mCartResults;

    /**
     * Redraws all rows whenever the set of RealmCart rows changes.
     */
    private RealmChangeListener<RealmResults<RealmCart>> mCartListener = new RealmChangeListener<RealmResults<RealmCart>>() {
        @Override
        public void onChange(RealmResults<RealmCart> element) {
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Only a submit starts a server search; a change merely records the query, except that an
     * emptied query restores the cached list. Returning false leaves the SearchView's default
     * handling in place.
     */
    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            searchQuery(query, true);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            searchQuery(newText, false);
            return false;
        }
    };

    /**
     * Sets parent id 0 plus the type and limit flags on the wrapped arguments, which become this
     * fragment's arguments.
     */
    public static PromoListFragment newInstance(Bundle args, int type, boolean limitItems) {
        PromoListFragment fragment = new PromoListFragment();
        GadgetParamBundle bundle = new GadgetParamBundle(args);
        bundle.setParentId(0L);
        bundle.getBundle().putInt(TYPE_ARG, type);
        bundle.getBundle().putBoolean(LIMIT_ITEMS_ARG, limitItems);
        fragment.setArguments(bundle.getBundle());
        return fragment;
    }

    /**
     * Writes the filter title and id into the passed Bundle itself before delegating with
     * limitItems false; onMoreClicked passes this fragment's own arguments here.
     */
    public static PromoListFragment newInstance(Bundle args, int type, String gadgetTitle, long gadgetId) {
        args.putString(FILTER_GADGET_TITLE_ARG, gadgetTitle);
        args.putLong(FILTER_GADGET_ID_ARG, gadgetId);
        return newInstance(args, type, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gadget_promo_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first: the view mode controller reads mGadgetId, and initTabs and setData read
        // mType.
        extractArgs();

        setHasOptionsMenu(true);

        mViewModeController = new ViewModeController(mGadgetId, false);
        mViewModeController.initCurrentViewMode();

        rvTabs = (RecyclerView) view.findViewById(R.id.rvTabs);
        rvProducts = (RecyclerView) view.findViewById(R.id.rvProducts);
        tvNoData = (TextView) view.findViewById(android.R.id.empty);
        rlProgress = view.findViewById(R.id.rlProgress);

        initTabs();
        // The adapter has to exist before setData fills it and before the cart and network
        // callbacks redraw it.
        initRecyclerView();
        setData();
        fetchCartItems();
        initCartListener();
    }

    /**
     * Builds the tab strip only when checkTabsVisibility reports it visible, so it is set up once,
     * for the promo type with no query, and shows newest, discounted and hot in that order.
     */
    private void initTabs() {
        if(checkTabsVisibility()) {
            rvTabs.setNestedScrollingEnabled(false);
            rvTabs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            List<Integer> tabItems = Arrays.asList(TYPE_NEWEST, TYPE_DISCOUNTED, TYPE_HOT);
            PromoTabsAdapter adapter = new PromoTabsAdapter(getActivity(), tabItems);
            adapter.setOnItemClickListener(this);
            rvTabs.setAdapter(adapter);
        }
    }

    /**
     * Opens the chosen tab's list as a new limited fragment with the same arguments through the
     * host activity; nothing happens if the activity does not implement the listener.
     */
    @Override
    public void onItemClicked(int type) {
        if(getActivity() instanceof OnGadgetChildFragmentInteractionListener) {
            Fragment newFragment = newInstance(getArguments(),type, true);
            OnGadgetChildFragmentInteractionListener listener  = (OnGadgetChildFragmentInteractionListener)getActivity();
            listener.onGadgetChildSelected(newFragment.getClass(),newFragment.getArguments(), true);
        }
    }

    /**
     * Registers on all cart rows, then calls the listener once by hand so the first draw does not
     * wait for a change.
     */
    private void initCartListener() {
        mCartResults = getRealm().where(RealmCart.class).findAll();
        mCartResults.addChangeListener(mCartListener);
        mCartListener.onChange(mCartResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws on each resume so rows bind against whatever Realm holds now.
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void extractArgs() {
        // Missing keys read as 0 or false, so a missing type matches no case in setData and the
        // adapter receives no list.
        mGadgetId = getArguments().getLong("gadget_id");
        mType = getArguments().getInt(TYPE_ARG);
        mLimitItems = getArguments().getBoolean(LIMIT_ITEMS_ARG);
        mFilterGadgetId = getArguments().getLong(FILTER_GADGET_ID_ARG);
    }

    private void initRecyclerView() {
        mAdapter = new PromoFragmentAdapter(getActivity(), getRealm(), mGadgetId);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnInnerButtonClicked(this);

        rvProducts.setAdapter(mAdapter);
        setRecyclerViewLayoutManager();
    }

    /**
     * Progress starts here and stops in setRecyclerViewData; the query result is used once
     * synchronously, and the listener then repeats the fill on each change.
     */
    private void setData() {
        startProgress();
        mPromoGadgetResults = getRealm().where(RealmPromoContent.class).findAll();
        setData(mPromoGadgetResults);
        mPromoGadgetResults.addChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle();
    }

    /**
     * Limited lists use the gadget's own title for the promo type, skipped if no gadget matches,
     * or a tab string for the other types; filtered lists use the title argument.
     */
    private void setTitle() {
        if(mLimitItems) {
            if(mType == TYPE_PROMO) {
                RealmGadget realmGadget = getRealm().where(RealmGadget.class).equalTo("id", mGadgetId).findFirst();
                if(realmGadget != null) {
                    ActionBarUtils.setTitle(getActivity(), realmGadget.getTitle());
                }
            }else {
                int title = 0;
                switch (mType) {
                    case TYPE_NEWEST:
                        title = R.string.take_away_tab_new;
                        break;
                    case TYPE_HOT:
                        title = R.string.take_away_tab_hot;
                        break;
                    case TYPE_DISCOUNTED:
                        title = R.string.take_away_tab_sale;
                        break;
                }
                ActionBarUtils.setTitle(getActivity(), getString(title));
            }
        }else {
            String title = getArguments().getString(FILTER_GADGET_TITLE_ARG);
            ActionBarUtils.setTitle(getActivity(), title);
        }
    }

    @Override
    public void onChange(RealmResults<RealmPromoContent> realmPromoContents) {
        // A search in progress owns the list, so cached data is only reapplied while the query is
        // empty.
        if(TextUtils.isEmpty(mSearchQuery)) {
            setData(realmPromoContents);
        }
    }

    private void setData(RealmResults<RealmPromoContent> realmPromoGadgets) {
        // Only the first promo record is read; with none, nothing changes and stopProgress is not
        // called.
        if (!realmPromoGadgets.isEmpty()) {
            RealmPromoContent realmPromo = realmPromoGadgets.get(0);
            switch (mType) {
                case TYPE_NEWEST:
                    setRecyclerViewData(realmPromo.getNewest());
                    break;
                case TYPE_HOT:
                    setRecyclerViewData(realmPromo.getHot());
                    break;
                case TYPE_DISCOUNTED:
                    setRecyclerViewData(realmPromo.getDiscounted());
                    break;
                case TYPE_PROMO:
                    setRecyclerViewHeader();
                    setRecyclerViewData(realmPromo.getPromo());
                    break;
            }
        }
    }

    private boolean checkTabsVisibility() {
        boolean visible = mType == TYPE_PROMO && TextUtils.isEmpty(mSearchQuery);
        rvTabs.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }

    /**
     * For limited lists the header is the first RealmPromoItem for this gadget, copied out of
     * Realm so the adapter holds an unmanaged object; null is passed on when none exists.
     */
    private void setRecyclerViewHeader() {
        if(mLimitItems) {
            RealmPromoItem realmPromoItem = getRealm().where(RealmPromoItem.class).equalTo("gadgetId", mGadgetId).findFirst();
            if(realmPromoItem != null) realmPromoItem = getRealm().copyFromRealm(realmPromoItem);
            mAdapter.setHeaderViewItem(realmPromoItem);
        }
    }

    private void setRecyclerViewData(List<PromoGadget> promoGadgets) {
        stopProgress(ListUtils.isEmpty(promoGadgets));
        tvNoData.setVisibility(promoGadgets.isEmpty() ? View.VISIBLE : View.GONE);

        // Limited lists hand over every gadget group; filtered lists also pass mFilterGadgetId.
        if(mLimitItems) {
            mAdapter.setData(promoGadgets);
        }else {
            mAdapter.setData(promoGadgets, mFilterGadgetId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.promo_list, menu);
        // The view mode icon is always set; the shop and cart items appear only for filtered
        // lists, and search only for the limited promo list.
        MenuItem viewModeMenuItem = menu.findItem(R.id.view_mode);
        mViewModeController.setActionBarIcon(viewModeMenuItem);

        if(!mLimitItems) {
            MenuItem shopMenuItem = menu.findItem(R.id.shop);
            shopMenuItem.setVisible(true);

            MenuItem cartMenuItem = menu.findItem(R.id.cart);
            cartMenuItem.setVisible(true);
        }

        // That combination is the root list PromoMainFragment creates, so search exists only
        // there.
        if(mType == TYPE_PROMO && mLimitItems) {
            MenuItem searchMenuItem = menu.findItem(R.id.search);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
            searchView.setOnQueryTextListener(mOnQueryTextListener);
            searchMenuItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = true;

        // Cart and shop open the take-away screen for the filter gadget, differing only in the
        // cart mode flag; other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.cart:
                openTakeAway(mFilterGadgetId, true);
                break;
            case R.id.shop:
                openTakeAway(mFilterGadgetId, false);
                break;
            case R.id.view_mode:
                switchViewMode(item);
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the first visible position is read in
     * either mode and scrolled back into view after the new manager is set; for example, item 7 at
     * the top of the list is brought into view in the grid.
     */
    private void switchViewMode(MenuItem viewModeMenuItem) {
        final RecyclerView.LayoutManager layoutManager = rvProducts.getLayoutManager();
        int position = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        mViewModeController.toggle();
        setRecyclerViewLayoutManager();
        mViewModeController.setActionBarIcon(viewModeMenuItem);
        rvProducts.getLayoutManager().scrollToPosition(position);
    }

    private void setRecyclerViewLayoutManager() {
        int currentMode = mViewModeController.getCurrentMode();
        mAdapter.setCurrentMode(currentMode);

        // 1 = list mode, 2 = grid mode
        switch (currentMode) {
            case 1:
                rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
                break;
            case 2:
                // Grid uses 3 columns in landscape and 2 otherwise; rows of view type 0 or 4 span
                // all of them, so in portrait such a row fills the width while other rows sit two
                // per row.
                final int spanSize = getResources().getBoolean(R.bool.isLand) ? 3 : 2;
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanSize);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int viewType = mAdapter.getItemViewType(position);
                        // view types 0 and 4 take the full row
                        return (viewType == 0 || viewType == 4) ? spanSize : 1;
                    }
                });
                rvProducts.setLayoutManager(layoutManager);
                break;
        }
    }

    /**
     * Opens the product in the take-away screen with the item's added widget as gadget id and the
     * item id as parent; the flag is true when the item type is "item".
     */
    @Override
    public void onItemClicked(RealmTakeAwayItem item) {
        GadgetParamBundle bundle = new GadgetParamBundle();
        bundle.setGadgetId(item.getAddedWidgetId());
        bundle.setParentId(item.getId());
        TakeAwayActivity.start(getActivity(), item.getType().equals("item") , bundle.getBundle());
    }

    @Override
    public void onMoreClicked(PromoGadget promoGadget) {
        if(getActivity() instanceof OnGadgetChildFragmentInteractionListener) {
            Fragment newFragment = newInstance(getArguments(), mType, promoGadget.getTitle(), promoGadget.getId());
            OnGadgetChildFragmentInteractionListener listener  = (OnGadgetChildFragmentInteractionListener)getActivity();
            listener.onGadgetChildSelected(newFragment.getClass(),newFragment.getArguments(), true);
        }
    }


    @Override
    public void onCartClicked(PromoGadget promoGadget) {
        openTakeAway(promoGadget.getId(), true);
    }

    private void openTakeAway(long gadgetId, boolean cartMode) {
        TakeAwayActivity.startFromCart(getActivity(), gadgetId, cartMode);
    }

    /**
     * Updates the local cart and redraws before the request, then undoes the change by applying
     * the opposite flag if the request fails or the server reports zero items added or removed.
     * The local update uses mGadgetId while the request uses the group's gadget id.
     */
    @Override
    public void onAddRemoveItemClicked(PromoGadget gadget, final RealmTakeAwayItem product, final boolean isAdded) {
        CartController.getInstance().addProduct(getRealm(), mGadgetId, product, isAdded);
        mAdapter.notifyDataSetChanged();

        getSpiceManager().execute(new TakeAwayAddRemoveCartFastRequest(getActivity(), gadget.getId(), product, isAdded), new RequestListener<TakeAwayAddToCartResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                restoreProductCount();
            }

            @Override
            public void onRequestSuccess(TakeAwayAddToCartResponse response) {
                // isAdded() here is the Fragment method, true while attached, not the isAdded
                // parameter saying whether the product was added; responses arriving after detach
                // are ignored.
                if(isAdded() && response != null) {
                    boolean restoreProductCount = isAdded ? response.itemsAdded == 0 : response.itemsRemoved == 0;
                    if(restoreProductCount) restoreProductCount();

                    // Only an add that added nothing shows the not-available toast; a failed
                    // removal is reversed silently.
                    if(response.itemsAdded == 0 && isAdded) {
                        Toaster.showShort(getActivity(), R.string.take_away_product_not_available_msg);
                    }
                }
            }

            private void restoreProductCount() {
                if(mAdapter != null) {
                    CartController.getInstance().addProduct(getRealm(), mGadgetId, product, !isAdded);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Every call stores the query. An empty query drops the scroll listener, shows the tabs again
     * and refills from the cached results; a submitted query hides the tabs, prepares the gadget
     * lookup and paging, and loads the first page; a non-empty unsubmitted query changes nothing
     * on screen but stops Realm updates from refilling the list.
     */
    private void searchQuery(String query, boolean searchOnServer) {
        mSearchQuery = query;

        if(mAdapter != null) {
            if (TextUtils.isEmpty(query)) {
                rvProducts.setOnScrollListener(null);
                mScrollListener = null;
                checkTabsVisibility();
                setData(mPromoGadgetResults);
            } else if (searchOnServer) {
                checkTabsVisibility();
                initGadgetsArray();
                initScrollListener();
                searchProducts(EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX);
            }
        }
    }

    private void initGadgetsArray() {
        if(mGadgetsArray == null) {
            mGadgetsArray  = new LongSparseArray<>();

            // Only gadgets keyed take_away are included, with settings copied out of Realm; search
            // results from any other gadget find no entry and are dropped later.
            List<RealmGadget> gadgetsList = getRealm().where(RealmGadget.class).equalTo("key", "take_away").findAll();
            for(RealmGadget gadget: gadgetsList) {
                PromoGadget promoGadget = new PromoGadget();
                promoGadget.setId(gadget.getId());
                promoGadget.setTitle(gadget.getTitle());
                promoGadget.setSettings(getRealm().copyFromRealm(gadget.getSettings()));
                mGadgetsArray.put(gadget.getId(), promoGadget);
            }
        }
    }

    private void initScrollListener() {
        // A fresh listener per submit restarts paging; it is bound to the layout manager current
        // at submit time and asks for each further page.
        mScrollListener = new EndlessRecyclerViewScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                searchProducts(page);
            }
        };
        mScrollListener.setLayoutManager(rvProducts.getLayoutManager());
        rvProducts.setOnScrollListener(mScrollListener);
    }

    private void searchProducts(int page) {
        // The first page replaces the shown list and later pages append to it; the progress view
        // is hidden on both success and failure.
        final boolean replaceResults = page == EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX;
        rlProgress.setVisibility(View.VISIBLE);
        getSpiceManager().execute(new AllTakeAwayGadgetItemsRequest(getActivity(), page, mSearchQuery), new RequestListener<RealmTakeAwayItem.TakeAwayGadgetItemWrapper>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                rlProgress.setVisibility(View.GONE);
            }

            @Override
            public void onRequestSuccess(RealmTakeAwayItem.TakeAwayGadgetItemWrapper response) {
                rlProgress.setVisibility(View.GONE);
                processGadgetItemsResponse(response, replaceResults);
            }
        });
    }

    private void processGadgetItemsResponse(RealmTakeAwayItem.TakeAwayGadgetItemWrapper response, boolean replaceResults) {
        // The 0 or 1 flags are combined with bitwise and, so the block runs only when both the
        // response and the adapter are non-null.
        if(((response == null ? 0 : 1) & (mAdapter == null ? 0 : 1)) != 0) {
            if(mScrollListener != null) {
                mScrollListener.setTotalPagesCount(response.totalPagesCount);
            }

            if(response.items != null) {
                List<PromoFragmentAdapter.ListItem> adapterData = new ArrayList<>();
                // Items whose added widget id has no entry in the gadget lookup are skipped, so a
                // page can add fewer rows than it returned, or none.
                for(RealmTakeAwayItem item: response.items) {
                    PromoGadget gadget = mGadgetsArray.get(item.getAddedWidgetId());
                    if(gadget != null) {
                        PromoFragmentAdapter.ListItem listItem = new PromoFragmentAdapter.ListItem(item, gadget);
                        adapterData.add(listItem);
                    }
                }
                if(replaceResults) {
                    mAdapter.setListData(adapterData);
                }else {
                    mAdapter.addListData(adapterData);
                }
            }
        }
    }

    /**
     * Failures are ignored. A non-empty cart list is written to Realm through CartController and
     * the rows redrawn; a null or empty list leaves the local carts untouched.
     */
    private void fetchCartItems() {
        getSpiceManager().execute(new PromoShowCartItemsRequest(getActivity(), mGadgetId), new BaseErrorRequestListener<PromoCarts>(getActivity()) {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {

            }

            @Override
            public void onRequestSuccess(PromoCarts response) {
                if(response != null && response.getCarts() != null && !response.getCarts().isEmpty()) {
                    CartController.getInstance().updatePromoCart(response.getCarts(), getRealm(), mGadgetId);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Both Realm listeners are removed here so neither keeps calling into the fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if(mPromoGadgetResults != null) {
            mPromoGadgetResults.removeChangeListener(this);
        }

        if(mCartResults != null) {
            mCartResults.removeChangeListener(mCartListener);
        }

        super.onDestroy();
    }

}
