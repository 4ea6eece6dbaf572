// Stands in for the app builder's server: stamp cards, one per stamp gadget and visitor, made from
// the gadget's card in demo-app.json; checks codes, places and intervals, counts and clears stamps.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StampState {

    private static final class Card {
        final JsonObject item;
        final List<JsonObject> issuances = new ArrayList<>();
        JsonObject round;

        Card(JsonObject item) {
            this.item = item;
        }
    }

    private final AppState app;
    private final Map<String, Card> cards = new HashMap<>();
    private long nextId = 1;

    StampState(AppState app) {
        this.app = app;
    }

    synchronized JsonArray items(long gadgetId, String owner) {
        JsonArray items = new JsonArray();
        items.add(output(card(gadgetId, owner)));
        return items;
    }

    synchronized JsonObject stamp(long gadgetId, long stampId, String owner, JsonObject issuance) {
        Card card = card(gadgetId, stampId, owner);
        long now = now();
        if (has(issuance, "code")) {
            checkCode(card, issuance);
        } else if (has(issuance, "latitude") && has(issuance, "longitude")) {
            double lat = issuance.get("latitude").getAsDouble();
            double lng = issuance.get("longitude").getAsDouble();
            if (!inAnyRadius(card.item, lat, lng)) {
                throw new Router.ApiError(422, "not_in_radius", "Not near any place of this card");
            }
            if (now < nextStampTime(card)) {
                throw new Router.ApiError(422, "too_early", "The next stamp is not due yet");
            }
        } else {
            throw new Router.ApiError(422, "code_missing", "Code or coordinates are not present");
        }
        int collected = collected(card);
        if (!card.item.get("is_unlimited").getAsBoolean() && collected >= card.item.get("quantity").getAsInt()) {
            throw new Router.ApiError(422, "card_full", "The card is full");
        }
        JsonObject given = add(card, now);
        if (has(issuance, "latitude")) {
            given.add("latitude", issuance.get("latitude"));
            given.add("longitude", issuance.get("longitude"));
        }
        return output(card);
    }

    synchronized JsonObject clear(long gadgetId, long stampId, String owner, JsonObject issuance) {
        Card card = card(gadgetId, stampId, owner);
        checkCode(card, issuance);
        int collected = collected(card);
        boolean unlimited = card.item.get("is_unlimited").getAsBoolean();
        if (unlimited ? collected == 0 : collected < card.item.get("quantity").getAsInt()) {
            throw new Router.ApiError(422, "card_not_full", "Only a full card can be cleared");
        }
        long now = now();
        for (JsonObject given : card.issuances) {
            if (!given.get("is_cleared").getAsBoolean()) {
                given.addProperty("is_cleared", true);
                given.addProperty("updated_at", now);
            }
        }
        card.round.addProperty("finish_time", now);
        card.round.addProperty("updated_at", now);
        card.round = null;
        return output(card);
    }

    private Card card(long gadgetId, long stampId, String owner) {
        Card card = card(gadgetId, owner);
        if (card.item.get("id").getAsLong() != stampId) {
            throw new Router.ApiError(404, "not_found", "No stamp " + stampId + " in gadget " + gadgetId);
        }
        return card;
    }

    /**
     * The visitor's card, made at the first call. A stamp of the data file with a negative time is
     * one given that many seconds before.
     */
    private Card card(long gadgetId, String owner) {
        String key = gadgetId + "/" + owner;
        Card card = cards.get(key);
        if (card == null) {
            JsonObject gadget = app.gadget(gadgetId);
            if (gadget == null || !"stamp".equals(gadget.get("key").getAsString()) || !gadget.has("items")
                    || gadget.getAsJsonArray("items").isEmpty()) {
                throw new Router.ApiError(404, "not_found", "No stamp gadget " + gadgetId);
            }
            JsonObject item = gadget.getAsJsonArray("items").get(0).getAsJsonObject();
            JsonArray seeds = item.has("issuances") ? item.getAsJsonArray("issuances") : new JsonArray();
            item.remove("issuances");
            card = new Card(item);
            long now = now();
            for (JsonElement seed : seeds) {
                long at = seed.getAsJsonObject().get("created_at").getAsLong();
                add(card, at < 0 ? now + at : at);
            }
            cards.put(key, card);
        }
        return card;
    }

    private JsonObject add(Card card, long at) {
        if (card.round == null) {
            card.round = new JsonObject();
            card.round.addProperty("id", nextId++);
            card.round.addProperty("collected_amount", 0);
            card.round.add("limit_amount", card.item.get("quantity"));
            card.round.addProperty("start_time", at);
            card.round.addProperty("finish_time", 0);
            card.round.addProperty("created_at", at);
        }
        card.round.addProperty("collected_amount", card.round.get("collected_amount").getAsInt() + 1);
        card.round.addProperty("updated_at", at);
        JsonObject given = new JsonObject();
        given.addProperty("id", nextId++);
        given.addProperty("is_cleared", false);
        given.addProperty("created_at", at);
        given.addProperty("updated_at", at);
        given.add("stamp_history", card.round);
        card.issuances.add(given);
        return given;
    }

    private static void checkCode(Card card, JsonObject issuance) {
        if (!has(issuance, "code") || !issuance.get("code").getAsString().equals(card.item.get("code").getAsString())) {
            throw new Router.ApiError(422, "code_invalid", "Code is not correct");
        }
    }

    private static int collected(Card card) {
        int collected = 0;
        for (JsonObject given : card.issuances) {
            if (!given.get("is_cleared").getAsBoolean()) {
                collected++;
            }
        }
        return collected;
    }

    /** The last stamp's time plus the card's interval; with "days" accuracy the start of that day. */
    private static long nextStampTime(Card card) {
        long last = 0;
        for (JsonObject given : card.issuances) {
            last = Math.max(last, given.get("updated_at").getAsLong());
        }
        if (last == 0) {
            return 0;
        }
        long next = last + 60L * card.item.get("interval_minutes").getAsInt();
        if (has(card.item, "time_interval_accuracy") && "days".equals(card.item.get("time_interval_accuracy").getAsString())) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(next * 1000);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            next = day.getTimeInMillis() / 1000;
        }
        return next;
    }

    private static boolean inAnyRadius(JsonObject item, double lat, double lng) {
        List<JsonObject> places = new ArrayList<>();
        if (item.has("locations")) {
            item.getAsJsonArray("locations").forEach(place -> places.add(place.getAsJsonObject()));
        }
        if (has(item, "latitude") && has(item, "longitude")) {
            places.add(item);
        }
        for (JsonObject place : places) {
            if (distance(lat, lng, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble())
                    <= place.get("radius").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /** Meters along the earth's surface (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject output(Card card) {
        JsonObject item = card.item.deepCopy();
        JsonArray issuances = new JsonArray();
        card.issuances.forEach(given -> issuances.add(given.deepCopy()));
        item.add("issuances", issuances);
        return item;
    }

    private static boolean has(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
