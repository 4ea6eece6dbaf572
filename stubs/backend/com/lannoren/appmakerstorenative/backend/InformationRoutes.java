// Stands in for the app builder's server: the information gadget's calls (a signed-in user
// creates or edits an entry of a category and sends its photo; anyone rates an entry). Entries
// and confirmed ratings go into the gadget, so the app's content has them; a rating with a
// comment waits for moderation and is not shown.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class InformationRoutes {

    private static final String ITEMS = AppRoutes.APP + "/widgets/{widgetId}/information_items";
    private static final List<String> CONTACT_TYPES = List.of("phone", "email", "link");

    private final AppState state;
    private final List<JsonObject> pendingRatings = new ArrayList<>();
    private long lastId = 100000;

    private InformationRoutes(AppState state) {
        this.state = state;
    }

    static void register(Router router, AppState state) {
        InformationRoutes routes = new InformationRoutes(state);
        router.add("POST", ITEMS, routes::create);
        router.add("PUT", ITEMS + "/{itemId}", routes::update);
        router.add("PUT", ITEMS + "/{itemId}/photo", routes::photo);
        router.add("POST", ITEMS + "/{itemId}/ratings", routes::rate);
    }

    /** The information gadget of the call, after the app's own checks. */
    private long gadget(Router.Call call) {
        if (!state.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid"));
        }
        if (state.isBlocked()) {
            throw new Router.ApiError(403, "app_blocked", "This app is blocked");
        }
        long id = call.longParam("widgetId");
        for (JsonObject gadget : state.gadgetsOfKey("information")) {
            if (gadget.get("id").getAsLong() == id) {
                return id;
            }
        }
        throw new Router.ApiError(404, "not_found", "No information gadget " + id);
    }

    private long signedIn(Router.Call call) {
        long gadgetId = gadget(call);
        state.users().requireUserId(call);
        return gadgetId;
    }

    /** Body {"widget_information_data": {category_id, title, ...}}; the category must take entries. */
    private synchronized Router.Reply create(Router.Call call) {
        long gadgetId = signedIn(call);
        JsonObject data = data(call);
        long categoryId = data.has("category_id") ? data.get("category_id").getAsLong() : 0;
        JsonObject[] answer = new JsonObject[1];
        state.editGadget(gadgetId, gadget -> {
            JsonObject category = find(gadget.getAsJsonArray("items"), categoryId);
            if (category == null || !"category".equals(category.get("type").getAsString())) {
                throw new Router.ApiError(422, "invalid", "No such category");
            }
            if (!isTrue(category, "is_team_adding")) {
                throw new Router.ApiError(403, "forbidden", "Entries can't be added here");
            }
            if (!category.has("items")) {
                category.add("items", new JsonArray());
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", ++lastId);
            item.addProperty("type", "item");
            item.addProperty("parent_id", categoryId);
            item.addProperty("category_id", categoryId);
            item.addProperty("position", category.getAsJsonArray("items").size() + 1);
            item.addProperty("is_team_editing", isTrue(category, "is_team_editing"));
            item.add("contacts", new JsonArray());
            item.add("ratings", new JsonArray());
            fill(item, data, call.jsonBody());
            category.getAsJsonArray("items").add(item);
            answer[0] = item.deepCopy();
        });
        return Router.Reply.json(answer[0]);
    }

    private synchronized Router.Reply update(Router.Call call) {
        long gadgetId = signedIn(call);
        JsonObject data = data(call);
        JsonObject[] answer = new JsonObject[1];
        state.editGadget(gadgetId, gadget -> {
            JsonObject item = item(gadget, call);
            if (!isTrue(item, "is_team_editing")) {
                throw new Router.ApiError(403, "forbidden", "This entry can't be edited");
            }
            fill(item, data, call.jsonBody());
            answer[0] = item.deepCopy();
        });
        return Router.Reply.json(answer[0]);
    }

    /** A multipart body with the part "widget_information_data[photo]"; the photo is drawn as a placeholder of its own. */
    private synchronized Router.Reply photo(Router.Call call) {
        long gadgetId = signedIn(call);
        if (!new String(call.body, StandardCharsets.ISO_8859_1).contains("name=\"widget_information_data[photo]\"")) {
            throw new Router.ApiError(422, "invalid", "No photo sent");
        }
        JsonObject[] answer = new JsonObject[1];
        state.editGadget(gadgetId, gadget -> {
            JsonObject item = item(gadget, call);
            String name = state.baseUrl() + "/images/information/entry_" + item.get("id").getAsLong() + "_" + (++lastId);
            JsonObject photo = new JsonObject();
            photo.addProperty("original", name + "_800x600.png");
            photo.addProperty("large", name + "_400x300.png");
            photo.addProperty("small", name + "_160x120.png");
            item.add("photo", photo);
            answer[0] = item.deepCopy();
        });
        return Router.Reply.json(answer[0]);
    }

    /** Body {"rating": {name, comment, rate}}; rate 1 to 5 and a name are needed. */
    private synchronized Router.Reply rate(Router.Call call) {
        long gadgetId = gadget(call);
        JsonObject body = call.jsonBody();
        JsonObject given = body.has("rating") && body.get("rating").isJsonObject() ? body.getAsJsonObject("rating") : new JsonObject();
        int rate = given.has("rate") ? given.get("rate").getAsInt() : 0;
        String name = text(given, "name");
        String comment = text(given, "comment");
        if (rate < 1 || rate > 5) {
            throw new Router.ApiError(422, "invalid", "A rating is 1 to 5 stars");
        }
        if (name.isEmpty()) {
            throw new Router.ApiError(422, "invalid", "Your name can't be blank");
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("id", ++lastId);
        rating.addProperty("information_data_id", call.longParam("itemId"));
        Long userId = state.users().userId(call);
        rating.addProperty("user_id", userId == null ? 0 : userId);
        rating.addProperty("created_at", System.currentTimeMillis() / 1000);
        rating.addProperty("name", name);
        rating.addProperty("rate", rate);
        rating.addProperty("comment", comment);
        rating.addProperty("is_confirmed", comment.isEmpty());
        state.editGadget(gadgetId, gadget -> {
            JsonObject item = item(gadget, call);
            if (comment.isEmpty()) {
                item.getAsJsonArray("ratings").add(rating.deepCopy());
            } else {
                pendingRatings.add(rating.deepCopy());
            }
        });
        return Router.Reply.json(rating);
    }

    private static JsonObject data(Router.Call call) {
        JsonObject body = call.jsonBody();
        if (!body.has("widget_information_data") || !body.get("widget_information_data").isJsonObject()) {
            throw new Router.ApiError(400, "bad_request", "The body must hold \"widget_information_data\"");
        }
        return body.getAsJsonObject("widget_information_data");
    }

    private static JsonObject item(JsonObject gadget, Router.Call call) {
        JsonObject item = find(gadget.getAsJsonArray("items"), call.longParam("itemId"));
        if (item == null || !"item".equals(item.get("type").getAsString())) {
            throw new Router.ApiError(404, "not_found", "No such entry");
        }
        if (!item.has("ratings")) {
            item.add("ratings", new JsonArray());
        }
        return item;
    }

    /** Title, description, place, tags ("a, b") and contacts (contacts_attributes, remove_contacts). */
    private void fill(JsonObject item, JsonObject data, JsonObject body) {
        if (text(data, "title").isEmpty()) {
            throw new Router.ApiError(422, "invalid", "Title can't be blank");
        }
        for (String name : new String[]{"title", "description", "address", "latitude", "longitude"}) {
            if (data.has(name)) {
                item.add(name, data.get(name));
            }
        }
        if (data.has("tag_list")) {
            JsonArray tags = new JsonArray();
            for (String tag : text(data, "tag_list").split(",")) {
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
            item.add("tags", tags);
        }
        JsonArray contacts = item.has("contacts") ? item.getAsJsonArray("contacts") : new JsonArray();
        if (body.has("remove_contacts")) {
            for (JsonElement id : body.getAsJsonArray("remove_contacts")) {
                contacts.remove(find(contacts, id.getAsLong()));
            }
        }
        if (data.has("contacts_attributes")) {
            for (JsonElement element : data.getAsJsonArray("contacts_attributes")) {
                JsonObject given = element.getAsJsonObject();
                if (!CONTACT_TYPES.contains(text(given, "item_type"))) {
                    throw new Router.ApiError(422, "invalid", "A contact is a phone, an e-mail address or a link");
                }
                JsonObject contact = given.has("id") ? find(contacts, given.get("id").getAsLong()) : null;
                if (contact == null) {
                    contact = new JsonObject();
                    contact.addProperty("id", ++lastId);
                    contacts.add(contact);
                }
                for (String name : new String[]{"item_type", "label", "value"}) {
                    contact.addProperty(name, text(given, name));
                }
            }
        }
        item.add("contacts", contacts);
    }

    /** The entry with this id in the list or below it. */
    private static JsonObject find(JsonArray items, long id) {
        if (items != null) {
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("id").getAsLong() == id) {
                    return item;
                }
                JsonObject found = find(item.getAsJsonArray("items"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString().trim() : "";
    }

    private static boolean isTrue(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }
}
