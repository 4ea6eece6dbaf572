// Stands in for the backend's proxies of outside services that the twitter and aparat gadgets
// call: a user's Twitter timeline (from the data's "twitter") and an Aparat channel's videos (from
// the channel item's "videos" in the aparat gadget).
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class SocialRoutes {

    private final JsonObject root;
    private final AppState state;

    private SocialRoutes(JsonObject root, AppState state) {
        this.root = root;
        this.state = state;
    }

    /** {@code data} is the text of demo-app.json with "{base}" already replaced. */
    static void register(Router router, String data, AppState state) {
        SocialRoutes routes = new SocialRoutes(JsonParser.parseString(data).getAsJsonObject(), state);
        router.add("GET", "/twitter/1.1/statuses/user_timeline.json", routes::timeline);
        router.add("GET", AppRoutes.APP + "/widgets/{widgetId}/aparat_channels/{channelId}/videos", routes::aparatVideos);
    }

    /** The user's statuses, newest first, each with its user, as Twitter's API 1.1 gives them. */
    private Router.Reply timeline(Router.Call call) {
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
}
