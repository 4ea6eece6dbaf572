// Stands in for the app builder's server: the app's end users (profiles, passwords, session
// tokens, loyalty points, delivery addresses), seeded from the "users" of demo-app.json.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Other routes find the signed-in user of a call with {@link #userId(Router.Call)} or
 * {@link #requireUserId(Router.Call)}. A stored user is a JSON object with the fields the app
 * reads (id, login, email, first_name, ...) and the server's own: "password", "phone_confirmed",
 * "custom_values" (custom field id to answer), "points" (gadget id to {total, spent}) and
 * "delivery_locations". Every answer is a copy; all methods lock the store.
 */
final class Users {

    /** The server's own fields, never shown to the app. */
    private static final String[] PRIVATE = {"password", "phone_confirmed", "custom_values", "points",
            "delivery_locations", "sms_code"};

    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final List<JsonObject> accessRequests = new ArrayList<>();
    private final JsonArray customFieldDefinitions;
    private final JsonArray countries;
    /** The image host's root, before each avatar's path. */
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private int nextLocationId = 1;
    private boolean smsConfirmation;

    /** {@code customFieldDefinitions} are the status's "custom_end_user_fields"; {@code countries} the data's. */
    Users(JsonArray seed, JsonArray customFieldDefinitions, JsonArray countries, String baseUrl) {
        this.baseUrl = baseUrl;
        this.customFieldDefinitions = customFieldDefinitions == null ? new JsonArray() : customFieldDefinitions;
        this.countries = countries == null ? new JsonArray() : countries;
        if (seed != null) {
            for (JsonElement element : seed) {
                JsonObject user = element.getAsJsonObject().deepCopy();
                users.put(user.get("id").getAsLong(), user);
                nextId = Math.max(nextId, user.get("id").getAsLong() + 1);
                if (user.has("delivery_locations")) {
                    for (JsonElement location : user.getAsJsonArray("delivery_locations")) {
                        nextLocationId = Math.max(nextLocationId, location.getAsJsonObject().get("id").getAsInt() + 1);
                    }
                }
            }
        }
    }

    /** The id of the user whose confirmed token the call carries, or null for a visitor. */
    public synchronized Long userId(Router.Call call) {
        Long id = call.token() == null ? null : tokens.get(call.token());
        return id != null && isConfirmed(users.get(id)) ? id : null;
    }

    /** As {@link #userId}, but a call without a signed-in user is answered 401. */
    public synchronized long requireUserId(Router.Call call) {
        Long id = userId(call);
        if (id == null) {
            throw new Router.ApiError(401, "unauthorized", "Please sign in");
        }
        return id;
    }

    /** The user as the app reads it (with "custom_fields" as the status names them, and its "country": id and name), or null. */
    public synchronized JsonObject user(long id) {
        JsonObject user = users.get(id);
        if (user == null) {
            return null;
        }
        JsonObject answer = user.deepCopy();
        for (String name : PRIVATE) {
            answer.remove(name);
        }
        JsonObject values = user.has("custom_values") ? user.getAsJsonObject("custom_values") : new JsonObject();
        JsonArray customFields = new JsonArray();
        for (JsonElement definition : customFieldDefinitions) {
            JsonObject field = definition.getAsJsonObject().deepCopy();
            String key = field.get("id").getAsString();
            if (values.has(key)) {
                field.add("value", values.get(key));
            }
            customFields.add(field);
        }
        answer.add("custom_fields", customFields);
        for (JsonElement country : countries) {
            if (user.has("country_id") && country.getAsJsonObject().get("id").equals(user.get("country_id"))) {
                JsonObject named = new JsonObject();
                named.add("id", country.getAsJsonObject().get("id"));
                named.add("name", country.getAsJsonObject().get("name"));
                answer.add("country", named);
            }
        }
        answer.add("points", points(user));
        answer.addProperty("total_points", answer.getAsJsonObject("points").get("totalPoints").getAsInt());
        answer.addProperty("locations_count", locations(user).size());
        answer.addProperty("sms_confirmation", !isConfirmed(user));
        return answer;
    }

    /**
     * Checks a login (login name, e-mail or phone) and password; answers the user's id and a new
     * token. A wrong login or password is answered 400.
     */
    synchronized String signIn(String login, String password) {
        JsonObject user = findByLogin(login);
        if (user == null || password == null || !password.equals(string(user, "password"))) {
            throw new Router.ApiError(400, "invalid_credentials", "Login or password is incorrect");
        }
        return newToken(user);
    }

    /** Signs in the user linked to that social account; 400 when none is. */
    synchronized String signInSocial(String provider, String uid) {
        for (JsonObject user : users.values()) {
            if (user.has("authentications")) {
                for (JsonElement element : user.getAsJsonArray("authentications")) {
                    JsonObject social = element.getAsJsonObject();
                    if (provider != null && uid != null && provider.equals(string(social, "provider"))
                            && uid.equals(string(social, "uid"))) {
                        return newToken(user);
                    }
                }
            }
        }
        throw new Router.ApiError(400, "not_linked", "No user with that " + provider + " account");
    }

    synchronized long tokenUserId(String token) {
        return tokens.get(token);
    }

    synchronized void sendSmsCodeFor(String token) {
        sendSmsCode(users.get(tokens.get(token)));
    }

    /** True when the token's user still has to confirm their phone by SMS. */
    synchronized boolean needsConfirmation(String token) {
        Long id = tokens.get(token);
        return id != null && !isConfirmed(users.get(id));
    }

    /** The token's user, confirmed or not, or 401. */
    private JsonObject tokenUser(Router.Call call) {
        Long id = call.token() == null ? null : tokens.get(call.token());
        if (id == null) {
            throw new Router.ApiError(401, "unauthorized", "Please sign in");
        }
        return users.get(id);
    }

    /** Sends a new SMS code to the phone of the token's user. */
    synchronized void sendSmsCode(Router.Call call) {
        sendSmsCode(tokenUser(call));
    }

    private void sendSmsCode(JsonObject user) {
        String code = String.format("%04d", random.nextInt(10000));
        user.addProperty("sms_code", code);
        send("SMS to " + string(user, "phone") + ": your code is " + code);
    }

    /** Confirms the phone of the token's user with the code last sent; a wrong code is answered 422. */
    synchronized void confirmSms(Router.Call call, String code) {
        JsonObject user = tokenUser(call);
        if (code == null || !code.equals(string(user, "sms_code"))) {
            throw new Router.ApiError(422, "invalid_code", "The code is not correct");
        }
        user.remove("sms_code");
        user.addProperty("phone_confirmed", true);
    }

    /**
     * Creates a user from the sign-up fields; a taken login or e-mail is a field error (answered
     * 422 with details). Answers the new token.
     */
    synchronized String signUp(JsonObject fields) {
        JsonObject taken = new JsonObject();
        for (String name : new String[]{"login", "email"}) {
            String value = string(fields, name);
            if (value != null && !value.isEmpty() && findByLogin(value) != null) {
                JsonArray messages = new JsonArray();
                messages.add("has already been taken");
                taken.add(name, messages);
            }
        }
        if (string(fields, "password") == null || string(fields, "password").length() < 6) {
            JsonArray messages = new JsonArray();
            messages.add("is too short (minimum is 6 characters)");
            taken.add("password", messages);
        }
        if (taken.size() > 0) {
            throw new FieldErrors(taken);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        user.addProperty("phone_confirmed", !smsConfirmation);
        users.put(user.get("id").getAsLong(), user);
        update(user, fields);
        user.addProperty("password", string(fields, "password"));
        return newToken(user);
    }

    /** Changes the signed-in user's fields (a new password among them is ignored: that has its own call). */
    synchronized void update(long id, JsonObject fields) {
        JsonObject copy = fields.deepCopy();
        copy.remove("password");
        for (String name : new String[]{"login", "email"}) {
            String value = string(copy, name);
            JsonObject other = value == null || value.isEmpty() ? null : findByLogin(value);
            if (other != null && other != users.get(id)) {
                JsonObject details = new JsonObject();
                JsonArray messages = new JsonArray();
                messages.add("has already been taken");
                details.add(name, messages);
                throw new FieldErrors(details);
            }
        }
        update(users.get(id), copy);
    }

    /** Answers 403 when {@code current} is not the user's password, 422 when the new one is under 6 characters. */
    synchronized void changePassword(long id, String current, String fresh) {
        JsonObject user = users.get(id);
        if (current == null || !current.equals(string(user, "password"))) {
            throw new Router.ApiError(403, "invalid_password", "Authentication password invalid");
        }
        if (fresh == null || fresh.length() < 6) {
            throw new Router.ApiError(422, "invalid_password", "The password is too short (minimum is 6 characters)");
        }
        user.addProperty("password", fresh);
    }

    /** Sends restore instructions to the user with that e-mail or phone; 404 when there is none. */
    synchronized void restorePassword(String email, String phone) {
        JsonObject user = email != null ? findBy("email", email) : phone != null ? findBy("phone", phone) : null;
        if (user == null) {
            throw new Router.ApiError(404, "not_found", "No user with that " + (email != null ? "e-mail" : "phone"));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        user.addProperty("sms_code", code);
        send((email != null ? "E-mail to " + email : "SMS to " + phone) + ": to restore your password use the code " + code);
    }

    /** Sets a new password with the code sent by {@link #restorePassword}; a wrong code is 422. */
    synchronized void resetPassword(String phone, String code, String password) {
        JsonObject user = phone == null ? null : findBy("phone", phone);
        if (user == null || code == null || !code.equals(string(user, "sms_code"))) {
            throw new Router.ApiError(422, "invalid_code", "The code is not correct");
        }
        user.remove("sms_code");
        user.addProperty("password", password);
    }

    /** Links ("facebook", uid) to the user, or unlinks the provider when {@code uid} is null. */
    synchronized JsonObject link(long id, String provider, String uid) {
        JsonObject user = users.get(id);
        JsonArray kept = new JsonArray();
        if (user.has("authentications")) {
            for (JsonElement element : user.getAsJsonArray("authentications")) {
                if (!provider.equals(string(element.getAsJsonObject(), "provider"))) {
                    kept.add(element);
                }
            }
        }
        JsonObject social = new JsonObject();
        social.addProperty("provider", provider);
        if (uid != null) {
            social.addProperty("uid", uid);
            kept.add(social);
        }
        user.add("authentications", kept);
        return social.deepCopy();
    }

    /** The signed-in user's delivery addresses. */
    public synchronized JsonArray deliveryLocations(long id) {
        return locations(users.get(id)).deepCopy();
    }

    /** One of the user's delivery addresses, or null. */
    public synchronized JsonObject deliveryLocation(long id, int locationId) {
        for (JsonElement element : locations(users.get(id))) {
            if (element.getAsJsonObject().get("id").getAsInt() == locationId) {
                return element.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** Adds ({@code locationId} null) or replaces an address; 404 when the user has no such one. */
    synchronized JsonObject saveDeliveryLocation(long id, Integer locationId, JsonObject location) {
        JsonArray locations = locations(users.get(id));
        JsonObject saved = location.deepCopy();
        saved.addProperty("id", locationId == null ? nextLocationId++ : locationId);
        if (saved.has("custom_fields") && saved.get("custom_fields").isJsonObject()) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : saved.getAsJsonObject("custom_fields").entrySet()) {
                JsonObject field = new JsonObject();
                field.addProperty("id", Long.parseLong(entry.getKey()));
                field.add("value", entry.getValue());
                list.add(field);
            }
            saved.add("custom_fields", list);
        }
        if (locationId == null) {
            locations.add(saved);
            return saved.deepCopy();
        }
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).getAsJsonObject().get("id").getAsInt() == locationId) {
                locations.set(i, saved);
                return saved.deepCopy();
            }
        }
        throw new Router.ApiError(404, "not_found", "No delivery address " + locationId);
    }

    synchronized void deleteDeliveryLocation(long id, int locationId) {
        JsonArray locations = locations(users.get(id));
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).getAsJsonObject().get("id").getAsInt() == locationId) {
                locations.remove(i);
                return;
            }
        }
        throw new Router.ApiError(404, "not_found", "No delivery address " + locationId);
    }

    /** Adds earned ({@code points} above 0) or spent (below 0) points of a take-away gadget; 422 when too few are left. */
    public synchronized void addPoints(long id, long gadgetId, int points) {
        JsonObject user = users.get(id);
        if (!user.has("points")) {
            user.add("points", new JsonObject());
        }
        String key = String.valueOf(gadgetId);
        JsonObject entry = user.getAsJsonObject("points").has(key)
                ? user.getAsJsonObject("points").getAsJsonObject(key) : new JsonObject();
        int total = entry.has("total") ? entry.get("total").getAsInt() : 0;
        int spent = entry.has("spent") ? entry.get("spent").getAsInt() : 0;
        if (points < 0 && total - spent < -points) {
            throw new Router.ApiError(422, "not_enough_points", "Not enough points");
        }
        entry.addProperty("total", total + Math.max(points, 0));
        entry.addProperty("spent", spent + Math.max(-points, 0));
        user.getAsJsonObject("points").add(key, entry);
    }

    /** Points still to spend at a take-away gadget. */
    public synchronized int availablePoints(long id, long gadgetId) {
        JsonObject points = users.get(id).getAsJsonObject("points");
        JsonObject entry = points == null ? null : points.getAsJsonObject(String.valueOf(gadgetId));
        return entry == null ? 0 : entry.get("total").getAsInt() - entry.get("spent").getAsInt();
    }

    synchronized void setSmsConfirmation(boolean smsConfirmation) {
        this.smsConfirmation = smsConfirmation;
    }

    synchronized String captcha() {
        String key = UUID.randomUUID().toString();
        captchas.put(key, String.format("%05d", random.nextInt(100000)));
        return key;
    }

    /** The captcha's text, or null for an unknown key. */
    synchronized String captchaText(String key) {
        return captchas.get(key);
    }

    /** Stores an access request when the captcha is answered right (each captcha once); else 422. */
    synchronized void requestAccess(String email, String captchaKey, String captcha) {
        String text = captchaKey == null ? null : captchas.remove(captchaKey);
        if (text == null || !text.equals(captcha)) {
            throw new Router.ApiError(422, "invalid_captcha", "The captcha is not correct");
        }
        if (email == null || !email.contains("@")) {
            throw new Router.ApiError(422, "invalid_email", "The e-mail address is not valid");
        }
        JsonObject request = new JsonObject();
        request.addProperty("email", email);
        accessRequests.add(request);
    }

    /** The e-mails and SMS the server has sent, oldest first. */
    synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }


    private void send(String message) {
        outbox.add(message);
        System.out.println("backend sent: " + message);
    }

    private String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsLong());
        return token;
    }

    private static final Set<String> PROFILE = new HashSet<>(List.of("login", "email", "first_name", "last_name",
            "phone", "contact_email", "birthdate", "country_id", "city", "zip", "address", "female"));

    /** Copies the profile fields the app sends; a custom field answer goes into custom_values. */
    private void update(JsonObject user, JsonObject fields) {
        for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
            if (PROFILE.contains(entry.getKey())) {
                user.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        if (fields.has("custom_fields") && fields.get("custom_fields").isJsonObject()) {
            if (!user.has("custom_values")) {
                user.add("custom_values", new JsonObject());
            }
            for (Map.Entry<String, JsonElement> entry : fields.getAsJsonObject("custom_fields").entrySet()) {
                user.getAsJsonObject("custom_values").add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        if (fields.has("profile_image") && !fields.get("profile_image").isJsonNull()) {
            String name = baseUrl + "/images/avatars/user_" + user.get("id").getAsLong() + "_" + System.nanoTime();
            JsonObject avatar = new JsonObject();
            avatar.addProperty("original", name + "_192x192.png");
            avatar.addProperty("large", name + "_128x128.png");
            avatar.addProperty("small", name + "_64x64.png");
            user.add("avatar", avatar);
        }
    }

    private JsonObject findByLogin(String login) {
        for (String name : new String[]{"login", "email", "phone"}) {
            JsonObject user = findBy(name, login);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    private JsonObject findBy(String name, String value) {
        for (JsonObject user : users.values()) {
            if (value.equalsIgnoreCase(string(user, name))) {
                return user;
            }
        }
        return null;
    }

    private static JsonArray locations(JsonObject user) {
        if (!user.has("delivery_locations")) {
            user.add("delivery_locations", new JsonArray());
        }
        return user.getAsJsonArray("delivery_locations");
    }

    /** Points as the app reads them: per gadget, and their sums as the app's entry (gadget id 0). */
    private static JsonObject points(JsonObject user) {
        JsonArray widgets = new JsonArray();
        int total = 0;
        int spent = 0;
        if (user.has("points")) {
            for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject("points").entrySet()) {
                JsonObject details = detail(Long.parseLong(entry.getKey()),
                        entry.getValue().getAsJsonObject().get("total").getAsInt(),
                        entry.getValue().getAsJsonObject().get("spent").getAsInt());
                widgets.add(details);
                total += details.get("total").getAsInt();
                spent += details.get("spent").getAsInt();
            }
        }
        JsonObject points = new JsonObject();
        points.add("app", detail(0, total, spent));
        points.addProperty("totalPoints", total - spent);
        points.add("widgets", widgets);
        return points;
    }

    private static JsonObject detail(long gadgetId, int total, int spent) {
        JsonObject details = new JsonObject();
        details.addProperty("added_widget_id", gadgetId);
        details.addProperty("total", total);
        details.addProperty("spent", spent);
        details.addProperty("available", total - spent);
        return details;
    }

    private static boolean isConfirmed(JsonObject user) {
        return !user.has("phone_confirmed") || user.get("phone_confirmed").getAsBoolean();
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** A 422 answer naming the fields that are refused, e.g. {"email": ["has already been taken"]}. */
    static final class FieldErrors extends Router.ApiError {
        final JsonObject details;

        FieldErrors(JsonObject details) {
            super(422, "invalid_fields", "Some fields are not valid");
            this.details = details;
        }

        @Override
        Router.Reply reply() {
            JsonObject body = com.google.gson.JsonParser.parseString(
                    new String(super.reply().body(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            body.getAsJsonObject("error").add("details", details);
            return new Router.Reply(status, "application/json; charset=utf-8",
                    body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }
}
