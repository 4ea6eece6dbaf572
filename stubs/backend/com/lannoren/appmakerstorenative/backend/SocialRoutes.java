// Stands in for the backend's proxies of outside services that the twitter and aparat gadgets
// call: a user's Twitter timeline (from the data's "twitter") and an Aparat channel's videos (from
// the channel item's "videos" in the aparat gadget); and for Flickr's hosts (the data's "flickr"):
// a user's public feed in RSS, a photoset through the REST API, and the photos themselves; and for
// Facebook's Graph API under /graph (the data's "facebook"): a page's name and its posts.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class SocialRoutes {

    private final JsonObject root;
    private final AppState state;
    private final String baseUrl;
    private final Images images = new Images();

    private SocialRoutes(JsonObject root, AppState state, String baseUrl) {
        this.root = root;
        this.state = state;
        this.baseUrl = baseUrl;
    }

    /** {@code data} is the text of demo-app.json with "{base}" already replaced. */
    static void register(Router router, String data, AppState state, String baseUrl) {
        SocialRoutes routes = new SocialRoutes(JsonParser.parseString(data).getAsJsonObject(), state, baseUrl);
        router.add("GET", "/twitter/1.1/statuses/user_timeline.json", routes::timeline);
        router.add("GET", AppRoutes.APP + "/widgets/{widgetId}/aparat_channels/{channelId}/videos", routes::aparatVideos);
        router.add("GET", "/services/feeds/photos_public.gne", routes::flickrFeed);
        router.add("GET", "/services/rest/", routes::flickrRest);
        router.add("GET", "/staticflickr/farm{farm}/{server}/{name}", routes::flickrPhoto);
        router.add("GET", "/graph/{page}", routes::graphPage);
        router.add("GET", "/graph/{page}/feed", routes::graphFeed);
    }

    /** The user's statuses, newest first, each with its user, as Twitter's API 1.1 gives them. */
    private Router.Reply timeline(Router.Call call) {
        // Unlike Twitter's API 1.1, which answers user_timeline only to a request signed with
        // OAuth, this stub checks no Authorization header and ignores count and the other paging
        // parameters.
        String screenName = call.query("screen_name");
        JsonObject users = root.has("twitter") ? root.getAsJsonObject("twitter") : new JsonObject();
        if (screenName == null || !users.has(screenName)) {
            throw new Router.ApiError(404, "not_found", "No Twitter user " + screenName);
        }
        JsonObject account = users.getAsJsonObject(screenName);
        JsonObject user = new JsonObject();
        user.addProperty("name", account.get("name").getAsString());
        user.addProperty("screen_name", screenName);
        user.addProperty("profile_image_url", account.get("profile_image_url").getAsString());
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray statuses = new JsonArray();
        for (JsonElement element : account.getAsJsonArray("statuses")) {
            JsonObject status = element.getAsJsonObject();
            JsonObject tweet = new JsonObject();
            // Twitter's tweets carry a numeric "id" next to "id_str" and many more fields; this
            // stub gives only "id_str", "text", "created_at" and "user".
            tweet.addProperty("id_str", status.get("id").getAsString());
            tweet.addProperty("text", status.get("text").getAsString());
            tweet.addProperty("created_at", format.format(new Date(status.get("created_at").getAsLong() * 1000)));
            tweet.add("user", user.deepCopy());
            statuses.add(tweet);
        }
        return Router.Reply.json(statuses);
    }

    private Router.Reply aparatVideos(Router.Call call) {
        if (!state.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid"));
        }
        long widgetId = call.longParam("widgetId");
        long channelId = call.longParam("channelId");
        for (JsonElement gadget : root.getAsJsonArray("gadgets")) {
            if (gadget.getAsJsonObject().get("id").getAsLong() != widgetId || !gadget.getAsJsonObject().has("items")) {
                continue;
            }
            for (JsonElement item : gadget.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject channel = item.getAsJsonObject();
                if (channel.get("id").getAsLong() == channelId && channel.has("videos")) {
                    JsonObject answer = new JsonObject();
                    answer.add("items", channel.getAsJsonArray("videos").deepCopy());
                    return Router.Reply.json(answer);
                }
            }
        }
        throw new Router.ApiError(404, "not_found", "No Aparat channel " + channelId + " in gadget " + widgetId);
    }

    private JsonObject flickr(String kind, String name) {
        JsonObject flickr = root.has("flickr") ? root.getAsJsonObject("flickr") : new JsonObject();
        JsonObject all = flickr.has(kind) ? flickr.getAsJsonObject(kind) : new JsonObject();
        return name != null && all.has(name) ? all.getAsJsonObject(name) : null;
    }

    /** A Flickr photo's address; "_b" before the extension is the large size. */
    private String flickrPhotoUrl(JsonObject photo, String size) {
        return baseUrl + "/staticflickr/farm" + photo.get("farm").getAsInt() + "/" + photo.get("server").getAsString()
                + "/" + photo.get("id").getAsString() + "_" + photo.get("secret").getAsString() + size + ".jpg";
    }

    /** The user's public photos, newest first, as Flickr's feed gives them in "rss_200". */
    private Router.Reply flickrFeed(Router.Call call) {
        // Flickr's public feed answers in Atom unless "format" asks otherwise; this stub ignores
        // "format", always writes RSS 2.0, and puts in each item only a title, an author and media
        // tags.
        JsonObject person = flickr("people", call.query("id"));
        if (person == null) {
            throw new Router.ApiError(404, "not_found", "No Flickr user " + call.query("id"));
        }
        String name = FeedRoutes.escape(person.get("name").getAsString());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n<channel>\n"
                + "<title>Uploads from " + name + "</title>\n");
        for (JsonElement element : person.getAsJsonArray("photos")) {
            JsonObject photo = element.getAsJsonObject();
            String title = FeedRoutes.escape(photo.get("title").getAsString());
            xml.append("<item>\n<title>").append(title).append("</title>\n")
                    .append("<author>nobody@flickr.com (\"").append(name).append("\")</author>\n")
                    .append("<media:content url=\"").append(flickrPhotoUrl(photo, "_b")).append("\" type=\"image/jpeg\"/>\n")
                    .append("<media:title>").append(title).append("</media:title>\n")
                    .append("<media:credit role=\"photographer\">").append(name).append("</media:credit>\n</item>\n");
        }
        xml.append("</channel>\n</rss>\n");
        return new Router.Reply(200, "application/rss+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** flickr.photosets.getPhotos in JSON; a failure is "stat": "fail" with Flickr's code. */
    private Router.Reply flickrRest(Router.Call call) {
        JsonObject set = flickr("photosets", call.query("photoset_id"));
        // Flickr also refuses a well-formed but unknown key, while any non-empty api_key passes
        // here; and where Flickr answers XML unless format=json asks for JSON wrapped in
        // jsonFlickrApi(...), this stub always sends bare JSON, without page, pages or perpage.
        if (call.query("api_key") == null || call.query("api_key").isEmpty()) {
            return flickrFailure(100, "Invalid API Key (Key has invalid format)");
        } else if (!"flickr.photosets.getPhotos".equals(call.query("method"))) {
            return flickrFailure(112, "Method \"" + call.query("method") + "\" not found");
        } else if (set == null) {
            return flickrFailure(1, "Photoset not found");
        }
        String owner = set.get("owner").getAsString();
        JsonObject photoset = new JsonObject();
        photoset.addProperty("id", call.query("photoset_id"));
        photoset.addProperty("owner", owner);
        photoset.addProperty("ownername", flickr("people", owner).get("name").getAsString());
        photoset.add("photo", set.getAsJsonArray("photos").deepCopy());
        photoset.addProperty("total", set.getAsJsonArray("photos").size());
        JsonObject answer = new JsonObject();
        answer.add("photoset", photoset);
        answer.addProperty("stat", "ok");
        return Router.Reply.json(answer);
    }

    private static Router.Reply flickrFailure(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("stat", "fail");
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return Router.Reply.json(answer);
    }

    private Router.Reply flickrPhoto(Router.Call call) {
        // Flickr's static hosts serve the JPEG the name ends in, while this stub answers any path
        // with a PNG labelled image/png.
        return new Router.Reply(200, "image/png", images.png(call.path));
    }

    /** Graph's error answer, which RestFB turns into its exceptions (OAuthException: FacebookOAuthException). */
    private static Router.Reply graphError(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        Router.Reply json = Router.Reply.json(answer);
        return new Router.Reply(status, json.contentType(), json.body());
    }

    /** The page the call names, or null when there is none. */
    private JsonObject graphPageOf(Router.Call call) {
        JsonObject pages = root.has("facebook") ? root.getAsJsonObject("facebook") : new JsonObject();
        return pages.has(call.param("page")) ? pages.getAsJsonObject(call.param("page")) : null;
    }

    private static Router.Reply graphRefusal(Router.Call call) {
        // Graph also checks that the token is valid and refuses a bad one, while here any
        // non-empty access_token is accepted.
        if (call.query("access_token") == null || call.query("access_token").isEmpty()) {
            return graphError(400, 2500, "An active access token must be used to query information about the current user.");
        }
        return graphError(404, 803, "(#803) Some of the aliases you requested do not exist: " + call.param("page"));
    }

    /** Copies the asked fields ("fields", comma-separated) that the object has, and always its id. */
    private static JsonObject graphFields(JsonObject object, Router.Call call) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject answer = new JsonObject();
        answer.add("id", object.get("id"));
        // Without a "fields" parameter Graph gives a page's id and name, while here
        // String.valueOf(null) yields the single field "null", so only the id comes back.
        for (String field : String.valueOf(call.query("fields")).split(",")) {
            if (field.endsWith("_time") && object.has(field)) {
                answer.addProperty(field, format.format(new Date(object.get(field).getAsLong() * 1000)));
            } else if (object.has(field)) {
                answer.add(field, object.get(field));
            }
        }
        return answer;
    }

    private Router.Reply graphPage(Router.Call call) {
        JsonObject page = graphPageOf(call);
        if (page == null || call.query("access_token") == null || call.query("access_token").isEmpty()) {
            return graphRefusal(call);
        }
        return Router.Reply.json(graphFields(page, call));
    }

    /** The page's posts, newest first, at most "limit" (25 by default). */
    private Router.Reply graphFeed(Router.Call call) {
        JsonObject page = graphPageOf(call);
        if (page == null || call.query("access_token") == null || call.query("access_token").isEmpty()) {
            return graphRefusal(call);
        }
        int limit = call.query("limit") == null ? 25 : Integer.parseInt(call.query("limit"));
        JsonArray data = new JsonArray();
        for (JsonElement post : page.getAsJsonArray("posts")) {
            if (data.size() < limit) {
                data.add(graphFields(post.getAsJsonObject(), call));
            }
        }
        JsonObject answer = new JsonObject();
        // Graph's feed answer also holds a "paging" object with cursors, while this stub gives
        // only "data" and ignores "after" and "before".
        answer.add("data", data);
        return Router.Reply.json(answer);
    }
}
