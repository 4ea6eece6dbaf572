/*
 * Shows the uploaded videos of one YouTube channel in a grid and pages more in as the user
 * scrolls. Each page is fetched by a RoboSpice request on a background thread. The request
 * resolves the channel's uploads playlist id, using cached Realm values or the YouTube API, then
 * fetches up to 50 playlist items and writes them to Realm. The grid is bound to an async, live
 * Realm query for that channel, and its change listener refreshes the grid, hides the footer and
 * ends the progress indicator. The page token returned by one request is stored and sent with the
 * next.
 */
package com.lannoren.appmakerstorenative.gadgets.you_tube;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.realm.YouTubeChannelVideo;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.IntentUtils;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.OneParamBundle;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.octo.android.robospice.request.SpiceRequest;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class YouTubeChannelVideosFragment extends BaseAppFragment {

    /**
     * Argument key holding the channel name; createNewInstanceBundle writes it and onCreate reads
     * it.
     */
    private static final String PARAM_CHANNEL_NAME = "channel_name";
    private GridView gridView;
    private String mChannelName;
    private YouTubeChannelVideoAdapter mVideoAdapter;
    private View mFooter;
    /**
     * Null until the first page has loaded, which makes the first request start from the beginning
     * of the playlist.
     */
    private String mNextPageToken;

    public static Bundle createNewInstanceBundle(final String channelName) {
        return OneParamBundle.newInstance(PARAM_CHANNEL_NAME, channelName);
    }

    private EndlessScrollListener scrollListener;
    private RealmResults<YouTubeChannelVideo> mResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle, getArguments() returns null and the NullPointerException is
        // rethrown as an IllegalStateException that says how the fragment must be created.
        try {
            mChannelName = getArguments().getString(PARAM_CHANNEL_NAME);
        } catch (NullPointerException e) {
            throw new IllegalStateException("Bundle with params should be passed to fragment, using createNewInstanceBundle", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gadget_youtube_channel_videos, container, false);
        gridView = (GridView) root.findViewById(R.id.grid);
        mFooter = root.findViewById(R.id.footer);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Progress is started before the adapter is attached, and the Realm change listener stops
        // it once results are non-empty. A failed or offline request stops it too.
        startProgress();
        setupVideoAdapter(gridView);
        setupOnScrollListener(gridView);
    }

    private void setupVideoAdapter(GridView gridView) {
        // The async sorted query puts the newest uploads first. Its results are empty until the
        // query finishes, then update whenever matching rows are written.
        mResults = getRealm().where(YouTubeChannelVideo.class).equalTo("channelName", mChannelName).findAllSortedAsync(
                "uploaded", Sort.DESCENDING
        );
        mResults.addChangeListener(new RealmChangeListener<RealmResults<YouTubeChannelVideo>>() {
            @Override
            public void onChange(RealmResults<YouTubeChannelVideo> youTubeChannelVideos) {
                // Progress stays on while the results are empty, for example when the first async
                // callback arrives before any page has been saved.
                if (!ListUtils.isEmpty(youTubeChannelVideos)) {
                    stopProgress(false);
                }
                if (mVideoAdapter != null) {
                    mVideoAdapter.notifyDataSetChanged();
                }
                // Any change to the results ends a page load, so the loading footer is hidden.
                mFooter.setVisibility(View.GONE);
            }
        });
        mVideoAdapter = new YouTubeChannelVideoAdapter(getActivity());
        gridView.setAdapter(mVideoAdapter);
        gridView.setOnItemClickListener(
                (parent, view, position, id) -> runYoutube(position)
        );
        // The adapter holds the live RealmResults themselves, so rows saved by the background
        // request show up through the change listener without copying.
        mVideoAdapter.setData(mResults);
    }

    private void runYoutube(int position) {
        // Grid position indexes straight into the sorted results, so position 0 is the newest
        // video.
        startActivity(IntentUtils.youtubeIntent(mVideoAdapter.getItem(position).getVideoKey()));
    }

    private void setupOnScrollListener(GridView gridView) {
        scrollListener = new EndlessScrollListener(gridView, new EndlessScrollListener.RefreshListener() {
            @Override
            public void onRefresh(int pageNumber) {
                // Page 0 is skipped because onViewCreated already requests the first page; later
                // pages show the footer and fetch the next token's page.
                if (pageNumber > 0) {
                    mFooter.setVisibility(View.VISIBLE);
                    updateVideos();
                }
            }
        }) {
            @Override
            public void noMorePages() {
                super.noMorePages();
                mFooter.setVisibility(View.GONE);
            }
        };
        gridView.setOnScrollListener(scrollListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches the first page, with mNextPageToken still null.
        updateVideos();
    }

    private void updateVideos() {
        // Both values are copied to locals before the request runs on a background thread, so this
        // request uses the token as it stood when it was queued.
        final String channelName = mChannelName;
        final String nextPageToken = mNextPageToken;
        getSpiceManager().execute(
                new SpiceRequest<PlaylistItemListResponse>(PlaylistItemListResponse.class) {
                    @Override
                    public PlaylistItemListResponse loadDataFromNetwork() throws Exception {
                        // A null retry policy keeps RoboSpice from retrying, so a failure reaches
                        // onRequestFailure after one attempt.
                        setRetryPolicy(null);
                        // Realm instances are tied to their thread, so the background work opens
                        // its own instance and closes it in finally, even on failure.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            YouTubeContentManager contentManager = new YouTubeContentManager(realm);
                            YouTubeHelper youTubeHelper = YouTubeHelper.newHelper(getActivity());
                            // Lookup order: cached uploads playlist id, then cached channel id,
                            // then the API. Each value fetched from the network is saved so later
                            // pages can skip that call.
                            String uploadsPlaylistId = contentManager.getUploadsPlaylistIdByChannelName(channelName);
                            if (uploadsPlaylistId == null) {
                                String channelId = contentManager.getChannelIdByChannelName(channelName);
                                if (channelId == null) {
                                    channelId = youTubeHelper.getChannelIdByName(channelName);
                                    contentManager.saveChannelIdForChannelName(channelName, channelId);
                                }
                                uploadsPlaylistId = youTubeHelper.getUploadsPlaylistId(channelId);
                                contentManager.saveUploadsPlaylistIdForChannelName(channelName, uploadsPlaylistId);
                            }
                            // Asks for the id, contentDetails and snippet parts, which supply the
                            // video id, title and publish time read by
                            // savePlaylistVideosForChannelName. The page size is 50.
                            YouTube.PlaylistItems.List playlistItemList =
                                    youTubeHelper.getYouTube().playlistItems()
                                            .list("id,contentDetails,snippet")
                                            .setPlaylistId(uploadsPlaylistId)
                                            .setMaxResults(50L)
                                            .setKey(youTubeHelper.getApiKey())
                                            .setPageToken(nextPageToken);
                            PlaylistItemListResponse searchListResponse = playlistItemList.execute();
                            // Saved for the next updateVideos call. A null token comes back on the
                            // last page.
                            mNextPageToken = searchListResponse.getNextPageToken();
                            // Writing the rows through the background Realm is what fires the
                            // change listener on mResults on the UI thread.
                            contentManager.savePlaylistVideosForChannelName(channelName, searchListResponse);
                            return searchListResponse;
                        } finally {
                            realm.close();
                        }
                    }
                }, new BaseErrorRequestListener<PlaylistItemListResponse>(getActivity()) {
                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        super.onRequestFailure(statusCode, errorResponse);
                        stopProgress(false);
                    }

                    @Override
                    public void onNoNetwork() {
                        super.onNoNetwork();
                        stopProgress(false);
                    }

                    @Override
                    public void onRequestSuccess(PlaylistItemListResponse playlistItemListResponse) {
                        // A page with fewer than 50 items, the page size asked for, is taken as
                        // the last one. For example, 37 items stop further paging, while exactly
                        // 50 let the scroll listener ask for another page.
                        if (playlistItemListResponse.getItems().size() < 50L) {
                            scrollListener.noMorePages();
                        } else {
                            scrollListener.notifyMorePages();
                        }

                    }
                }
        );
    }

    @Override
    public void onDestroyView() {
        if (mResults != null) {
            // Removes the change listeners before the views go, so no late Realm callback touches
            // the detached grid or footer.
            mResults.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    /**
     * BaseAdapter over a list of YouTubeChannelVideo. Here it is fed the live RealmResults, so
     * getCount and getItem read the current query state.
     */
    private class YouTubeChannelVideoAdapter extends BaseAdapter {

        private List<YouTubeChannelVideo> mData;

        private final LayoutInflater mInflater;

        public YouTubeChannelVideoAdapter(Context context) {
            // The context must be an Activity, because the inflater is taken from it.
            mInflater = ((Activity) context).getLayoutInflater();
        }

        public void setData(List<YouTubeChannelVideo> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports 0 until setData is called.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public YouTubeChannelVideo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView keeps its ViewHolder in its tag, so findViewById runs only
            // when a view is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.youtube_grid_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final YouTubeChannelVideo video = getItem(position);
            final String title = video.getVideoTitle();
            final String movieKey = video.getVideoKey();
            final String imageUrl = YouTubeUtils.makeHqThumbnailUrl(movieKey);
            holder.textView.setText(title);
            Glider.showWithPlaceholder(getActivity(), imageUrl, holder.imageView, R.drawable.youtube);
            return convertView;
        }
    }

    /**
     * Caches the image and title views of one grid cell, looked up by the framework ids icon and
     * text1.
     */
    public static class ViewHolder {

        ImageView imageView;
        TextView textView;

        ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(android.R.id.icon);
            textView = (TextView) view.findViewById(android.R.id.text1);
        }
    }

}
