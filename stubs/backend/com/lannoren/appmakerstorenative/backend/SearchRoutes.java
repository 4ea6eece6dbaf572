// Stands in for the app builder's server: the in-app search. It looks for the query in the titles
// (or names) of the content items of every gadget and answers one group per gadget that has hits,
// under the server's own widget types.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

final class SearchRoutes {

    /** The server's widget types for the gadget keys that the app names otherwise. */
    private static final Map<String, String> WIDGET_TYPES = Map.of(
            "events", "guestlist", "employees", "employers", "about_us", "about", "you_tube", "youtube");

    private final AppState state;

    private SearchRoutes(AppState state) {
        this.state = state;
    }

    static void register(Router router, AppState state) {
        router.add("GET", AppRoutes.APP + "/search", new SearchRoutes(state)::search);
    }

    private Router.Reply search(Router.Call call) {
        if (!state.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid"));
        }
        if (state.isBlocked()) {
            throw new Router.ApiError(403, "app_blocked", "This app is blocked");
        }
        String query = call.query("query");
        if (query == null || query.trim().isEmpty()) {
            throw new Router.ApiError(400, "bad_request", "query is missing");
        }
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        JsonArray groups = new JsonArray();
        for (JsonElement element : state.content(Collections.emptySet()).getAsJsonArray("gadgets")) {
            JsonObject gadget = element.getAsJsonObject();
            JsonArray found = new JsonArray();
            if (gadget.has("items")) {
                find(gadget.getAsJsonArray("items"), wanted, found);
            }
            if (found.size() > 0) {
                String key = gadget.get("key").getAsString();
                JsonObject group = new JsonObject();
                group.addProperty("title", gadget.get("title").getAsString());
                group.addProperty("widget_type", WIDGET_TYPES.getOrDefault(key, key));
                group.addProperty("added_widget_id", gadget.get("id").getAsLong());
                group.add("datas", found);
                groups.add(group);
            }
        }
        return Router.Reply.json(groups);
    }

    /** Adds the items (and the items within categories) whose title or name holds the query. */
    private static void find(JsonArray items, String wanted, JsonArray found) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String name = item.has("title") ? item.get("title").getAsString()
                    : item.has("name") ? item.get("name").getAsString() : null;
            if (name != null && name.toLowerCase(Locale.ROOT).contains(wanted)) {
                JsonObject data = new JsonObject();
                data.addProperty("id", item.get("id").getAsLong());
                data.addProperty("type", item.has("type") && "category".equals(item.get("type").getAsString()) ? "category" : "item");
                data.addProperty("name", name);
                if (item.has("description")) {
                    data.add("text", item.get("description"));
                }
                found.add(data);
            }
            if (item.has("items") && item.get("items").isJsonArray()) {
                find(item.getAsJsonArray("items"), wanted, found);
            }
        }
    }
}
