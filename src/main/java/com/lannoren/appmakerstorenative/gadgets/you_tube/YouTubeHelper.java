/*
 * Wraps a YouTube Data API client and an API key to turn a channel name into a channel id, and a
 * channel id into its uploads playlist id. A helper can only be built through newHelper, which
 * pairs a fresh client with a key read from a string resource. Every request sets that key itself.
 * getChannelIdByName returns the kind of id that getUploadsPlaylistId takes.
 */
package com.lannoren.appmakerstorenative.gadgets.you_tube;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.SearchResult;

import java.io.IOException;
import java.util.List;

public class YouTubeHelper {

    public static final long MAX_VIDEOS_PER_REQUEST = 50;

    /**
     * Reads the key from the context's string resources, so any Context of the app works. No
     * request is sent here.
     */
    public static YouTubeHelper newHelper(Context context) {
        return new YouTubeHelper(newYoutube(), context.getString(R.string.google_maps_key));
    }

    private final YouTube youTube;
    private final String apiKey;

    private YouTubeHelper(YouTube youTube, String apiKey) {
        this.youTube = youTube;
        this.apiKey = apiKey;
    }

    private static YouTube newYoutube() {
        // No request initializer is given, so requests are authorised only by the key set on each
        // call. The API's root is a setting (system property) whose default is the library's.
        return new YouTube.Builder(new NetHttpTransport(), new AndroidJsonFactory(), null)
                .setRootUrl(System.getProperty("ams.youtube.url", YouTube.DEFAULT_ROOT_URL)).build();
    }

    /**
     * These accessors are package-private, so other classes in this package can issue their own
     * requests with the same client and key.
     */
    YouTube getYouTube() {
        return youTube;
    }

    String getApiKey() {
        return apiKey;
    }

    /**
     * Asks search for the single top match of the name. An IOException from this first call
     * propagates. Only the first result's channel id is returned, so an ambiguous name resolves to
     * whatever search ranks first.
     */
    public String getChannelIdByName(String channelName) throws IOException {
        List<SearchResult> searchList = youTube.search()
                .list("id,snippet")
                .setQ(channelName)
                .setMaxResults(1L)
                .setKey(apiKey)
                .execute().getItems();

        if (ListUtils.isEmpty(searchList)) {
            // Fall back to treating the given name as a channel id
            try {
                searchList = youTube.search()
                        .list("id,snippet")
                        .setChannelId(channelName)
                        .setMaxResults(1L)
                        .setKey(apiKey)
                        .execute().getItems();
            } catch (Exception ex) {
                // Errors in the fallback search are only printed. searchList then keeps the first
                // search's empty or null result, so the check below throws.
                ex.printStackTrace();
            }
        }

        if (ListUtils.isEmpty(searchList)) {
            throw new RuntimeException("Couldn't found channelId for channelName=" + channelName);
        }
        return searchList.get(0).getSnippet().getChannelId();
    }

    /**
     * Requests only contentDetails for one channel. A null or empty item list means the id matched
     * nothing, and it ends in an unchecked exception rather than a null return.
     */
    public String getUploadsPlaylistId(String channelId) throws IOException {
        final List<Channel> channels = youTube.channels()
                .list("contentDetails")
                .setId(channelId)
                .setMaxResults(1L)
                .setKey(apiKey)
                .execute()
                .getItems();

        if (channels == null || channels.isEmpty()) {
            throw new RuntimeException("Couldn't found uploadsPlaylistId for channelId=" + channelId);
        }
        return channels.get(0).getContentDetails().getRelatedPlaylists().getUploads();
    }
}
