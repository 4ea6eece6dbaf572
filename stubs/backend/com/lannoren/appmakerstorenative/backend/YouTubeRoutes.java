// Stands in for the YouTube Data API v3 (search, channels, playlistItems) and YouTube's thumbnail
// host, from the data's "youtube": each channel's title and uploads. A channel's uploads playlist
// is "UU" followed by the channel id without its "UC"; pages are cut at maxResults.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class YouTubeRoutes {

    private final JsonObject channels;
    private final Images images = new Images();

    private YouTubeRoutes(JsonObject channels) {
        this.channels = channels;
    }

    /** {@code data} is the text of demo-app.json with "{base}" already replaced. */
    static void register(Router router, String data) {
        JsonObject root = JsonParser.parseString(data).getAsJsonObject();
        JsonObject youtube = root.has("youtube") ? root.getAsJsonObject("youtube") : new JsonObject();
        YouTubeRoutes routes = new YouTubeRoutes(youtube.has("channels") ? youtube.getAsJsonObject("channels") : new JsonObject());
        router.add("GET", "/youtube/v3/search", routes::search);
        router.add("GET", "/youtube/v3/channels", routes::channels);
        router.add("GET", "/youtube/v3/playlistItems", routes::playlistItems);
        router.add("GET", "/vi/{videoId}/hqdefault.jpg", routes::thumbnail);
    }

    /** The API's error answer: {"error": {"code", "message", "errors": [{"reason", "message"}]}}. */
    private static Router.Reply error(int status, String reason, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        Router.Reply json = Router.Reply.json(answer);
        return new Router.Reply(status, json.contentType(), json.body());
    }

    /**
     * Any key that is present and not empty passes here, unlike the real API, which checks the key
     * itself and refuses one it does not know.
     */
    private static String keyError(Router.Call call) {
        String key = call.query("key");
        return key == null || key.isEmpty() ? "The request is missing a valid API key." : null;
    }

    private static int maxResults(Router.Call call) {
        String max = call.query("maxResults");
        return max == null ? 5 : Math.max(0, Math.min(50, Integer.parseInt(max)));
    }

    private static String time(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    private static JsonObject list(String kind, JsonArray items, int total, int perPage) {
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", total);
        pageInfo.addProperty("resultsPerPage", perPage);
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", kind);
        answer.add("pageInfo", pageInfo);
        answer.add("items", items);
        return answer;
    }

    /**
     * Channels whose id or title holds the query, then uploads whose title holds it; with
     * channelId, that channel's uploads.
     */
    private Router.Reply search(Router.Call call) {
        if (keyError(call) != null) {
            return error(400, "keyInvalid", keyError(call));
        }
        String q = call.query("q") == null ? "" : call.query("q").toLowerCase(Locale.ROOT);
        String only = call.query("channelId");
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : channels.entrySet()) {
            JsonObject channel = entry.getValue().getAsJsonObject();
            String title = channel.get("title").getAsString();
            if (only == null && (entry.getKey().toLowerCase(Locale.ROOT).contains(q) || title.toLowerCase(Locale.ROOT).contains(q))) {
                items.add(searchResult("youtube#channel", "channelId", entry.getKey(), entry.getKey(), title, 0));
            }
            if (only != null && !only.equals(entry.getKey())) {
                continue;
            }
            for (JsonElement element : channel.getAsJsonArray("uploads")) {
                JsonObject video = element.getAsJsonObject();
                if (video.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                    items.add(searchResult("youtube#video", "videoId", video.get("id").getAsString(), entry.getKey(),
                            video.get("title").getAsString(), video.get("published_at").getAsLong()));
                }
            }
        }
        int total = items.size();
        int max = maxResults(call);
        while (items.size() > max) {
            items.remove(items.size() - 1);
        }
        return Router.Reply.json(list("youtube#searchListResponse", items, total, max));
    }

    private static JsonObject searchResult(String kind, String idName, String id, String channelId, String title, long published) {
        JsonObject resultId = new JsonObject();
        resultId.addProperty("kind", kind);
        resultId.addProperty(idName, id);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", time(published));
        snippet.addProperty("channelId", channelId);
        snippet.addProperty("title", title);
        JsonObject result = new JsonObject();
        result.addProperty("kind", "youtube#searchResult");
        result.add("id", resultId);
        result.add("snippet", snippet);
        return result;
    }

    /** The channels named by id (comma-separated), each with its uploads playlist. */
    private Router.Reply channels(Router.Call call) {
        // The required "part" parameter is never read, so a call without it still gets full items
        // here, whereas the real API refuses such a call.
        if (keyError(call) != null) {
            return error(400, "keyInvalid", keyError(call));
        }
        JsonArray items = new JsonArray();
        for (String id : String.valueOf(call.query("id")).split(",")) {
            if (channels.has(id) && items.size() < maxResults(call)) {
                JsonObject related = new JsonObject();
                related.addProperty("uploads", "UU" + id.substring(2));
                JsonObject details = new JsonObject();
                details.add("relatedPlaylists", related);
                JsonObject channel = new JsonObject();
                channel.addProperty("kind", "youtube#channel");
                channel.addProperty("id", id);
                channel.add("contentDetails", details);
                items.add(channel);
            }
        }
        return Router.Reply.json(list("youtube#channelListResponse", items, items.size(), maxResults(call)));
    }

    /** One page of an uploads playlist; pageToken is where the page starts, nextPageToken where the next one does. */
    private Router.Reply playlistItems(Router.Call call) {
        if (keyError(call) != null) {
            return error(400, "keyInvalid", keyError(call));
        }
        String playlistId = String.valueOf(call.query("playlistId"));
        String channelId = "UC" + playlistId.substring(Math.min(2, playlistId.length()));
        if (!playlistId.startsWith("UU") || !channels.has(channelId)) {
            return error(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
        }
        JsonArray uploads = channels.getAsJsonObject(channelId).getAsJsonArray("uploads");
        int start;
        try {
            // Page tokens are plain item offsets here, so "10" starts at the eleventh upload; the
            // real API hands out opaque tokens that cannot be built or parsed like this.
            start = call.query("pageToken") == null ? 0 : Integer.parseInt(call.query("pageToken"));
        } catch (NumberFormatException e) {
            return error(400, "invalidPageToken", "The request specifies an invalid page token.");
        }
        int end = Math.min(uploads.size(), start + maxResults(call));
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject video = uploads.get(i).getAsJsonObject();
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", time(video.get("published_at").getAsLong()));
            snippet.addProperty("channelId", channelId);
            snippet.addProperty("title", video.get("title").getAsString());
            snippet.addProperty("playlistId", playlistId);
            snippet.addProperty("position", i);
            JsonObject details = new JsonObject();
            details.addProperty("videoId", video.get("id").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", playlistId + "." + video.get("id").getAsString());
            item.add("snippet", snippet);
            item.add("contentDetails", details);
            items.add(item);
        }
        JsonObject answer = list("youtube#playlistItemListResponse", items, uploads.size(), maxResults(call));
        if (end < uploads.size()) {
            answer.addProperty("nextPageToken", String.valueOf(end));
        }
        return Router.Reply.json(answer);
    }

    /** A 480 x 360 picture of one colour for each video. */
    private Router.Reply thumbnail(Router.Call call) {
        // The real thumbnail host answers this .jpg path with a JPEG frame of the video; this stub
        // answers it with a generated PNG and an image/png content type.
        return new Router.Reply(200, "image/png", images.png("/vi/" + call.param("videoId") + "_480x360.png"));
    }
}
