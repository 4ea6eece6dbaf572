// Stands in for the app builder's server: the demo app's state in memory, seeded from demo-app.json.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every answer is built from a copy, so callers never share the stored objects. All methods lock
 * the state: the server answers on several threads.
 */
final class AppState {

    private static final String[] PROMO_LISTS = {"promo", "hot", "newest"};

    private final String baseUrl;
    private final String apiVersion;
    private final JsonObject status;
    private final JsonObject credentials;
    private final JsonObject publish;
    private final JsonObject content;
    private final JsonArray countries;
    private final Map<Long, JsonObject> gadgets = new LinkedHashMap<>();
    private final Map<String, JsonObject> pushRegistrations = new LinkedHashMap<>();
    private final Users users;
    private boolean blocked;

    /** {@code data} is the text of demo-app.json; "{base}" in it becomes {@code baseUrl}. */
    AppState(String data, String baseUrl) {
        this.baseUrl = baseUrl;
        JsonObject root = JsonParser.parseString(data.replace("{base}", baseUrl)).getAsJsonObject();
        apiVersion = root.get("api_version").getAsString();
        status = root.getAsJsonObject("status");
        credentials = root.getAsJsonObject("credentials");
        publish = root.getAsJsonObject("publish");
        content = root.getAsJsonObject("content");
        countries = root.getAsJsonArray("countries");
        users = new Users(root.getAsJsonArray("users"), status.getAsJsonArray("custom_end_user_fields"), countries, baseUrl);
        blocked = status.has("blocked") && status.remove("blocked").getAsBoolean();
        for (JsonElement gadget : root.getAsJsonArray("gadgets")) {
            gadgets.put(gadget.getAsJsonObject().get("id").getAsLong(), gadget.getAsJsonObject());
        }
    }

    synchronized boolean isApp(String version, String uid) {
        return apiVersion.equals(version) && status.get("viewuid").getAsString().equals(uid);
    }

    synchronized boolean isVersion(String version) {
        return apiVersion.equals(version);
    }

    synchronized String viewuid() {
        return status.get("viewuid").getAsString();
    }

    /** "http://127.0.0.1:&lt;port&gt;", for links to the server's own files. */
    String baseUrl() {
        return baseUrl;
    }

    /** The app's end users: other routes find a call's signed-in user through it. */
    Users users() {
        return users;
    }

    synchronized boolean isBlocked() {
        return blocked;
    }

    synchronized void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    synchronized void setProtection(boolean protection) {
        status.addProperty("protection", protection);
        touch(status);
    }

    /** Makes the end-user field of that key obligatory, adding it to the status's fields if absent. */
    synchronized void setObligatory(String endUserField) {
        JsonObject field = null;
        for (JsonElement each : status.getAsJsonArray("end_user_fields")) {
            if (endUserField.equals(each.getAsJsonObject().get("key").getAsString())) {
                field = each.getAsJsonObject();
            }
        }
        if (field == null) {
            field = new JsonObject();
            field.addProperty("key", endUserField);
            status.getAsJsonArray("end_user_fields").add(field);
        }
        field.addProperty("is_obligatory", true);
        touch(status);
    }

    synchronized void setListStyle(String mobileTheme) {
        content.addProperty("mobile_theme", mobileTheme);
        touch(content);
    }

    /** The status with the list of gadgets (id and last change) the app should hold. */
    synchronized JsonObject status() {
        JsonObject answer = status.deepCopy();
        JsonArray widgets = new JsonArray();
        for (JsonObject gadget : gadgets.values()) {
            JsonObject widget = new JsonObject();
            widget.add("id", gadget.get("id"));
            widget.add("updated_at", gadget.get("updated_at"));
            widgets.add(widget);
        }
        answer.add("added_widgets", widgets);
        return answer;
    }

    synchronized JsonObject credentials() {
        return credentials.deepCopy();
    }

    synchronized JsonObject publish() {
        return publish.deepCopy();
    }

