// Stands in for the app builder's server: the calls of the app's start and of opening a gadget
// (LannorenApi's getAppStatusRequest, getAppCredentials, getAppPublishData, getAppContent,
// getGadget, getPromoContent, registerForPushes, getCountryItems).
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

final class AppRoutes {

    static final String APP = "/api/{v}/apps/{uid}";

    private final AppState state;

    private AppRoutes(AppState state) {
        this.state = state;
    }

    static void register(Router router, AppState state) {
        AppRoutes routes = new AppRoutes(state);
        router.add("GET", APP + "/status", routes::status);
        router.add("GET", APP + "/credentials", call -> Router.Reply.json(routes.app(call).credentials()));
        router.add("GET", APP + "/publish", call -> Router.Reply.json(routes.app(call).publish()));
        router.add("GET", APP + "/content", routes::content);
        router.add("GET", APP + "/widgets/{widgetId}", routes::gadget);
        router.add("GET", APP + "/widgets/{widgetId}/promo", routes::promo);
        router.add("GET", "/api/{v}/countries", routes::countries);
        router.add("POST", "/pm_api/gcm_registration", routes::registerForPushes);
    }

    /**
     * Checks the version and app uid of the path; a blocked app answers every call with 403
     * "app_blocked".
     */
    AppState app(Router.Call call) {
        if (!state.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid") + " in API version " + call.param("v"));
        }
        if (state.isBlocked()) {
            throw new Router.ApiError(403, "app_blocked", "This app is blocked");
        }
        return state;
    }

    private Router.Reply status(Router.Call call) {
        return Router.Reply.json(app(call).status());
    }

    /** android_id (anonymous visitors) only says who asks; loaded_widgets is a JSON array of gadget ids to leave out. */
    private Router.Reply content(Router.Call call) {
        AppState app = app(call);
        Set<Long> loaded = new HashSet<>();
        String loadedWidgets = call.query("loaded_widgets");
        if (loadedWidgets != null && !loadedWidgets.isEmpty()) {
            try {
                JsonArray ids = JsonParser.parseString(loadedWidgets).getAsJsonArray();
                for (JsonElement id : ids) {
                    loaded.add(id.getAsLong());
                }
            } catch (RuntimeException e) {
                throw new Router.ApiError(400, "bad_request", "loaded_widgets must be a JSON array of ids");
            }
        }
        return Router.Reply.json(app.content(loaded));
    }

    private Router.Reply gadget(Router.Call call) {
        JsonObject gadget = app(call).gadget(call.longParam("widgetId"));
        if (gadget == null) {
            throw new Router.ApiError(404, "not_found", "No gadget " + call.param("widgetId"));
        }
        return Router.Reply.json(gadget);
    }

    private Router.Reply promo(Router.Call call) {
        JsonObject promo = app(call).promo(call.longParam("widgetId"));
        if (promo == null) {
            throw new Router.ApiError(404, "not_found", "No promo gadget " + call.param("widgetId"));
        }
        return Router.Reply.json(promo);
    }

    private Router.Reply countries(Router.Call call) {
        if (!state.isVersion(call.param("v"))) {
            throw new Router.ApiError(404, "not_found", "No API version " + call.param("v"));
        }
        return Router.Reply.json(state.countries());
    }

    /**
     * JSON-RPC 2.0: method "register" with params registration_id, viewuid (this app's uid) and
     * udid; the result echoes the stored params. Errors travel in the JSON-RPC answer, over HTTP 200.
     */
    private Router.Reply registerForPushes(Router.Call call) {
        JsonObject request;
        try {
            request = call.jsonBody();
        } catch (Router.ApiError e) {
            return Router.Reply.json(rpcError(null, -32700, "Parse error"));
        }
        JsonElement id = request.get("id");
        if (!request.has("method") || !"register".equals(request.get("method").getAsString())) {
            return Router.Reply.json(rpcError(id, -32601, "Method not found"));
        }
        JsonObject params = request.has("params") && request.get("params").isJsonObject()
                ? request.getAsJsonObject("params") : new JsonObject();
        if (!params.has("registration_id") || params.get("registration_id").getAsString().isEmpty()) {
            return Router.Reply.json(rpcError(id, -32602, "registration_id is missing"));
        }
        if (!params.has("viewuid") || !state.viewuid().equals(params.get("viewuid").getAsString())) {
            return Router.Reply.json(rpcError(id, -32602, "Unknown viewuid"));
        }
        state.registerForPushes(params);
        JsonObject answer = new JsonObject();
        answer.addProperty("jsonrpc", "2.0");
        answer.add("id", id);
        answer.add("result", params);
        return Router.Reply.json(answer);
    }

    private static JsonObject rpcError(JsonElement id, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("jsonrpc", "2.0");
        answer.add("id", id);
        answer.add("error", error);
        return answer;
    }
}
