/*
 * Shows the entries of one RSS feed. A live Realm query for items tagged with this gadget id and
 * parent id feeds the list, while a fresh fetch of the feed url replaces those stored items.
 * onCreate reads the title and url. onViewCreated builds the list, starts the query and, on a
 * first creation only, starts the fetch. onSuccess writes the fetched items in one transaction,
 * and the query's change listener then refreshes the adapter. Tapping an entry opens
 * NewsContentFragment with a detached copy of the item, and subscriptions and listeners are
 * released in onDestroy.
 */
package com.lannoren.appmakerstorenative.gadgets.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.RssItem;
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.realm.RealmResults;

import java.util.List;

public class NewsListItemFragment extends BaseRealmGadgetFragment {
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_URL = "arg_url";

    private String mTitle;
    private String mUrl;
    private RealmResults<RssItem> mRssResults;
    /**
     * Holds the feed subscription so that onDestroy can cancel it.
     */
    private CompositeDisposable mCompositeDisposable;

    public static NewsListItemFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);

        NewsListItemFragment fragment = new NewsListItemFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();

        mTitle = getArguments().getString(ARG_TITLE);
        mUrl = getArguments().getString(ARG_URL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_with_progress, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        startProgress();
        if (mRssResults != null) {
            // When the view is recreated on the same fragment instance, this drops the listener
            // that still points at the previous view's adapter.
            mRssResults.removeAllChangeListeners();
        }
        // findAllAsync returns at once with results that fill in later; the change listener below
        // reacts when they arrive.
        mRssResults = getRealm().where(RssItem.class)
                .equalTo("gadgetId", getGadgetId())
                .equalTo("parentId", getParentId())
                .findAllAsync();

        final NewsListItemAdapter adapter = new NewsListItemAdapter(getActivity());
        adapter.setOnItemClickListener((position, item) -> {
            // The managed item is copied out of Realm into a plain object so newInstance can put
            // it in a Bundle as a Parcelable.
            RssItem itemCopy = getRealm().copyFromRealm(item);
            replaceFragment(NewsContentFragment.newInstance(itemCopy), true);
        });
        adapter.setData(mRssResults);

        recyclerView.setAdapter(adapter);

        mRssResults.addChangeListener(rssItems -> {
            // Progress stops as soon as stored items exist, even before the network fetch ends; an
            // empty result leaves stopping progress to onSuccess.
            if (!rssItems.isEmpty()) {
                stopProgress(false);
            }
            adapter.notifyDataSetChanged();
        });

        // Skipped when restoring from saved state, where the stored items are shown as they are.
        if (savedInstanceState == null) {
            loadRss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), mTitle);
    }

    private void loadRss() {
        // Offline, or with no url, no fetch starts and progress is not stopped here.
        if (!CheckInternetConnection.isConnected(getActivity())) {
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        RssReader rssReader = new RssReader();
        Disposable disposable = rssReader.getObservable(mUrl)
                .map(rssItems -> {
                    for (RssItem item : rssItems) {
                        // Tags each item with the ids the query filters on, so the stored items
                        // match the live results above.
                        item.setGadgetId(getGadgetId());
                        item.setParentId(getParentId());
                    }
                    return rssItems;
                })
                .subscribe(this::onSuccess, throwable -> {
                    throwable.printStackTrace();
                    // The activity check keeps the error toast from being shown after the fragment
                    // has been detached.
                    if (getActivity() != null)
                        Toaster.showError(getActivity(), getString(R.string.error_read_rss));
                });

        mCompositeDisposable.add(disposable);
    }

    public void onSuccess(final List<RssItem> rssItems) {
        // Progress stops with the empty flag set when the feed returned no items.
        stopProgress(rssItems.isEmpty());
        getRealm().executeTransaction(realm -> {
                    // The old items for this gadget and parent are deleted and the new ones
                    // inserted in one transaction. Entries gone from the feed therefore disappear,
                    // and the live results never see a half-replaced list.
                    realm.where(RssItem.class)
                            .equalTo("gadgetId", getGadgetId())
                            .equalTo("parentId", getParentId())
                            .findAll()
                            .deleteAllFromRealm();
                    realm.insertOrUpdate(rssItems);
                }
        );
    }

    @Override
    public void onDestroy() {
        // Disposing first cancels a pending fetch, so onSuccess does not write after the fragment
        // is gone.
        mCompositeDisposable.dispose();
        if (mRssResults != null)
            mRssResults.removeAllChangeListeners();
        super.onDestroy();
    }
}
