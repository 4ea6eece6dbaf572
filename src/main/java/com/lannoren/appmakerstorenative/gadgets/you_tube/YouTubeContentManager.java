/*
 * Reads and writes the YouTube data cached in Realm for a channel name: its channel id, its
 * uploads playlist id and its playlist videos. It works on the Realm instance passed in, which the
 * caller opens and closes. YouTubeChannelVideosFragment uses it on a background thread, reading
 * ids first and saving what it fetches from the API. Each save runs in its own Realm transaction.
 */
package com.lannoren.appmakerstorenative.gadgets.you_tube;

import com.lannoren.appmakerstorenative.data.realm.YouTubeChannel;
import com.lannoren.appmakerstorenative.data.realm.YouTubeChannelVideo;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class YouTubeContentManager {

    /**
     * Owned by the caller. It must be used on the thread that opened it and stay open while this
     * object is in use.
     */
    private Realm mRealm;

    public YouTubeContentManager(Realm realm) {
        mRealm = realm;
    }

    public String getUploadsPlaylistIdByChannelName(String channelName) {
        YouTubeChannel youTubeChannel = getYoutubeChannel(channelName);
        // Returns null both when no channel row exists for the name and when the row has no
        // uploads id.
        return youTubeChannel == null ? null : youTubeChannel.getUploadId();
    }

    public String getChannelIdByChannelName(String channelName) {
        YouTubeChannel youTubeChannel = getYoutubeChannel(channelName);
        return youTubeChannel == null ? null : youTubeChannel.getChannelId();
    }

    private YouTubeChannel getYoutubeChannel(String channelName) {
        // findFirst returns null when no channel row has this name.
        return mRealm.where(YouTubeChannel.class).equalTo("name", channelName).findFirst();
    }

    public void saveChannelIdForChannelName(String channelName, String channelId) {
        // Builds an unmanaged object with only the name and channel id set, then writes it with
        // insertOrUpdate in one transaction.
        final YouTubeChannel youTubeChannel = new YouTubeChannel();
        youTubeChannel.setName(channelName);
        youTubeChannel.setChannelId(channelId);
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(youTubeChannel);
            }
        });
    }

    public void saveUploadsPlaylistIdForChannelName(String channelName, String uploadsPlaylistId) {
        // Builds an unmanaged object with only the name and uploads playlist id set, then writes
        // it with insertOrUpdate in one transaction.
        final YouTubeChannel youTubeChannel = new YouTubeChannel();
        youTubeChannel.setName(channelName);
        youTubeChannel.setUploadId(uploadsPlaylistId);
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(youTubeChannel);
            }
        });
    }

    public void savePlaylistVideosForChannelName(String channelName, PlaylistItemListResponse searchListResponse) {
        // Converts every playlist item on the page into one row tagged with the channel name, so
        // the fragment's query on channelName finds it.
        final List<YouTubeChannelVideo> rows = new ArrayList<>(searchListResponse.getItems().size());
        for (PlaylistItem playlistItem : searchListResponse.getItems()) {
            YouTubeChannelVideo row = new YouTubeChannelVideo();
            row.setChannelName(channelName);
            row.setVideoTitle(playlistItem.getSnippet().getTitle());
            row.setVideoKey(playlistItem.getContentDetails().getVideoId());
            // The publish time is stored as the DateTime value in milliseconds since the epoch.
            // The fragment sorts on this field, newest first.
            row.setUploaded(playlistItem.getSnippet().getPublishedAt().getValue());
            rows.add(row);
        }
        // All rows of the page are written in a single transaction, so observers see the page
        // appear at once rather than row by row.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
               realm.insertOrUpdate(rows);
            }
        });
    }
}
