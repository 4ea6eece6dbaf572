// Stands in for the app builder's server: the end-user calls of LannorenApi (sign in and up, SMS
// confirmation, password restore and change, profile, social accounts, delivery addresses) and
// the request for access to a protected app with its captcha.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Turns each end-user route into a call on the shared Users held by AppState, through one instance
 * built in register. Every handler first passes through users(call), which checks the path's
 * version and uid and the blocked flag, and, for routes under /me, through signedIn. Handlers that
 * read the users field directly do so only after that check has run. Body fields come through
 * string(), which gives null for an absent or JSON-null field. Calls with nothing to return answer
 * 200 with an empty body.
 */
final class UserRoutes {

    private static final String ME = AppRoutes.APP + "/end_users/me";

    private final AppState state;
    private final Users users;

    private UserRoutes(AppState state) {
        this.state = state;
        this.users = state.users();
    }

    static void register(Router router, AppState state) {
        UserRoutes routes = new UserRoutes(state);
        router.add("POST", AppRoutes.APP + "/end_users/sign_in", routes::signIn);
        router.add("POST", AppRoutes.APP + "/end_users", routes::signUp);
        router.add("GET", ME, call -> routes.me(routes.signedIn(call)));
        router.add("PUT", ME, routes::update);
        router.add("PUT", ME + "/password", routes::changePassword);
        router.add("POST", AppRoutes.APP + "/end_users/confirm_sms", routes::confirmSms);
        router.add("POST", AppRoutes.APP + "/end_users/sms_code", call -> {
            routes.users(call).sendSmsCode(call);
            return empty();
        });
        router.add("POST", AppRoutes.APP + "/end_users/restore_password", routes::restorePassword);
        router.add("POST", AppRoutes.APP + "/end_users/reset_password", routes::resetPassword);
        router.add("POST", ME + "/social_accounts", routes::link);
        router.add("DELETE", ME + "/social_accounts/{provider}", call ->
                Router.Reply.json(routes.users(call).link(routes.signedIn(call), call.param("provider"), null)));
        router.add("GET", ME + "/delivery_locations", call ->
                Router.Reply.json(routes.users(call).deliveryLocations(routes.signedIn(call))));
        router.add("POST", ME + "/delivery_locations", call -> routes.saveLocation(call, null));
        router.add("PUT", ME + "/delivery_locations/{locationId}", call ->
                routes.saveLocation(call, (int) call.longParam("locationId")));
        router.add("DELETE", ME + "/delivery_locations/{locationId}", call -> {
            routes.users(call).deleteDeliveryLocation(routes.signedIn(call), (int) call.longParam("locationId"));
            return empty();
        });
        router.add("GET", AppRoutes.APP + "/captcha", routes::captcha);
        router.add("POST", AppRoutes.APP + "/access_requests", routes::requestAccess);
    }

    /** Checks the app of the path as {@link AppRoutes} does: an unknown one is 404, a blocked one 403. */
    private Users users(Router.Call call) {
        if (!state.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid") + " in API version " + call.param("v"));
        }
        if (state.isBlocked()) {
            throw new Router.ApiError(403, "app_blocked", "This app is blocked");
        }
        return users;
    }

    private long signedIn(Router.Call call) {
        return users(call).requireUserId(call);
    }

    private Router.Reply me(long id) {
        return Router.Reply.json(users.user(id));
    }

    /**
     * Body {login, password} or {social: {provider, uid, token}}. A user whose phone is not yet
     * confirmed gets 422 with the token, for the SMS confirmation calls.
     */
    private Router.Reply signIn(Router.Call call) {
        JsonObject body = call.jsonBody();
        String token;
        if (body.has("social") && body.get("social").isJsonObject()) {
            token = users(call).signInSocial(string(body.getAsJsonObject("social"), "provider"),
                    string(body.getAsJsonObject("social"), "uid"));
        } else {
            token = users(call).signIn(string(body, "login"), string(body, "password"));
        }
        return withToken(token);
    }

    /** Body {end_user: {...}}; answers the new user with its token. */
    private Router.Reply signUp(Router.Call call) {
        String token = users(call).signUp(endUser(call));
        if (users.needsConfirmation(token)) {
            users.sendSmsCodeFor(token);
        }
        return Router.Reply.json(userWithToken(token));
    }

