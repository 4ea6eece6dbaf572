// Stands in for the app builder's server: the booking gadget's calls (LannorenApi's getBooking and
// createBooking). Each booking gadget keeps its bookings here, seeded from its items in
// demo-app.json; a gadget's "blocks" (slot starts "HH:mm" the owner blocked every day),
// "avails" (starts the owner opened) and "blocked_weekdays" (1 Monday .. 7 Sunday) are the
// server's own data.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class BookingRoutes {

    private static final int STATUS_DISCARDED = 2;
    private static final DateTimeFormatter NEXT_SLOT = DateTimeFormatter.ofPattern("dd MMM HH:mm", Locale.US);

    private final AppState state;
    private final Map<Long, List<JsonObject>> bookings = new HashMap<>();
    private long lastId = 0;

    private BookingRoutes(AppState state) {
        this.state = state;
    }

    static BookingRoutes register(Router router, AppState state) {
        BookingRoutes routes = new BookingRoutes(state);
        router.add("GET", AppRoutes.APP + "/widgets/{widgetId}/booking", routes::day);
        router.add("POST", AppRoutes.APP + "/widgets/{widgetId}/bookings", routes::create);
        return routes;
    }

    /** The owner's moderation: 0 awaiting, 1 approved, 2 discarded. False when there is no such booking. */
    synchronized boolean setStatus(long bookingId, int status) {
        for (List<JsonObject> list : bookings.values()) {
            for (JsonObject booking : list) {
                if (booking.get("id").getAsLong() == bookingId) {
                    booking.addProperty("status", status);
                    return true;
                }
            }
        }
        return false;
    }

    /** Query year, month (1-12) and day: that day's bookings and how the owner laid it out. */
    private synchronized Router.Reply day(Router.Call call) {
        JsonObject gadget = gadget(call);
        LocalDate date;
        try {
            date = LocalDate.of(Integer.parseInt(call.query("year")), Integer.parseInt(call.query("month")),
                    Integer.parseInt(call.query("day")));
        } catch (NumberFormatException | DateTimeException e) {
            throw new Router.ApiError(400, "bad_request", "year, month and day must name a day");
        }
        ZoneId zone = zone();
        long from = date.atStartOfDay(zone).toEpochSecond();
        long to = date.plusDays(1).atStartOfDay(zone).toEpochSecond();
        JsonArray items = new JsonArray();
        for (JsonObject booking : bookings(gadget)) {
            long start = booking.get("start_at").getAsLong();
            if (start >= from && start < to) {
                items.add(booking.deepCopy());
            }
        }
        JsonObject settings = gadget.getAsJsonObject("settings");
        JsonObject day = new JsonObject();
        day.addProperty("apply_day", date.toString());
        day.add("interval_minutes", settings.get("interval_minutes"));
        day.add("blocks_hash", starts(gadget, "blocks", date));
        day.add("avails_hash", starts(gadget, "avails", date));
        JsonObject daySettings = new JsonObject();
        daySettings.addProperty("block", isBlockedDay(gadget, date));
        day.add("settings", daySettings);
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("day", day);
        return Router.Reply.json(answer);
    }

    /**
     * A booking of the slot day/month/year hour:minutes, as long as its services last (the
     * gadget's interval without services). A slot that overlaps a booking not discarded is refused
     * with 422 and the next free start, found in steps of the interval.
     */
    private synchronized Router.Reply create(Router.Call call) {
        JsonObject gadget = gadget(call);
        JsonObject body = call.jsonBody();
        JsonObject data = body.has("widget_booking_data") && body.get("widget_booking_data").isJsonObject()
                ? body.getAsJsonObject("widget_booking_data") : new JsonObject();
        JsonObject settings = gadget.getAsJsonObject("settings");
        int interval = settings.get("interval_minutes").getAsInt();
        ZonedDateTime start;
        try {
            start = ZonedDateTime.of(body.get("year").getAsInt(), body.get("month").getAsInt(), body.get("day").getAsInt(),
                    body.get("hour").getAsInt(), body.get("minutes").getAsInt(), 0, 0, zone());
        } catch (RuntimeException e) {
            throw new Router.ApiError(400, "bad_request", "day, month, year, hour and minutes must name a time");
        }
        if (text(data, "client_name").isEmpty()) {
            return invalid("client_name", "can't be blank");
        }
        if (!text(data, "client_email").matches(Router.EMAIL)) {
            return invalid("client_email", "is invalid");
        }
        JsonArray services = services(gadget, data);
        int minutes = 0;
        for (JsonElement service : services) {
            minutes += service.getAsJsonObject().get("interval_minutes").getAsInt();
        }
        if (minutes == 0) {
            minutes = interval;
        }
        String startText = start.toLocalTime().toString();
        if (isBlockedDay(gadget, start.toLocalDate()) || contains(gadget.get("blocks"), startText)) {
            return invalid("base", "This time is not available");
        }
        List<JsonObject> list = bookings(gadget);
        if (overlaps(list, start.toEpochSecond(), minutes)) {
            ZonedDateTime next = start;
            do {
                next = next.plusMinutes(interval);
            } while (overlaps(list, next.toEpochSecond(), minutes));
            return invalid("base", "Next available slot is " + NEXT_SLOT.format(next));
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("id", ++lastId);
        booking.addProperty("name", gadget.get("title").getAsString());
        booking.addProperty("created_at", Instant.now().getEpochSecond());
        booking.addProperty("start_at", start.toEpochSecond());
        booking.addProperty("end_at", start.toEpochSecond() + minutes * 60L);
        booking.addProperty("is_urgent", data.has("is_urgent") && data.get("is_urgent").getAsInt() == 1);
        booking.addProperty("status", 0);
        for (String field : new String[]{"client_name", "client_email", "client_phone", "client_text"}) {
            if (data.has(field)) {
                booking.add(field, data.get(field));
            }
        }
        if (data.has("client_born_year")) {
            booking.addProperty("client_born", text(data, "client_born_year") + "-" + text(data, "client_born_month")
                    + "-" + text(data, "client_born_day"));
        }
        booking.add("services", services);
        booking.addProperty("order_num", list.size() + 1);
        JsonObject device = new JsonObject();
        JsonObject request = body.has("request") && body.get("request").isJsonObject() ? body.getAsJsonObject("request") : new JsonObject();
        device.addProperty("device_id", text(request, "device_udid"));
        booking.add("iphone_user", device);
        list.add(booking);
        return new Router.Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    private JsonObject gadget(Router.Call call) {
        return gadget(state, call, "booking");
    }

    /** The app's gadget of the path's widgetId, if it has that key; else the call ends with 404. */
    static JsonObject gadget(AppState state, Router.Call call, String key) {
        if (!state.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid") + " in API version " + call.param("v"));
        }
        if (state.isBlocked()) {
            throw new Router.ApiError(403, "app_blocked", "This app is blocked");
        }
        JsonObject gadget = state.gadget(call.longParam("widgetId"));
        if (gadget == null || !key.equals(gadget.get("key").getAsString())) {
            throw new Router.ApiError(404, "not_found", "No " + key + " gadget " + call.param("widgetId"));
        }
        return gadget;
    }

    private List<JsonObject> bookings(JsonObject gadget) {
        return bookings.computeIfAbsent(gadget.get("id").getAsLong(), id -> {
            List<JsonObject> list = new ArrayList<>();
            if (gadget.has("items")) {
                for (JsonElement item : gadget.getAsJsonArray("items")) {
                    list.add(item.getAsJsonObject().deepCopy());
                    lastId = Math.max(lastId, item.getAsJsonObject().get("id").getAsLong());
                }
            }
            return list;
        });
    }

    /** The gadget's services that service_assignments_attributes names, by service_id. */
    private static JsonArray services(JsonObject gadget, JsonObject data) {
        JsonArray chosen = new JsonArray();
        if (!data.has("service_assignments_attributes")) {
            return chosen;
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("service_assignments_attributes").entrySet()) {
            long id = entry.getValue().getAsJsonObject().get("service_id").getAsLong();
            JsonObject found = null;
            for (JsonElement service : gadget.getAsJsonArray("booking_services")) {
                if (service.getAsJsonObject().get("id").getAsLong() == id) {
                    found = service.getAsJsonObject().deepCopy();
                }
            }
            if (found == null) {
                throw new Router.ApiError(422, "invalid", "No service " + id);
            }
            chosen.add(found);
        }
        return chosen;
    }

    private static boolean overlaps(List<JsonObject> list, long start, int minutes) {
        long end = start + minutes * 60L;
        for (JsonObject booking : list) {
            if (booking.get("status").getAsInt() != STATUS_DISCARDED
                    && start < booking.get("end_at").getAsLong() && end > booking.get("start_at").getAsLong()) {
                return true;
            }
        }
        return false;
    }

    /** The gadget's daily "HH:mm" starts of that name on the given day, as "yyyy-MM-dd HH:mm". */
    private static JsonArray starts(JsonObject gadget, String name, LocalDate date) {
        JsonArray starts = new JsonArray();
        if (gadget.has(name)) {
            for (JsonElement time : gadget.getAsJsonArray(name)) {
                starts.add(date + " " + LocalTime.parse(time.getAsString()));
            }
        }
        return starts;
    }

    private static boolean isBlockedDay(JsonObject gadget, LocalDate date) {
        return contains(gadget.get("blocked_weekdays"), String.valueOf(date.getDayOfWeek().getValue()));
    }

    private static boolean contains(JsonElement array, String value) {
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                if (element.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString().trim() : "";
    }

    private ZoneId zone() {
        JsonElement timezone = state.content(Set.of()).get("timezone");
        return timezone == null ? ZoneId.of("UTC") : ZoneId.of(timezone.getAsString());
    }

    /** A 422 whose details name the field and its message, as the app's ErrorResponse reads them. */
    static Router.Reply invalid(String field, String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject details = new JsonObject();
        details.add(field, messages);
        JsonObject error = new JsonObject();
        error.addProperty("code", "invalid");
        error.addProperty("message", "base".equals(field) ? message : field.replace('_', ' ') + " " + message);
        error.add("details", details);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 422);
        answer.add("error", error);
        return new Router.Reply(422, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
