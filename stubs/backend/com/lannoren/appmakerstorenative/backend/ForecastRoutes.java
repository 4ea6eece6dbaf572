// Stands in for the backend's weather call (LannorenApi.getForecastItem, which the real server
// answers from a weather provider) and for Google's reverse geocoding (the forecast gadget's
// GoogleMapApi, reached through the app's system property "ams.maps.url"). Both answer from the
// data's "forecast" places: the one nearest to the point asked, within 50 km.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class ForecastRoutes {

    private static final double RANGE_KM = 50;

    private final JsonArray places;
    private final AppState state;

    private ForecastRoutes(JsonArray places, AppState state) {
        this.places = places;
        this.state = state;
    }

    /** {@code data} is the text of demo-app.json. */
    static void register(Router router, String data, AppState state) {
        JsonObject root = JsonParser.parseString(data).getAsJsonObject();
        ForecastRoutes routes = new ForecastRoutes(root.has("forecast") ? root.getAsJsonArray("forecast") : new JsonArray(), state);
        router.add("GET", "/api/{v}/forecast", routes::forecast);
        router.add("GET", "/maps/api/geocode/json", routes::geocode);
    }

    /**
     * Today and the week from today on for the place at lat, lon: each day dated from today, named
     * in the asked locale ("Monday"), its tides at that date.
     */
    private Router.Reply forecast(Router.Call call) {
        if (!state.isVersion(call.param("v"))) {
            throw new Router.ApiError(404, "not_found", "No API version " + call.param("v"));
        }
        JsonObject place = nearest(number(call.query("lat")), number(call.query("lon")));
        if (place == null) {
            throw new Router.ApiError(404, "not_found", "No forecast for " + call.query("lat") + ", " + call.query("lon"));
        }
        Locale locale = call.query("locale") == null ? Locale.ENGLISH : Locale.forLanguageTag(call.query("locale"));
        LocalDate today = LocalDate.now();
        JsonArray todayDays = new JsonArray();
        todayDays.add(day(place.getAsJsonObject("today"), today, locale));
        JsonArray week = new JsonArray();
        JsonArray weekData = place.getAsJsonArray("week");
        for (int i = 0; i < weekData.size(); i++) {
            week.add(day(weekData.get(i).getAsJsonObject(), today.plusDays(i), locale));
        }
        JsonObject answer = new JsonObject();
        answer.add("today", todayDays);
        answer.add("week", week);
        return Router.Reply.json(answer);
    }

    private static JsonObject day(JsonObject data, LocalDate date, Locale locale) {
        JsonObject day = data.deepCopy();
        day.addProperty("date", date.format(DateTimeFormatter.ofPattern("d MMMM", locale)));
        day.addProperty("day_name", date.format(DateTimeFormatter.ofPattern("EEEE", locale)));
        if (day.has("tides")) {
            for (JsonElement tide : day.getAsJsonArray("tides")) {
                JsonObject object = tide.getAsJsonObject();
                object.addProperty("datetime", date + " " + object.remove("time").getAsString());
            }
        }
        return day;
    }

    /**
     * Google's answer shape: status "OK" and one result whose address parts are the place's city
     * (locality), region (administrative_area_level_1) and country; "ZERO_RESULTS" away from every
     * place. The names are the data's, whatever the language asked.
     */
    private Router.Reply geocode(Router.Call call) {
        String[] latlng = String.valueOf(call.query("latlng")).split(",");
        // In this stub the key goes unchecked, and a latlng without two parts gives ZERO_RESULTS,
        // or a 400 if a part is not a number; Google answers INVALID_REQUEST, or REQUEST_DENIED
        // without a valid key.
        JsonObject place = latlng.length == 2 ? nearest(number(latlng[0]), number(latlng[1])) : null;
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        if (place != null) {
            JsonArray components = new JsonArray();
            components.add(component(place, "city", "locality"));
            components.add(component(place, "region", "administrative_area_level_1"));
            components.add(component(place, "country", "country"));
            JsonObject result = new JsonObject();
            result.add("address_components", components);
            result.addProperty("formatted_address", place.get("city").getAsString() + ", " + place.get("country").getAsString());
            results.add(result);
        }
        answer.addProperty("status", place != null ? "OK" : "ZERO_RESULTS");
        answer.add("results", results);
        return Router.Reply.json(answer);
    }

    private static JsonObject component(JsonObject place, String field, String type) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", place.get(field).getAsString());
        // short_name repeats long_name here; Google gives a short form, such as a two-letter
        // country code.
        component.addProperty("short_name", place.get(field).getAsString());
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        component.add("types", types);
        return component;
    }

    /** The place nearest to lat, lng (great-circle distance), or null when none is within range. */
    private JsonObject nearest(double lat, double lng) {
        JsonObject nearest = null;
        double best = RANGE_KM;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double km = StampState.distance(lat, lng, place.get("latitude").getAsDouble(),
                    place.get("longitude").getAsDouble()) / 1000;
            if (km <= best) {
                best = km;
                nearest = place;
            }
        }
        return nearest;
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            throw new Router.ApiError(400, "bad_request", "Not a coordinate: " + value);
        }
    }
}
