/*
 * Shows the episodes of one podcast feed as a list beneath a header holding the podcast title. The
 * podcast comes in the fragment arguments set by newInstance. Once the activity exists, its URL is
 * read through RssReader, and the items delivered become the list's new adapter. Tapping an item
 * opens its media URL in an outside viewer chosen by the first part of its MIME type.
 * Subscriptions are collected so onDestroy can cancel them.
 */
package com.lannoren.appmakerstorenative.gadgets.podcasts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmPodcastsItem;
import com.lannoren.appmakerstorenative.data.realm.RssItem;
import com.lannoren.appmakerstorenative.gadgets.news.RssReader;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.IntentUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.StringTokenizer;

public class PodcastsContentFragment extends ListFragment {
    /**
     * Set only in onSuccess, and read on item clicks.
     */
    private List<RssItem> mPodcasts;

    /**
     * Created in onCreate and disposed in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    public static final String ARG_PODCASTS_ITEM = "arg_podcasts_item";

    public static PodcastsContentFragment newInstance(RealmPodcastsItem realmPodcastsItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PODCASTS_ITEM, realmPodcastsItem);
        PodcastsContentFragment fragment = new PodcastsContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View header = getActivity().getLayoutInflater().inflate(R.layout.fragment_gadget_podcasts_content_header, null);
        TextView tvHeader = (TextView) header.findViewById(R.id.textView);
        // The header is added here, before any adapter exists, because the adapter is only set
        // later in onSuccess.
        getListView().addHeaderView(header);

        RealmPodcastsItem podcastsItem = getArguments().getParcelable(ARG_PODCASTS_ITEM);
        // Without the argument the header stays blank and nothing is loaded.
        if (podcastsItem != null) {
            tvHeader.setText(podcastsItem.getTitle());
            loadRss(podcastsItem.getUrl());
        }
    }

    private void loadRss(String url) {
        // When offline, or when the URL is empty, no request is made and no message is shown.
        if (CheckInternetConnection.isConnected(getActivity())) {
            if (!TextUtils.isEmpty(url)) {
                RssReader reader = new RssReader();
                Disposable disposable = reader.getObservable(url)
                        .subscribe(this::onSuccess,
                                throwable -> {
                                    throwable.printStackTrace();
                                    // The error can arrive after the fragment has left its
                                    // activity, when there is nothing to show a toast on.
                                    if (getActivity() != null) {
                                        Toaster.showError(getActivity(), getString(R.string.error_read_podcaasts_list));
                                    }
                                });
                mCompositeDisposable.add(disposable);
            }
        }
    }

    private void onSuccess(List<RssItem> newsItems) {
        // The feed may arrive after the fragment is detached; then the result is dropped and no
        // adapter is set.
        if (isAdded()) {
            mPodcasts = newsItems;
            PodcastsContentAdapter adapter = new PodcastsContentAdapter(getActivity(), mPodcasts);
            setListAdapter(adapter);
        }
    }

    /**
     * First segments of a MIME type; PodcastsDownloadFile also uses them to pick a file extension.
     */
    public static final String VIDEO = "video", AUDIO = "audio";

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // position 0 is the header view
        if (position != 0) {
            // With a header view the list reports the wrapped adapter's id, which is the item
            // position without the header; e.g. tapping list position 3 gives id 2 and so item 2.
            RssItem podcastsItem = mPodcasts.get((int) id);
            String url = podcastsItem.getUrl();
            String type = podcastsItem.getType();
            if (type == null) type = "";
            StringTokenizer tokenizer = new StringTokenizer(type, "/");
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            // For "video/mp4" the first token is "video"; a null or empty type yields no token and
            // falls through to the default.
            String viewType = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";

            switch (viewType) {
                case VIDEO:
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    break;
                case AUDIO:
                    intent.setDataAndType(Uri.parse(url), "audio/*");
                    break;
                // Unknown types, and items without one, are opened as audio.
                default:
                    intent.setDataAndType(Uri.parse(url), "audio/*");
                    break;
            }
            IntentUtils.startIntent(getActivity(), intent);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending feed request so that onSuccess and the error handler do not run
        // after destruction.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }
}
