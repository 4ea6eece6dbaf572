// Stands in for the app builder's server: the take-away calls of LannorenApi (catalogue, tabs,
// cart) and the promo gadget's carts, answered from TakeAwayState.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TakeAwayRoutes {

    static final String SHOP = AppRoutes.APP + "/widgets/{widgetId}/take_away";

    private final AppState app;
    private final TakeAwayState shops;

    private TakeAwayRoutes(AppState app, TakeAwayState shops) {
        this.app = app;
        this.shops = shops;
    }

    static void register(Router router, AppState app) {
        TakeAwayRoutes routes = new TakeAwayRoutes(app, new TakeAwayState(app.gadgetsOfKey("take_away")));
        router.add("GET", SHOP + "/items", routes::items);
        router.add("GET", AppRoutes.APP + "/take_away/items", routes::allItems);
        router.add("GET", SHOP + "/items/{itemId}", call -> routes.item(call, false));
        router.add("GET", SHOP + "/categories/{itemId}", call -> routes.item(call, true));
        router.add("GET", SHOP + "/items/{itemId}/sibling", call -> routes.sibling(call, false));
        router.add("GET", SHOP + "/categories/{itemId}/sibling", call -> routes.sibling(call, true));
        router.add("GET", SHOP + "/tabs", call -> Router.Reply.json(routes.shops.tabs(routes.shop(call))));
        router.add("GET", SHOP + "/cart", call -> Router.Reply.json(routes.shops.cartOrder(
                call.query("api_session_token"), routes.shop(call))));
        router.add("POST", SHOP + "/cart/items", routes::addToCart);
        router.add("POST", SHOP + "/cart/quick/{itemId}", routes::addOne);
        router.add("DELETE", SHOP + "/cart/quick/{itemId}", routes::removeOne);
        router.add("DELETE", SHOP + "/cart/{type}/{itemId}", routes::removeLine);
        router.add("PUT", SHOP + "/cart", routes::updateCart);
        router.add("GET", AppRoutes.APP + "/widgets/{widgetId}/promo/carts", routes::promoCarts);
        router.add("POST", SHOP + "/cart/checkout", routes::checkout);
        router.add("POST", SHOP + "/cart/invoice", call -> routes.pay(call, "cash"));
        router.add("POST", SHOP + "/cart/points", call -> routes.pay(call, "points"));
        router.add("POST", SHOP + "/cart/stripe", call -> routes.pay(call, "stripe"));
        router.add("POST", SHOP + "/cart/paypal", call -> routes.pay(call, "paypal"));
        router.add("GET", AppRoutes.APP + "/end_users/me/orders", routes::history);
        router.add("POST", SHOP + "/orders/{orderId}/reorder", routes::reorder);
    }

    /** Checks the app as AppRoutes does; answers the shop's id, 404 when it isn't a take-away gadget. */
    private long shop(Router.Call call) {
        checkApp(call);
        long shopId = call.longParam("widgetId");
        if (!shops.isShop(shopId)) {
            throw new Router.ApiError(404, "not_found", "No take-away gadget " + shopId);
        }
        return shopId;
    }

    private void checkApp(Router.Call call) {
        if (!app.isApp(call.param("v"), call.param("uid"))) {
            throw new Router.ApiError(404, "app_not_found", "No app " + call.param("uid"));
        }
        if (app.isBlocked()) {
            throw new Router.ApiError(403, "app_blocked", "This app is blocked");
        }
    }

    private Router.Reply items(Router.Call call) {
        long shopId = shop(call);
        Long categoryId = call.query("category_id") == null ? null : queryInt(call, "category_id", 0L);
        return Router.Reply.json(shops.items(shopId, categoryId, "all_levels".equals(call.query("levels")),
                call.query("only"), call.query("search"), (int) queryInt(call, "page", 1L),
                (int) queryInt(call, "per_page", 20L)));
    }

    private Router.Reply allItems(Router.Call call) {
        checkApp(call);
        return Router.Reply.json(shops.allItems(call.query("search"), (int) queryInt(call, "page", 1L),
                (int) queryInt(call, "per_page", 10L)));
    }

    private Router.Reply item(Router.Call call, boolean category) {
        JsonObject item = shops.item(shop(call), call.longParam("itemId"), category);
        if (item == null) {
            throw new Router.ApiError(404, "not_found", "No such " + (category ? "category" : "item"));
        }
        return Router.Reply.json(item);
    }

    private Router.Reply sibling(Router.Call call, boolean category) {
        JsonObject item = shops.sibling(shop(call), call.longParam("itemId"), category, call.query("direction"));
        if (item == null) {
            throw new Router.ApiError(404, "not_found", "Nothing " + call.query("direction") + " to this one");
        }
        return Router.Reply.json(item);
    }

    private Router.Reply addToCart(Router.Call call) {
        long shopId = shop(call);
        JsonObject body = call.jsonBody();
        JsonObject item = body.has("item") && body.get("item").isJsonObject() ? body.getAsJsonObject("item") : null;
        if (item == null || !item.has("product_id")) {
            throw new Router.ApiError(400, "bad_request", "item.product_id is missing");
        }
        List<Long> subproducts = new ArrayList<>();
        if (item.has("subproduct_ids") && item.get("subproduct_ids").isJsonArray()) {
            for (JsonElement id : item.getAsJsonArray("subproduct_ids")) {
                subproducts.add(id.getAsLong());
            }
        }
        int added = shops.add(string(body, "api_session_token"), shopId, item.get("product_id").getAsLong(),
                has(item, "priced_size_id") ? item.get("priced_size_id").getAsLong() : null, subproducts,
                has(item, "custom_price") ? item.get("custom_price").getAsFloat() : null,
                has(item, "quantity") ? item.get("quantity").getAsInt() : 1,
                (has(item, "new") && item.get("new").getAsBoolean()) || (has(body, "as_new") && body.get("as_new").getAsBoolean()));
        return counts("items_added", added);
    }

    private Router.Reply addOne(Router.Call call) {
        long shopId = shop(call);
        int added = shops.add(string(call.jsonBody(), "api_session_token"), shopId, call.longParam("itemId"), null,
                new ArrayList<>(), null, 1, false);
        return counts("items_added", added);
    }

    private Router.Reply removeOne(Router.Call call) {
        long shopId = shop(call);
        return counts("items_removed", shops.removeOne(call.query("api_session_token"), shopId, call.longParam("itemId")));
    }

    private Router.Reply removeLine(Router.Call call) {
        long shopId = shop(call);
        String type = call.param("type");
        if (!type.equals("products") && !type.equals("sizes") && !type.equals("subproducts")) {
            throw new Router.ApiError(404, "not_found", "No cart entries of type " + type);
        }
        if (!shops.removeLine(call.query("api_session_token"), shopId, type, call.longParam("itemId"))) {
            throw new Router.ApiError(404, "not_found", "No such cart entry");
        }
        return new Router.Reply(204, "application/json", new byte[0]);
    }

    /** Quantities by cart id: "products" and "sizes" for lines, "subproducts" for their sub-products. */
    private Router.Reply updateCart(Router.Call call) {
        long shopId = shop(call);
        JsonObject body = call.jsonBody();
        JsonObject quantities = body.has("cart") && body.getAsJsonObject("cart").has("quantities")
                ? body.getAsJsonObject("cart").getAsJsonObject("quantities") : new JsonObject();
        Map<Long, Integer> lines = new HashMap<>();
        Map<Long, Integer> subproducts = new HashMap<>();
        for (String group : new String[]{"products", "sizes", "subproducts"}) {
            if (has(quantities, group)) {
                for (Map.Entry<String, JsonElement> entry : quantities.getAsJsonObject(group).entrySet()) {
                    (group.equals("subproducts") ? subproducts : lines)
                            .put(Long.parseLong(entry.getKey()), entry.getValue().getAsInt());
                }
            }
        }
        shops.setQuantities(string(body, "api_session_token"), shopId, lines, subproducts);
        if (body.has("cart")) {
            shops.setChoices(string(body, "api_session_token"), shopId, body.getAsJsonObject("cart"));
        }
        return new Router.Reply(204, "application/json", new byte[0]);
    }

    /** The session's non-empty carts of every take-away gadget, for a promo gadget. */
    private Router.Reply promoCarts(Router.Call call) {
        checkApp(call);
        JsonObject promo = app.gadget(call.longParam("widgetId"));
        if (promo == null || !"promo".equals(promo.get("key").getAsString())) {
            throw new Router.ApiError(404, "not_found", "No promo gadget " + call.param("widgetId"));
        }
        String token = call.query("api_session_token");
        JsonArray carts = new JsonArray();
        for (long shopId : shops.shopIds()) {
            if (shops.hasCart(token, shopId)) {
                carts.add(shops.cartOrder(token, shopId));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("carts", carts);
        return Router.Reply.json(answer);
    }

    /** Form fields payment, api_session_token and the delivery address; needs a signed-in user. */
    private Router.Reply checkout(Router.Call call) {
        long shopId = shop(call);
        app.users().requireUserId(call);
        Map<String, String> form = Router.parseQuery(new String(call.body, java.nio.charset.StandardCharsets.UTF_8));
        JsonObject delivery = new JsonObject();
        for (String field : new String[]{"payment", "street", "city", "country"}) {
            if (form.get(field) != null) {
                delivery.addProperty(field, form.get(field));
            }
        }
        delivery.addProperty("delivery_type", form.get("street") == null || form.get("street").isEmpty() ? "pick_up" : "delivery");
        shops.checkout(form.get("api_session_token"), shopId, delivery);
        return Router.Reply.json(new JsonObject());
    }

    /**
     * Places the order of the checked-out cart. A card or PayPal payment needs the token that the
     * payment service handed the app ("stripe_token", "paypal_payment"), else 402 and no order.
     */
    private Router.Reply pay(Router.Call call, String payment) {
        long shopId = shop(call);
        long userId = app.users().requireUserId(call);
        Map<String, String> form = Router.parseQuery(new String(call.body, java.nio.charset.StandardCharsets.UTF_8));
        String proof = "stripe".equals(payment) ? form.get("stripe_token") : "paypal".equals(payment) ? form.get("paypal_payment") : "";
        if (proof == null || (!payment.equals("cash") && !payment.equals("points") && proof.isEmpty())) {
            throw new Router.ApiError(402, "payment_required", "The payment was not made");
        }
        return Router.Reply.json(shops.placeOrder(form.get("api_session_token"), shopId, app.users(), userId, payment));
    }

    private Router.Reply history(Router.Call call) {
        checkApp(call);
        JsonObject answer = new JsonObject();
        answer.add("orders", shops.orders(app.users().requireUserId(call), call.query("period")));
        return Router.Reply.json(answer);
    }

    private Router.Reply reorder(Router.Call call) {
        long shopId = shop(call);
        JsonObject cart = shops.reorder(string(call.jsonBody(), "api_session_token"), shopId,
                app.users().requireUserId(call), call.longParam("orderId"));
        if (cart == null) {
            throw new Router.ApiError(404, "not_found", "No such order");
        }
        return Router.Reply.json(cart);
    }

    private static Router.Reply counts(String name, int count) {
        JsonObject answer = new JsonObject();
        answer.addProperty(name, count);
        return Router.Reply.json(answer);
    }

    private static long queryInt(Router.Call call, String name, long fallback) {
        String value = call.query(name);
        try {
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Router.ApiError(400, "bad_request", name + " must be a number");
        }
    }

    static boolean has(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }

    private static String string(JsonObject object, String name) {
        return has(object, name) ? object.get(name).getAsString() : null;
    }
}
