package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.os.Bundle;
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

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayAddRemoveCartFastRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayGadgetItemsRequest;
import com.lannoren.appmakerstorenative.gadgets.promo.PromoTabsAdapter;
import com.lannoren.appmakerstorenative.managers.CartController;
import com.lannoren.appmakerstorenative.utils.EndlessRecyclerViewScrollListener;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The take-away gadget's root screen, and the screen of every category below it: the level's
 * subcategories and products in a paged list or grid, with the category as header, the
 * all/new/hot/sale tabs at the root level and a search through all levels below this one.
 * Tapping a category opens another of these screens, tapping a product opens the item screen.
 */
public class TakeAwayMainFragment extends TakeAwayShoppingBaseFragment implements TakeAwayActivity.TakeAwayUpdatesListener,
        TakeAwayFragmentAdapter.OnItemClickListener, TakeAwayFragmentAdapter.OnInnerButtonClickListener,
        PromoTabsAdapter.OnItemClickListener {

    /**
     * Bundle key for the tab. Nothing else of this screen's state is saved.
     */
    private static final String ARG_CURRENT_TAB = "arg_current_tab";

    private RecyclerView rvTabs;
    private RecyclerView rvProducts;
    private TextView tvNoData;

    private TakeAwayFragmentAdapter mAdapter;
    private ViewModeController mViewModeController;
    private EndlessRecyclerViewScrollListener mScrollListener;

    /**
     * Everything of this level loaded so far. It is the list the activity caches for the
     * category, so the item screen's additions show up here too.
     */
    private List<RealmTakeAwayItem> mItems;
    private List<RealmTakeAwayItem> mSearchItems;
    private String mSearchQuery;
    private int mCurrentTab = TakeAwayActivity.TAB_ALL;

    /**
     * Pages are counted here rather than in the scroll listener, because a cached list may
     * already hold several pages when the screen opens. The search counts its own pages, so
     * closing it goes on with the level where it was.
     */
    private int mNextPage = EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX;
    /**
     * The page count is unknown until the first page answers. MAX_VALUE lets that first request
     * through canLoadMore.
     */
    private int mTotalPages = Integer.MAX_VALUE;
    /**
     * Reset by search() before any search request uses it.
     */
    private int mSearchNextPage;
    private int mSearchTotalPages;
    /**
     * Set from a request's start until its answer. It blocks further pages and keeps the progress
     * shown if the view is rebuilt meanwhile.
     */
    private boolean mIsLoading;
    /**
     * Counts the page requests, so the answer of one made for a list no longer shown does not
     * end the loading of the current one.
     */
    private int mRequestSerial;

    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            search(query);
            // Returning false leaves SearchView's default handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing does not search; only clearing the text brings the level back.
            if (TextUtils.isEmpty(newText) && !TextUtils.isEmpty(mSearchQuery)) {
                search(null);
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getInt(ARG_CURRENT_TAB, TakeAwayActivity.TAB_ALL);
        }
        // Built before onCreateView because initRecyclerView reads its mode.
        mViewModeController = new ViewModeController(getGadgetId(), false);
        mViewModeController.initCurrentViewMode();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gadget_take_away, container, false);
        rvTabs = (RecyclerView) root.findViewById(R.id.rvTabs);
        rvProducts = (RecyclerView) root.findViewById(R.id.rvProducts);
        tvNoData = (TextView) root.findViewById(android.R.id.empty);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initTabs();
    }

    private void initRecyclerView() {
        mAdapter = new TakeAwayFragmentAdapter(getRealm(), this, currency, getGadgetId());
        mAdapter.setAllowPurchaseWithZeroPrice(allowPurchaseWithZeroPrice);
        mAdapter.setApplyFFG(applyFFG);
        mAdapter.setShowCategoryPhoto(showCategoryPhoto);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnInnerButtonClicked(this);
        // Outside TakeAwayActivity the adapter gets no tabs items.
        if (getActivity() instanceof TakeAwayActivity) {
            mAdapter.setTakeAwayTabsGadgetItems(((TakeAwayActivity) getActivity()).getTATabsItems());
        }
        rvProducts.setAdapter(mAdapter);
        setRecyclerViewLayoutManager();
    }

    private void initTabs() {
        rvTabs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        List<Integer> tabs = Arrays.asList(TakeAwayActivity.TAB_ALL, TakeAwayActivity.TAB_NEW,
                TakeAwayActivity.TAB_HOT, TakeAwayActivity.TAB_SALE);
        PromoTabsAdapter tabsAdapter = new PromoTabsAdapter(getActivity(), tabs);
        tabsAdapter.setCurrentTab(mCurrentTab);
        tabsAdapter.setOnItemClickListener(this);
        rvTabs.setAdapter(tabsAdapter);
        checkTabsVisibility();
    }

    /**
     * The tabs belong to the gadget as a whole, so they show only at the root level and not
     * while a search is shown.
     */
    private void checkTabsVisibility() {
        boolean visible = mTakeAwayGadgetItem == null && TextUtils.isEmpty(mSearchQuery);
        rvTabs.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCurrentItemReady(@Nullable RealmTakeAwayItem currentItem) {
        adjustSubgadgetsPanel();
        checkTabsVisibility();

        // The cache is keyed by category, with null for the root. A cached list replaces this
        // screen's own list.
        List<RealmTakeAwayItem> cached = getCachedItems(getCategoryId());
        if (cached != null) {
            mItems = cached;
        }

        if (mItems == null) {
            mItems = new ArrayList<>();
        } else if (mNextPage == EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX) {
            // A list cached by an earlier screen of this category: go on after its pages.
            mNextPage = mItems.size() / TakeAwayGadgetItemsRequest.ITEMS_PER_PAGE + 1;
        }

        showData();
        if (mIsLoading) {
            // The page asked for before the view was last gone is still on its way.
            startProgress();
        } else if (mItems.isEmpty() && canLoadMore()) {
            // Only an empty list is fetched here. A non-empty one waits for the scroll listener.
            fetchItems();
        } else {
            stopProgress(isDataEmpty());
            scrollToLastShownItem();
        }
    }

    @Override
    protected void processCategoryChooserResult(RealmTakeAwayItem item) {
        loadChildFragment(item, false);
    }

    @Override
    protected void onCartUpdated() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTAUpdate() {
        if (mAdapter != null && getActivity() instanceof TakeAwayActivity) {
            mAdapter.setTakeAwayTabsGadgetItems(((TakeAwayActivity) getActivity()).getTATabsItems());
            showData();
        }
    }

    // region Data

    private Long getCategoryId() {
        // Null stands for the gadget's root level, both as the request category and as the cache
        // key.
        return mTakeAwayGadgetItem == null ? null : mTakeAwayGadgetItem.getId();
    }

    private boolean isSearching() {
        return !TextUtils.isEmpty(mSearchQuery);
    }

    /**
     * Hands the current list to the adapter: the search results while searching, otherwise this
     * level with its category as header, filtered by the current tab.
     */
    private void showData() {
        // Reached from network answers and activity updates that can come before the view exists.
        if (mAdapter == null) {
            return;
        }
        if (isSearching()) {
            mAdapter.setHeaderViewItem(null);
            // Search results are never filtered by tab.
            mAdapter.showTab(TakeAwayActivity.TAB_ALL);
            mAdapter.setAllTabData(mSearchItems);
        } else {
            mAdapter.setHeaderViewItem(mTakeAwayGadgetItem);
            mAdapter.showTab(mCurrentTab);
            mAdapter.setAllTabData(mItems);
        }
        mAdapter.notifyDataSetChanged();
        // The list just changed, so the listener is rebuilt rather than kept with counts from the
        // old list.
        initScrollListener();
        // While a page loads, stopProgress decides the empty state when the answer arrives.
        if (!mIsLoading) {
            tvNoData.setVisibility(isDataEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isDataEmpty() {
        // The category header does not count as data.
        return mAdapter == null || mAdapter.getItemCount() - mAdapter.getHeadersCount() == 0;
    }

    private boolean canLoadMore() {
        if (mIsLoading) {
            return false;
        }
        if (isSearching()) {
            return mSearchNextPage <= mSearchTotalPages;
        }
        // Only the All tab loads pages. The other tabs filter what is already loaded.
        return mCurrentTab == TakeAwayActivity.TAB_ALL && mNextPage <= mTotalPages;
    }

    private void fetchItems() {
        if (!canLoadMore()) {
            return;
        }
        mIsLoading = true;
        // search() also bumps the serial, which orphans whatever is in flight.
        final int serial = ++mRequestSerial;
        // The page is captured now because the counters may move before the answer.
        final int page = isSearching() ? mSearchNextPage : mNextPage;
        // A search looks for products through every level below this one; the plain list shows
        // this level's subcategories and products together.
        String elementType = isSearching() ? TakeAwayGadgetItemsRequest.SHOW_ONLY_ITEMS : null;
        startProgress();
        TakeAwayGadgetItemsRequest request = new TakeAwayGadgetItemsRequest(getActivity(), getGadgetId(), getCategoryId(),
                page, mSearchQuery, elementType);
        getSpiceManager().execute(request, new BaseErrorRequestListener<RealmTakeAwayItem.TakeAwayGadgetItemWrapper>(getActivity()) {
            @Override
            public void onRequestFinished(boolean success) {
                super.onRequestFinished(success);
                // A stale answer leaves mIsLoading alone, since search() already reset it for the
                // new list.
                if (serial != mRequestSerial) {
                    return;
                }
                mIsLoading = false;
                // The answer can come after the view is gone. onCurrentItemReady then sets the
                // progress when the view returns.
                if (isAdded() && getView() != null) {
                    stopProgress(isDataEmpty());
                }
            }

            @Override
            public void onRequestSuccess(RealmTakeAwayItem.TakeAwayGadgetItemWrapper wrapper) {
                super.onRequestSuccess(wrapper);
                // A page of a list left meanwhile (a search started, changed or closed) is dropped.
                if (serial != mRequestSerial || wrapper == null) {
                    return;
                }
                onPageLoaded(wrapper, page);
            }
        });
    }

    private void onPageLoaded(RealmTakeAwayItem.TakeAwayGadgetItemWrapper wrapper, int page) {
        // The serial check has already made sure this is the list that asked.
        List<RealmTakeAwayItem> target = isSearching() ? mSearchItems : mItems;
        // Only the first page scrolls to the last shown item, so later pages don't jump the list
        // back.
        boolean firstPage = target.isEmpty();
        appendNew(target, wrapper.items);
        if (isSearching()) {
            mSearchTotalPages = wrapper.totalPagesCount;
            mSearchNextPage = page + 1;
        } else {
            mTotalPages = wrapper.totalPagesCount;
            mNextPage = page + 1;
            // Only the level list is cached. Search results are not kept.
            setCachedItems(mItems, getCategoryId());
        }
        if (isAdded() && getView() != null) {
            showData();
            if (firstPage) {
                scrollToLastShownItem();
            }
        }
    }

    /**
     * Items the list already holds (for example ones the item screen added while swiping) are not
     * added twice.
     */
    private static void appendNew(List<RealmTakeAwayItem> target, List<RealmTakeAwayItem> page) {
        // A page without items adds nothing, but the page counters still move on.
        if (page == null) {
            return;
        }
        for (RealmTakeAwayItem item : page) {
            boolean known = false;
            for (RealmTakeAwayItem existing : target) {
                if (existing.getId() == item.getId()) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                target.add(item);
            }
        }
    }

    /**
     * Brings back into view the item last opened (or swiped to) from this level.
     */
    private void scrollToLastShownItem() {
        Long itemId = getAutoScrollPositionId(getCategoryId());
        // Positions in mItems match the adapter only in the unfiltered level list.
        if (itemId == null || isSearching() || mCurrentTab != TakeAwayActivity.TAB_ALL) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getId() == itemId) {
                // Adapter positions are shifted by the header rows.
                rvProducts.scrollToPosition(i + mAdapter.getHeadersCount());
                return;
            }
        }
    }

    private void search(String query) {
        // An empty query means no search, so isSearching stays a plain emptiness test.
        mSearchQuery = TextUtils.isEmpty(query) ? null : query;
        // Whatever is loading belongs to the list left behind.
        mIsLoading = false;
        mRequestSerial++;
        checkTabsVisibility();
        if (isSearching()) {
            // Each search starts from an empty list, so results of the previous query vanish.
            mSearchItems = new ArrayList<>();
            mSearchNextPage = EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX;
            mSearchTotalPages = Integer.MAX_VALUE;
            showData();
            fetchItems();
        } else {
            mSearchItems = null;
            showData();
            // mItems is null until onCurrentItemReady has run. A level already holding pages keeps
            // them.
            if (mItems != null && mItems.isEmpty()) {
                fetchItems();
            } else {
                stopProgress(isDataEmpty());
            }
        }
    }

    // endregion

    // region List

    /**
     * A fresh listener for every list shown: it only tells when the end is near, the pages are
     * counted by this screen.
     */
    private void initScrollListener() {
        // The listener's page number is ignored. fetchItems takes the page from this screen.
        mScrollListener = new EndlessRecyclerViewScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                fetchItems();
            }
        };
        mScrollListener.setLayoutManager(rvProducts.getLayoutManager());
        mScrollListener.setHeadersCount(mAdapter.getHeadersCount());
        rvProducts.setOnScrollListener(mScrollListener);
    }

    private void setRecyclerViewLayoutManager() {
        int currentMode = mViewModeController.getCurrentMode();
        mAdapter.setCurrentMode(currentMode);

        if (currentMode == ViewModeController.VIEW_TYPE_GRID) {
            // Three columns in landscape, two in portrait.
            final int spanSize = getResources().getBoolean(R.bool.isLand) ? 3 : 2;
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanSize);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The category header takes the full row.
                    return mAdapter.getItemViewType(position) == TakeAwayFragmentAdapter.VIEW_TYPE_HEADER ? spanSize : 1;
                }
            });
            rvProducts.setLayoutManager(layoutManager);
        } else {
            rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // A new layout manager needs a listener bound to it.
        initScrollListener();
    }

    private void switchViewMode(MenuItem viewModeMenuItem) {
        // GridLayoutManager extends LinearLayoutManager, so both modes yield the first visible
        // position. A -1 for an empty list becomes 0 below.
        int position = 0;
        RecyclerView.LayoutManager layoutManager = rvProducts.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        mViewModeController.toggle();
        setRecyclerViewLayoutManager();
        mAdapter.notifyDataSetChanged();
        mViewModeController.setActionBarIcon(viewModeMenuItem);
        rvProducts.getLayoutManager().scrollToPosition(Math.max(position, 0));
    }

    @Override
    public void onItemClicked(int tab) {
        // A tab change only refilters the loaded list and starts no request.
        mCurrentTab = tab;
        showData();
    }

    @Override
    public void onItemClicked(RealmTakeAwayItem item) {
        // A second tap while the first one is opening its screen is ignored.
        if (isChildLoading()) {
            return;
        }
        if (!isSearching()) {
            // The level the item is opened from: the item screen titles with it and steps
            // through its neighbours from it.
            item.setRootItem(mTakeAwayGadgetItem);
            // Stored per category, so returning to this level scrolls back to the item.
            setAutoScrollPositionId(getCategoryId(), item.getId());
        }
        loadChildFragment(item, true);
    }

    /**
     * The local cart changes at once; the server's answer undoes it when nothing was added or
     * removed there.
     */
    @Override
    public void onAddRemoveItemClicked(final RealmTakeAwayItem item, final boolean add) {
        // The local cart changes before the server answers.
        CartController.getInstance().addProduct(getRealm(), getGadgetId(), item, add);

        getSingleThreadSpiceManager().execute(new TakeAwayAddRemoveCartFastRequest(getActivity(), getGadgetId(), item, add),
                new RequestListener<TakeAwayAddToCartResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        // Only undone while the fragment is still added.
                        if (isAdded()) {
                            CartController.getInstance().addProduct(getRealm(), getGadgetId(), item, !add);
                        }
                    }

                    @Override
                    public void onRequestSuccess(TakeAwayAddToCartResponse response) {
                        if (isAdded() && response != null) {
                            // Undone when the server changed nothing in the asked direction.
                            if (add ? response.itemsAdded == 0 : response.itemsRemoved == 0) {
                                CartController.getInstance().addProduct(getRealm(), getGadgetId(), item, !add);
                            }
                            // Only an addition tells the user. A removal that did nothing is
                            // undone silently.
                            if (add && response.itemsAdded == 0) {
                                Toaster.showShort(getActivity(), R.string.take_away_product_not_available_msg);
                            }
                        }
                    }
                });
    }

    // endregion

    // region Menu

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.take_away_main, menu);
        mViewModeController.setActionBarIcon(menu.findItem(R.id.view_mode));

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // The menu item may have no action view, and then no search is wired.
        if (searchView != null) {
            searchView.setOnQueryTextListener(mOnQueryTextListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.view_mode) {
            switchViewMode(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // endregion

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_CURRENT_TAB, mCurrentTab);
    }
}
