// Stands in for the app builder's server: the form editor gadget's sent forms (kept with their
// fields; a form missing a required field that its conditional logic shows is refused) and the
// e-mail list gadget's subscribed addresses.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FormRoutes {

    private static final String WIDGET = AppRoutes.APP + "/widgets/{widgetId}";

    private final AppState state;
    private final Map<Long, List<Map<String, String>>> forms = new HashMap<>();
    private final Map<Long, Set<String>> subscribers = new HashMap<>();

    private FormRoutes(AppState state) {
        this.state = state;
    }

    static FormRoutes register(Router router, AppState state) {
        FormRoutes routes = new FormRoutes(state);
        router.add("POST", WIDGET + "/form_submissions", routes::send);
        router.add("POST", WIDGET + "/email_list_items", routes::subscribe);
        return routes;
    }

    /** The forms sent to a form editor gadget, oldest first: field name to value. */
    synchronized List<Map<String, String>> forms(long gadgetId) {
        return new ArrayList<>(forms.getOrDefault(gadgetId, List.of()));
    }

    synchronized Set<String> subscribers(long gadgetId) {
        return new LinkedHashSet<>(subscribers.getOrDefault(gadgetId, Set.of()));
    }

    private JsonObject gadget(Router.Call call, String key) {
        if (!state.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid"));
        }
        if (state.isBlocked()) {
            throw new Router.ApiError(403, "app_blocked", "This app is blocked");
        }
        long id = call.longParam("widgetId");
        for (JsonObject gadget : state.gadgetsOfKey(key)) {
            if (gadget.get("id").getAsLong() == id) {
                return gadget;
            }
        }
        throw new Router.ApiError(404, "not_found", "No " + key + " gadget " + id);
    }

    /** Form fields "field[<item id>]" (a location: "field[<id>][title]", "[latitude]", ...). */
    private synchronized Router.Reply send(Router.Call call) {
        JsonObject gadget = gadget(call, "form_editor");
        Map<String, String> fields = Router.parseQuery(new String(call.body, StandardCharsets.UTF_8));
        JsonObject logic = gadget.has("conditional-logic") ? gadget.getAsJsonObject("conditional-logic") : new JsonObject();
        for (JsonElement element : gadget.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            String name = "field[" + item.get("id").getAsLong() + "]";
            String value = fields.getOrDefault(name, fields.getOrDefault(name + "[latitude]", "")).trim();
            if (!shown(item, logic, fields)) {
                continue;
            }
            if (isTrue(item, "is_mandatory") && value.isEmpty()) {
                return BookingRoutes.invalid(name, "can't be blank");
            }
            if ((isTrue(item, "is_sender_email") || isTrue(item, "is_address")) && !value.isEmpty() && !value.matches(Router.EMAIL)) {
                return BookingRoutes.invalid(name, "is not an e-mail");
            }
        }
        forms.computeIfAbsent(gadget.get("id").getAsLong(), id -> new ArrayList<>()).add(fields);
        System.out.println("backend stored form " + gadget.get("id").getAsLong() + ": " + fields);
        return new Router.Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    /** Whether the item's conditional logic shows it, by the values sent for the fields its rules name. */
    private static boolean shown(JsonObject item, JsonObject logic, Map<String, String> fields) {
        String id = String.valueOf(item.get("id").getAsLong());
        if (!isTrue(item, "is_conditional") || !logic.has(id)) {
            return true;
        }
        JsonObject entry = logic.getAsJsonObject(id);
        boolean any = "any".equals(entry.get("logic_type").getAsString());
        boolean holds = !any;
        for (JsonElement element : entry.getAsJsonArray("rules")) {
            JsonObject rule = element.getAsJsonObject();
            List<String> sent = Arrays.asList(fields.getOrDefault("field[" + rule.get("field").getAsLong() + "]", "").split(",\\s*"));
            boolean match = sent.contains(String.valueOf(rule.get("input").getAsLong())) == "is".equals(rule.get("operator").getAsString());
            holds = any ? holds || match : holds && match;
        }
        return "show".equals(entry.get("action_type").getAsString()) == holds;
    }

    private synchronized Router.Reply subscribe(Router.Call call) {
        JsonObject gadget = gadget(call, "email");
        String email = Router.parseQuery(new String(call.body, StandardCharsets.UTF_8)).getOrDefault("email", "").trim();
        if (!email.matches(Router.EMAIL)) {
            return BookingRoutes.invalid("email", "is not an e-mail");
        }
        subscribers.computeIfAbsent(gadget.get("id").getAsLong(), id -> new LinkedHashSet<>()).add(email);
        return new Router.Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    private static boolean isTrue(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }
}
