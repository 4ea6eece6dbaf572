/*
 * Shows a paged, endlessly scrolling list of take-away categories or subcategories for one gadget.
 * A fetch call first resets the list and bumps a load generation, then requests a page through the
 * spice manager. Each successful page is appended to the adapter, while the scroll listener asks
 * for further pages as the user scrolls. Replies that succeed after a newer reset are dropped by
 * comparing generations. onCreateView must run before any fetch or setter here, since it creates
 * the adapter they all use. Row clicks update a highlighted id and are passed to a listener set by
 * the host.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayGadgetItemsRequest;
import com.lannoren.appmakerstorenative.utils.EndlessRecyclerViewScrollListener;
import com.bumptech.glide.Glide;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends BaseAppFragment {

    public interface OnItemClickListener {
        void onItemClick(RealmTakeAwayItem item);
    }

    /**
     * The scroll listener reports which page to load next, and that page is fetched for the
     * current gadget and category.
     */
    private EndlessRecyclerViewScrollListener mCategoriesScrollListener = new EndlessRecyclerViewScrollListener() {
        @Override
        public void onLoadMore(int page, int totalItemsCount) {
            fetchCategoriesByPage(page);
        }
    };
    private TextView tvMessage;
    private RelativeLayout rlProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gadget_take_away_category_chooser_list, container, false);
        rvCategories = (RecyclerView) rootView.findViewById(R.id.rvCategories);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.rlProgress);

        // Creates mCategoriesAdapter, so setItemLayout, setOnItemClickListener, setSelectionId and
        // the fetch methods are only valid after this view exists.
        initRecyclerView();

        return rootView;
    }

    /**
     * Only valid after onCreateView, since rlProgress is found there.
     */
    public void setLoadingEnabled(boolean enabled){
        if(enabled){
            rlProgress.setVisibility(View.VISIBLE);
        }else{
            rlProgress.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        mCategoriesAdapter = new ListAdapter(getActivity());
        rvCategories.setAdapter(mCategoriesAdapter);
        rvCategories.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvCategories.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The layout manager must be set on the list before this line, because the scroll listener
        // is given whatever getLayoutManager returns.
        rvCategories.setOnScrollListener(mCategoriesScrollListener);
        mCategoriesScrollListener.setLayoutManager(rvCategories.getLayoutManager());
    }

    private RecyclerView rvCategories;


    /**
     * Sent with every request; only fetchSubcategories changes it, so it keeps its last value,
     * initially 0, for later fetches.
     */
    private long mCategoryId;
    private long gadgetId;
    /**
     * Raised on each reset; a request remembers the value it started with, so a success reply that
     * arrives after a newer reset is ignored instead of being appended to the new list.
     */
    private int mLoadGeneration;

    /**
     * Passing null to setData empties the adapter, and init restarts the scroll listener's paging
     * so the next load begins at the first page again.
     */
    private void initData(long gadgetId) {
        this.gadgetId = gadgetId;
        mLoadGeneration++;
        mCategoriesAdapter.setData(null);
        mCategoriesScrollListener.init();
    }

    public void fetchCategories(long gadgetId) {
        initData(gadgetId);
        fetchCategoriesByPage(EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX);
    }

    /**
     * A null categoryId keeps the category id from the previous call.
     */
    public void fetchSubcategories(RealmTakeAwayItem category, Long categoryId, long gadgetId) {
        if (categoryId != null) {
            mCategoryId = categoryId;
        }
        initData(gadgetId);

        // the chosen category itself is listed first when it holds products
        if ( category !=  null && category.getProductsCount() > 0) {
            List<RealmTakeAwayItem> parent = new ArrayList<>(1);
            parent.add(category);
            // This one-item list becomes the adapter's storage and the first page is appended
            // after it: a category that has products and three subcategories shows four rows, with
            // the category first.
            mCategoriesAdapter.setData(parent);
        }
        fetchCategoriesByPage(EndlessRecyclerViewScrollListener.STARTING_PAGE_INDEX);
    }

    public void fetchCategoriesByPage(int page) {

        startProgress();
        // Captures the generation at send time for the staleness check in the reply.
        final int generation = mLoadGeneration;
        TakeAwayGadgetItemsRequest request = new TakeAwayGadgetItemsRequest(getActivity(), gadgetId, mCategoryId, page,null, "categories");
        getSpiceManager().execute(request, new RequestListener<RealmTakeAwayItem.TakeAwayGadgetItemWrapper>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                stopProgress(false);
            }

            @Override
            public void onRequestSuccess(RealmTakeAwayItem.TakeAwayGadgetItemWrapper takeAwayGadgetItemWrapper) {
                if (generation != mLoadGeneration) {
                    return;
                }
                stopProgress(false);
                if (takeAwayGadgetItemWrapper != null) {
                    // Gives the scroll listener the server's page total, which it uses when
                    // deciding whether to load more pages.
                    mCategoriesScrollListener.setTotalPagesCount(takeAwayGadgetItemWrapper.totalPagesCount);
                    mCategoriesAdapter.setData(takeAwayGadgetItemWrapper.items);

                    // The count includes any parent row added by fetchSubcategories, so a parent
                    // with an empty page shows no "no data" message.
                    if (mCategoriesAdapter.getItemCount() == 0) {
                        tvMessage.setText(R.string.error_no_data);
                    } else {
                        tvMessage.setText(null);
                    }

                }
            }
        });
    }

    public void setItemLayout(int layoutId) {
        mCategoriesAdapter.setItemLayout(layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mCategoriesAdapter.setOnItemClickListener(listener);
    }

    public void setSelectionId(long id) {
        mCategoriesAdapter.setSelectionId(id);
    }

    private ListAdapter mCategoriesAdapter;

    /**
     * Binds RealmTakeAwayItem rows with a layout chosen by the caller and highlights the row whose
     * id matches mSelectedItemId.
     */
    public static class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private List<RealmTakeAwayItem> mData;

        /**
         * Must be set through setItemLayout before the list creates views, since
         * onCreateViewHolder inflates this id.
         */
        private int mLayoutResId;

        private Context mContext;

        private OnItemClickListener mOnItemClickListener;

        private long mSelectedItemId;

        public ListAdapter(Context context) {
            this.mContext = context;
        }

        public void setItemLayout(int layoutResId) {
            this.mLayoutResId = layoutResId;
        }


        public void setSelectionId(long id) {
            mSelectedItemId = id;
        }


        // appends to the current list; null resets it
        public void setData(List<RealmTakeAwayItem> data) {
            // When mData is null the given list itself becomes the storage and later pages are
            // added into it; for example null, then [A], then [B, C] leaves [A, B, C].
            if (mData != null && data != null) {
                mData.addAll(data);
            } else {
                mData = data;
            }

            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final RealmTakeAwayItem item = mData.get(position);
            holder.tvTitle.setText(item.getName());

            // The icon and count views are optional; a layout without them skips these steps,
            // while llContainer must exist in every row layout.
            if (holder.ivIcon != null) {

                String url = item.getSmallPhoto();

                // An empty or missing photo URL hides the icon instead of leaving an old image in
                // a reused row.
                if (!TextUtils.isEmpty(url)) {
                    holder.ivIcon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(url).into(holder.ivIcon);
                } else {
                    holder.ivIcon.setVisibility(View.GONE);
                }

            }

            if (holder.tvCount != null) {
                holder.tvCount.setText(String.valueOf(item.getItemsCount()));
            }

            // A click records the row's id, notifies the listener, then rebinds all rows so the
            // old highlight is cleared and the new one drawn.
            holder.llContainer.setSelected(item.getId() == mSelectedItemId);
            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectedItemId = item.getId();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(item);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A reset adapter (mData null) reports zero rows instead of throwing.
            return mData == null ? 0 : mData.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }


        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvCount;
            LinearLayout llContainer;
            ImageView ivIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvCount = (TextView) itemView.findViewById(R.id.tvCount);
                llContainer = (LinearLayout) itemView.findViewById(R.id.llContainer);
                ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            }
        }
    }

    public void setMessage(int resId) {
        tvMessage.setText(resId);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

}
