// Stands in for the app builder's server: the events gadget's calls (LannorenApi's createEventsItem,
// updateEventsItem, updateEventsItemImage, eventsCreateAttendee, getEventsGuestStatus and
// refuseEventsAttend). Each events gadget keeps its events, seeded from its items in demo-app.json,
// and their guests; a guest is this device (uuid) or this signed-in user.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class EventsRoutes {

    private static final String EVENTS = AppRoutes.APP + "/widgets/{widgetId}/events";

    private final AppState state;
    /** Events by id, per gadget id. */
    private final Map<Long, Map<Long, JsonObject>> events = new HashMap<>();
    /** Guests by event id. */
    private final Map<Long, List<JsonObject>> guests = new HashMap<>();
    private long lastId = 0;

    private EventsRoutes(AppState state) {
        this.state = state;
    }

    static void register(Router router, AppState state) {
        EventsRoutes routes = new EventsRoutes(state);
        router.add("POST", EVENTS, routes::create);
        router.add("PUT", EVENTS + "/{itemId}", routes::update);
        router.add("PUT", EVENTS + "/{itemId}/photo", routes::photo);
        router.add("POST", AppRoutes.APP + "/widgets/{widgetId}/attendees", routes::attend);
        router.add("GET", EVENTS + "/{itemId}/attendees", routes::guests);
        router.add("DELETE", EVENTS + "/{itemId}/attendees/{attendeeId}", routes::refuse);
    }

    /** A signed-in user's new event from "widget_guestlist_data"; a name and a start are required. */
    private synchronized Router.Reply create(Router.Call call) {
        Map<Long, JsonObject> list = events(call);
        long userId = state.users().requireUserId(call);
        JsonObject event = new JsonObject();
        event.addProperty("id", ++lastId);
        event.addProperty("attends_count", 0);
        event.addProperty("participants_count", 0);
        event.add("group_statuses", new JsonArray());
        event.addProperty("owner_id", userId);
        Router.Reply invalid = edit(event, call);
        if (invalid != null) {
            lastId--;
            return invalid;
        }
        list.put(event.get("id").getAsLong(), event);
        return Router.Reply.json(forApp(event));
    }

    /** Only the user who created an event may change it. */
    private synchronized Router.Reply update(Router.Call call) {
        JsonObject event = own(call);
        JsonObject changed = event.deepCopy();
        Router.Reply invalid = edit(changed, call);
        if (invalid != null) {
            return invalid;
        }
        for (Map.Entry<String, JsonElement> entry : changed.entrySet()) {
            event.add(entry.getKey(), entry.getValue());
        }
        return Router.Reply.json(forApp(event));
    }

    /** The photo is kept as a picture of the image host under the event's name. */
    private synchronized Router.Reply photo(Router.Call call) {
        JsonObject event = own(call);
        // The request body is never read here: the event's photo becomes links on the image host
        // at three fixed sizes, named by event id, whatever image was sent, whereas the server
        // this imitates receives and keeps the uploaded picture.
        String name = "/images/events/event_" + event.get("id").getAsLong();
        JsonObject photo = new JsonObject();
        String base = state.baseUrl();
        photo.addProperty("original", base + name + "_800x600.png");
        photo.addProperty("large", base + name + "_400x300.png");
        photo.addProperty("small", base + name + "_160x120.png");
        event.add("photo", photo);
        return Router.Reply.json(forApp(event));
    }

    /**
     * Form fields event[event_id], event[uuid] and event[attendee][fullname|email|message]; a
     * guest who attends again replaces their earlier answer. Auto-approving events approve at once.
     */
    private synchronized Router.Reply attend(Router.Call call) {
        Map<Long, JsonObject> list = events(call);
        Map<String, String> form = Router.parseQuery(new String(call.body, StandardCharsets.UTF_8));
        JsonObject event;
        try {
            event = list.get(Long.parseLong(form.getOrDefault("event[event_id]", "")));
        } catch (NumberFormatException e) {
            event = null;
        }
        if (event == null) {
            throw new Router.ApiError(404, "not_found", "No event " + form.get("event[event_id]"));
        }
        String name = form.getOrDefault("event[attendee][fullname]", "").trim();
        String email = form.getOrDefault("event[attendee][email]", "").trim();
        if (name.isEmpty()) {
            return BookingRoutes.invalid("fullname", "can't be blank");
        }
        if (!email.matches(Router.EMAIL)) {
            return BookingRoutes.invalid("email", "is invalid");
        }
        List<JsonObject> eventGuests = guests.computeIfAbsent(event.get("id").getAsLong(), id -> new ArrayList<>());
        JsonObject guest = mine(eventGuests, call, form.get("event[uuid]"));
        if (guest == null) {
            guest = new JsonObject();
            guest.addProperty("id", ++lastId);
            eventGuests.add(guest);
        } else if (!"refused".equals(guest.get("status").getAsString())) {
            event.addProperty("attends_count", event.get("attends_count").getAsInt() - 1);
        }
        guest.addProperty("fullname", name);
        guest.addProperty("email", email);
        guest.addProperty("message", form.getOrDefault("event[attendee][message]", ""));
        guest.addProperty("uuid", form.getOrDefault("event[uuid]", ""));
        Long userId = state.users().userId(call);
        if (userId != null) {
            guest.addProperty("user_id", userId);
        }
        // Only the presence of the photo_base64 field is checked; its content is never decoded or
        // stored, so any value, even an empty one, gives the guest a fixed 128x128 link on the
        // image host.
        if (form.containsKey("event[attendee][photo_base64]")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("original", state.baseUrl() + "/images/guests/guest_" + guest.get("id").getAsLong() + "_128x128.png");
            guest.add("photo", photo);
        }
        guest.addProperty("status", event.get("auto_approve").getAsBoolean() ? "approved" : "pending");
        event.addProperty("attends_count", event.get("attends_count").getAsInt() + 1);
        return new Router.Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    /** All guests when the gadget shows all users, else the asking guest alone; "is_i" marks the asker. */
    private synchronized Router.Reply guests(Router.Call call) {
        JsonObject gadget = BookingRoutes.gadget(state, call, "events");
        JsonObject event = event(call);
        boolean showAll = gadget.has("settings") && gadget.getAsJsonObject("settings").has("show_all_users")
                && gadget.getAsJsonObject("settings").get("show_all_users").getAsBoolean();
        JsonObject me = mine(guests.getOrDefault(event.get("id").getAsLong(), List.of()), call, call.query("uuid"));
        JsonArray answer = new JsonArray();
        for (JsonObject guest : guests.getOrDefault(event.get("id").getAsLong(), List.of())) {
            if (showAll || guest == me) {
                JsonObject copy = new JsonObject();
                for (String field : new String[]{"id", "email", "status", "message", "photo"}) {
                    if (guest.has(field)) {
                        copy.add(field, guest.get(field));
                    }
                }
                copy.addProperty("is_i", guest == me);
                answer.add(copy);
            }
        }
        return Router.Reply.json(answer);
    }

    /** A guest refuses their own attendance; they stay listed as refused. */
    private synchronized Router.Reply refuse(Router.Call call) {
        JsonObject event = event(call);
        JsonObject me = mine(guests.getOrDefault(event.get("id").getAsLong(), List.of()), call, call.query("uuid"));
        if (me == null || me.get("id").getAsLong() != call.longParam("attendeeId")) {
            throw new Router.ApiError(403, "forbidden", "Only the guest may refuse");
        }
        if (!"refused".equals(me.get("status").getAsString())) {
            me.addProperty("status", "refused");
            event.addProperty("attends_count", event.get("attends_count").getAsInt() - 1);
        }
        return new Router.Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    /** Sets name, start, address, description and auto-approve from the body; null when they pass. */
    private static Router.Reply edit(JsonObject event, Router.Call call) {
        JsonObject body = call.jsonBody();
        JsonObject data = body.has("widget_guestlist_data") && body.get("widget_guestlist_data").isJsonObject()
                ? body.getAsJsonObject("widget_guestlist_data") : new JsonObject();
        String name = data.has("name") && !data.get("name").isJsonNull() ? data.get("name").getAsString().trim() : "";
        if (name.isEmpty()) {
            return BookingRoutes.invalid("name", "can't be blank");
        }
        if (!data.has("start_at") || data.get("start_at").isJsonNull() || data.get("start_at").getAsLong() <= 0) {
            return BookingRoutes.invalid("start_at", "can't be blank");
        }
        event.addProperty("name", name);
        event.add("start_at", data.get("start_at"));
        for (String field : new String[]{"address", "description", "auto_approve"}) {
            if (data.has(field)) {
                event.add(field, data.get(field));
            }
        }
        if (!event.has("auto_approve")) {
            event.addProperty("auto_approve", false);
        }
        return null;
    }

    private Map<Long, JsonObject> events(Router.Call call) {
        JsonObject gadget = BookingRoutes.gadget(state, call, "events");
        return events.computeIfAbsent(gadget.get("id").getAsLong(), id -> {
            Map<Long, JsonObject> list = new LinkedHashMap<>();
            if (gadget.has("items")) {
                for (JsonElement item : gadget.getAsJsonArray("items")) {
                    long itemId = item.getAsJsonObject().get("id").getAsLong();
                    list.put(itemId, item.getAsJsonObject().deepCopy());
                    lastId = Math.max(lastId, itemId);
                }
            }
            return list;
        });
    }

    private JsonObject event(Router.Call call) {
        JsonObject event = events(call).get(call.longParam("itemId"));
        if (event == null) {
            throw new Router.ApiError(404, "not_found", "No event " + call.param("itemId"));
        }
        return event;
    }

    private JsonObject own(Router.Call call) {
        JsonObject event = event(call);
        long userId = state.users().requireUserId(call);
        if (!event.has("owner_id") || event.get("owner_id").getAsLong() != userId) {
            throw new Router.ApiError(403, "forbidden", "Only the event's creator may change it");
        }
        return event;
    }

    /** The guest who is the call's signed-in user, else the one of that device id. */
    private JsonObject mine(List<JsonObject> list, Router.Call call, String uuid) {
        Long userId = state.users().userId(call);
        for (JsonObject guest : list) {
            if (userId != null ? guest.has("user_id") && guest.get("user_id").getAsLong() == userId
                    : uuid != null && !uuid.isEmpty() && Objects.equals(uuid, guest.get("uuid").getAsString())) {
                return guest;
            }
        }
        return null;
    }

    private static JsonObject forApp(JsonObject event) {
        JsonObject copy = event.deepCopy();
        copy.remove("owner_id");
        return copy;
    }
}