    /** The token's user as the app reads it, with "sms_confirmation" true while the phone waits for its code. */
    private JsonObject userWithToken(String token) {
        JsonObject user = users.user(users.tokenUserId(token));
        user.addProperty("token", token);
        return user;
    }

    private Router.Reply withToken(String token) {
        if (users.needsConfirmation(token)) {
            users.sendSmsCodeFor(token);
            JsonObject error = new JsonObject();
            error.addProperty("code", "sms_confirmation");
            error.addProperty("message", "Please confirm your phone with the code we sent");
            JsonObject body = new JsonObject();
            body.addProperty("status", 422);
            body.addProperty("token", token);
            body.add("error", error);
            return new Router.Reply(422, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return Router.Reply.json(userWithToken(token));
    }

    private Router.Reply update(Router.Call call) {
        long id = signedIn(call);
        users.update(id, endUser(call));
        return me(id);
    }

    /** Body {"password": {"current", "new"}}. */
    private Router.Reply changePassword(Router.Call call) {
        long id = signedIn(call);
        JsonElement password = call.jsonBody().get("password");
        if (password == null || !password.isJsonObject()) {
            throw new Router.ApiError(400, "bad_request", "password is missing");
        }
        users.changePassword(id, string(password.getAsJsonObject(), "current"), string(password.getAsJsonObject(), "new"));
        return empty();
    }

    /** Body {"token": the SMS code}; the call carries the token answered with 422. */
    private Router.Reply confirmSms(Router.Call call) {
        users(call).confirmSms(call, string(call.jsonBody(), "token"));
        return empty();
    }

    /** Body {"end_user": {"email"}} or {"end_user": {"phone"}}. */
    private Router.Reply restorePassword(Router.Call call) {
        JsonObject endUser = endUser(call);
        users(call).restorePassword(string(endUser, "email"), string(endUser, "phone"));
        return empty();
    }

    /** Body {"end_user": {"password", "code", "phone"}}. */
    private Router.Reply resetPassword(Router.Call call) {
        JsonObject endUser = endUser(call);
        users(call).resetPassword(string(endUser, "phone"), string(endUser, "code"), string(endUser, "password"));
        return empty();
    }

    /** Body {provider, uid, token}. */
    private Router.Reply link(Router.Call call) {
        JsonObject social = call.jsonBody();
        if (string(social, "provider") == null || string(social, "uid") == null) {
            throw new Router.ApiError(400, "bad_request", "provider and uid are needed");
        }
        return Router.Reply.json(users(call).link(signedIn(call), string(social, "provider"), string(social, "uid")));
    }

    private Router.Reply saveLocation(Router.Call call, Integer locationId) {
        long id = signedIn(call);
        return Router.Reply.json(users.saveDeliveryLocation(id, locationId, call.jsonBody()));
    }

    /** A new captcha; its picture is served under /images/captcha/ and its text told on the server's output. */
    private Router.Reply captcha(Router.Call call) {
        String key = users(call).captcha();
        System.out.println("backend captcha " + key + " reads: " + users.captchaText(key));
        JsonObject captcha = new JsonObject();
        captcha.addProperty("captcha_key", key);
        captcha.addProperty("captcha_url", state.baseUrl() + "/images/captcha/" + key + "_200x80.png");
        return Router.Reply.json(captcha);
    }

    /** Body {email, captcha, captcha_key}. */
    private Router.Reply requestAccess(Router.Call call) {
        JsonObject body = call.jsonBody();
        users(call).requestAccess(string(body, "email"), string(body, "captcha_key"), string(body, "captcha"));
        return empty();
    }

    private static JsonObject endUser(Router.Call call) {
        JsonElement endUser = call.jsonBody().get("end_user");
        if (endUser == null || !endUser.isJsonObject()) {
            throw new Router.ApiError(400, "bad_request", "end_user is missing");
        }
        return endUser.getAsJsonObject();
    }

    private static Router.Reply empty() {
        return new Router.Reply(200, "application/json; charset=utf-8", new byte[0]);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
