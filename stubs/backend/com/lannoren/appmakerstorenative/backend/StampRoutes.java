// Stands in for the app builder's server: the stamp gadget's calls (LannorenApi's getStampItems,
// createStamp, clearStamp). Cards are kept per visitor (signed-in user, else the session_id the app
// sends) in StampState.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonObject;

final class StampRoutes {

    private static final String STAMP = AppRoutes.APP + "/widgets/{widgetId}/stamps";

    private final AppState state;
    private final StampState stamps;

    private StampRoutes(AppState state) {
        this.state = state;
        this.stamps = new StampState(state);
    }

    static void register(Router router, AppState state) {
        StampRoutes routes = new StampRoutes(state);
        router.add("GET", STAMP, routes::items);
        router.add("POST", STAMP + "/{stampId}/issuances", call -> routes.change(call, false));
        router.add("POST", STAMP + "/{stampId}/clear", call -> routes.change(call, true));
    }

    private Router.Reply items(Router.Call call) {
        JsonObject answer = new JsonObject();
        answer.add("items", stamps.items(gadgetId(call), owner(call)));
        return Router.Reply.json(answer);
    }

    /** The body is {"stamp_issuance": {"code"}}, or {"latitude", "longitude"} for a geo stamp. */
    private Router.Reply change(Router.Call call, boolean clear) {
        long gadgetId = gadgetId(call);
        JsonObject body = call.jsonBody();
        JsonObject issuance = body.has("stamp_issuance") && body.get("stamp_issuance").isJsonObject()
                ? body.getAsJsonObject("stamp_issuance") : new JsonObject();
        JsonObject card = clear
                ? stamps.clear(gadgetId, call.longParam("stampId"), owner(call), issuance)
                : stamps.stamp(gadgetId, call.longParam("stampId"), owner(call), issuance);
        JsonObject answer = new JsonObject();
        answer.add("stamp_data", card);
        return Router.Reply.json(answer);
    }

    private long gadgetId(Router.Call call) {
        if (!state.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid"));
        }
        if (state.isBlocked()) {
            throw new Router.ApiError(403, "app_blocked", "This app is blocked");
        }
        return call.longParam("widgetId");
    }

    /** A signed-in user, else the visitor by the device's session id. */
    private String owner(Router.Call call) {
        Long userId = state.users().userId(call);
        if (userId != null) {
            return "user:" + userId;
        }
        String session = call.query("session_id");
        if (session == null || session.isEmpty()) {
            throw new Router.ApiError(401, "unauthorized", "Sign in or send a session_id");
        }
        return "session:" + session;
    }
}