    /**
     * The look of the app with every gadget, leaving out those whose ids the app says it already
     * has.
     */
    synchronized JsonObject content(Set<Long> loadedGadgetIds) {
        JsonObject answer = content.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject gadget : gadgets.values()) {
            if (!loadedGadgetIds.contains(gadget.get("id").getAsLong())) {
                list.add(forApp(gadget));
            }
        }
        answer.add("gadgets", list);
        return answer;
    }

    /** Null when there is no such gadget. */
    synchronized JsonObject gadget(long id) {
        JsonObject gadget = gadgets.get(id);
        return gadget == null ? null : forApp(gadget);
    }

    /**
     * The promo gadget's lists, one entry per take-away gadget with its settings: the items the
     * shop marks as promo, hot or newest, and those priced below their initial price. Null when
     * {@code promoId} is not a promo gadget.
     */
    synchronized JsonObject promo(long promoId) {
        JsonObject promoGadget = gadgets.get(promoId);
        if (promoGadget == null || !"promo".equals(promoGadget.get("key").getAsString())) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("commonId", promoId);
        answer.add("updated_at", promoGadget.get("updated_at"));
        for (String list : PROMO_LISTS) {
            answer.add(list, new JsonArray());
        }
        answer.add("discounted", new JsonArray());
        for (JsonObject shop : gadgets.values()) {
            if (!"take_away".equals(shop.get("key").getAsString()) || isTrue(shop, "blocked")) {
                continue;
            }
            JsonObject tabs = shop.has("tabs") ? shop.getAsJsonObject("tabs") : new JsonObject();
            for (String list : PROMO_LISTS) {
                List<JsonObject> items = new ArrayList<>();
                if (tabs.has(list)) {
                    for (JsonElement id : tabs.getAsJsonArray(list)) {
                        JsonObject item = shopItem(shop, id.getAsLong());
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
                addPromoGadget(answer.getAsJsonArray(list), shop, items);
            }
            List<JsonObject> discounted = new ArrayList<>();
            for (JsonElement element : shop.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                if ("item".equals(item.get("type").getAsString()) && item.has("initial_price")
                        && item.get("price").getAsDouble() < item.get("initial_price").getAsDouble()) {
                    discounted.add(TakeAwayState.forApp(item));
                }
            }
            addPromoGadget(answer.getAsJsonArray("discounted"), shop, discounted);
        }
        return answer;
    }

    /** Copies of the stored gadgets of one key, with the server's own fields. */
    synchronized List<JsonObject> gadgetsOfKey(String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject gadget : gadgets.values()) {
            if (key.equals(gadget.get("key").getAsString())) {
                found.add(gadget.deepCopy());
            }
        }
        return found;
    }

    /** Changes a stored gadget (with its server's own fields) and marks it updated. */
    synchronized void editGadget(long id, java.util.function.Consumer<JsonObject> edit) {
        edit.accept(gadgets.get(id));
        touch(gadgets.get(id));
    }

    synchronized JsonArray countries() {
        return countries.deepCopy();
    }

    synchronized void registerForPushes(JsonObject params) {
        pushRegistrations.put(params.get("registration_id").getAsString(), params.deepCopy());
    }

    synchronized List<String> pushRegistrationIds() {
        return new ArrayList<>(pushRegistrations.keySet());
    }

    private void addPromoGadget(JsonArray list, JsonObject shop, List<JsonObject> items) {
        if (items.isEmpty()) {
            return;
        }
        JsonObject entry = new JsonObject();
        entry.add("id", shop.get("id"));
        entry.add("title", shop.get("title"));
        if (shop.has("settings")) {
            entry.add("settings", shop.get("settings").deepCopy());
        }
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        entry.add("items", array);
        list.add(entry);
    }

    private static JsonObject shopItem(JsonObject shop, long id) {
        for (JsonElement element : shop.getAsJsonArray("items")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return TakeAwayState.forApp(element.getAsJsonObject());
            }
        }
        return null;
    }

    /** A copy as the app reads it: the server's own fields left out, an icon drawn if none is set. */
    private JsonObject forApp(JsonObject gadget) {
        JsonObject copy = gadget.deepCopy();
        copy.remove("tabs");
        copy.remove("programs");
        if (!copy.has("icon")) {
            String name = baseUrl + "/images/icons/" + copy.get("key").getAsString() + "_" + copy.get("id").getAsLong();
            JsonObject icon = new JsonObject();
            icon.addProperty("original", name + "_192x192.png");
            icon.addProperty("large", name + "_128x128.png");
            icon.addProperty("small", name + "_64x64.png");
            copy.add("icon", icon);
        }
        return copy;
    }

    private static boolean isTrue(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    private static void touch(JsonObject object) {
        long now = System.currentTimeMillis() / 1000;
        long then = object.has("updated_at") ? object.get("updated_at").getAsLong() : 0;
        object.addProperty("updated_at", Math.max(now, then + 1));
    }
}
