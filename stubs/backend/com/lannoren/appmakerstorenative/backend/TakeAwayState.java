// Stands in for the app builder's server: the take-away shops of the demo app (categories, items,
// sizes, sub-products, prices, stock, tabs) and a cart per session token and shop, kept in memory.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Prices and totals are worked out here from the items' prices: a line costs its unit price (the
 * custom price, else the chosen size's, else the item's) times its quantity, plus its sub-products.
 * All methods lock the state: the server answers on several threads.
 */
final class TakeAwayState {

    /** One cart line: a product (with a size, a custom price) and its sub-products. */
    static final class Line {
        final long id;
        final long productId;
        final Long sizeId;
        final Float customPrice;
        int quantity;
        final Map<Long, Integer> subproducts = new LinkedHashMap<>();
        final Map<Long, Long> subproductLineIds = new LinkedHashMap<>();

        Line(long id, long productId, Long sizeId, Float customPrice) {
            this.id = id;
            this.productId = productId;
            this.sizeId = sizeId;
            this.customPrice = customPrice;
        }
    }

    private final Map<Long, JsonObject> shops = new LinkedHashMap<>();
    /** Shop id, then item id, to the item. */
    private final Map<Long, Map<Long, JsonObject>> items = new HashMap<>();
    /** Session token, then shop id, to the cart's lines. */
    private final Map<String, Map<Long, List<Line>>> carts = new HashMap<>();
    private long nextLineId = 1;
    /** Session token and shop ("token/shop") to the delivery its checkout chose. */
    private final Map<String, JsonObject> checkouts = new HashMap<>();
    /** Session token and shop ("token/shop") to the choices its last cart update sent. */
    private final Map<String, JsonObject> choices = new HashMap<>();
    /** User id to the orders placed, oldest first. */
    private final Map<Long, List<JsonObject>> orders = new HashMap<>();
    private long nextOrderId = 1001;

    TakeAwayState(List<JsonObject> takeAwayGadgets) {
        for (JsonObject shop : takeAwayGadgets) {
            long id = shop.get("id").getAsLong();
            shops.put(id, shop);
            Map<Long, JsonObject> byId = new LinkedHashMap<>();
            for (JsonElement item : shop.getAsJsonArray("items")) {
                byId.put(item.getAsJsonObject().get("id").getAsLong(), item.getAsJsonObject());
            }
            items.put(id, byId);
        }
    }

    synchronized boolean isShop(long shopId) {
        return shops.containsKey(shopId);
    }

    synchronized List<Long> shopIds() {
        return new ArrayList<>(shops.keySet());
    }

    // region Catalogue

    /**
     * One page of a level (the root when {@code categoryId} is null), or of every level below it
     * with {@code allLevels}; {@code only} keeps "items" or "categories"; {@code search} looks in
     * names, subtitles and descriptions.
     */
    synchronized JsonObject items(long shopId, Long categoryId, boolean allLevels, String only, String search,
                                  int page, int perPage) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items.get(shopId).values()) {
            if ((allLevels ? isBelow(shopId, item, categoryId) : isChildOf(item, categoryId))
                    && (only == null || only.equals(type(item) + "s")) && matches(item, search)) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> !isCategory(item))
                .thenComparingInt(item -> item.has("position") ? item.get("position").getAsInt() : 0));
        return page(found, page, perPage);
    }

    /** Items of every shop whose names, subtitles or descriptions hold {@code search}. */
    synchronized JsonObject allItems(String search, int page, int perPage) {
        List<JsonObject> found = new ArrayList<>();
        for (Map<Long, JsonObject> shopItems : items.values()) {
            for (JsonObject item : shopItems.values()) {
                if (!isCategory(item) && matches(item, search)) {
                    found.add(item);
                }
            }
        }
        return page(found, page, perPage);
    }

    /** The item or category {@code id} of that type, or null. */
    synchronized JsonObject item(long shopId, long id, boolean category) {
        JsonObject item = items.get(shopId).get(id);
        return item == null || isCategory(item) != category ? null : forApp(item);
    }

    /**
     * The item or category next to {@code id} ("next") or before it ("prev") on its level, in
     * position order; null at either end.
     */
    synchronized JsonObject sibling(long shopId, long id, boolean category, String direction) {
        JsonObject item = items.get(shopId).get(id);
        if (item == null || isCategory(item) != category) {
            return null;
        }
        Long parent = parentId(item);
        List<JsonObject> level = new ArrayList<>();
        for (JsonObject other : items.get(shopId).values()) {
            if (isCategory(other) == category && Objects.equals(parentId(other), parent)) {
                level.add(other);
            }
        }
        level.sort(Comparator.comparingInt(other -> other.get("position").getAsInt()));
        int index = level.indexOf(item) + ("prev".equals(direction) ? -1 : 1);
        return index < 0 || index >= level.size() ? null : forApp(level.get(index));
    }

    /** The shop's "newest" and "hot" lists, and its items priced below their initial price. */
    synchronized JsonObject tabs(long shopId) {
        JsonObject shop = shops.get(shopId);
        JsonObject tabs = shop.has("tabs") ? shop.getAsJsonObject("tabs") : new JsonObject();
        JsonObject answer = new JsonObject();
        for (String list : new String[]{"newest", "hot"}) {
            JsonArray array = new JsonArray();
            if (tabs.has(list)) {
                for (JsonElement id : tabs.getAsJsonArray(list)) {
                    JsonObject item = items.get(shopId).get(id.getAsLong());
                    if (item != null) {
                        array.add(forApp(item));
                    }
                }
            }
            answer.add(list, array);
        }
        JsonArray discounted = new JsonArray();
        for (JsonObject item : items.get(shopId).values()) {
            if (!isCategory(item) && discount(item) > 0) {
                discounted.add(forApp(item));
            }
        }
        answer.add("discounted", discounted);
        return answer;
    }

    // endregion

    // region Cart

    /**
     * Adds {@code quantity} of a product (a new line when {@code asNew} or another size, custom
     * price or choice of sub-products is asked) and answers how many went in: none when the item
     * can't be had, costs nothing where the shop forbids that, or the stock or the per-order
     * maximum would be passed. A product's first line starts at its base quantity.
     */
    synchronized int add(String token, long shopId, long productId, Long sizeId, List<Long> subproductIds,
                         Float customPrice, int quantity, boolean asNew) {
        JsonObject item = items.get(shopId).get(productId);
        if (item == null || isCategory(item) || !isAvailable(item) || quantity < 1) {
            return 0;
        }
        JsonObject size = sizeId == null ? null : child(item.get("priced_sizes"), sizeId);
        if ((sizeId != null && size == null) || (customPrice != null && !isTrue(settings(shopId), "allow_custom_prices"))) {
            return 0;
        }
        List<JsonObject> subproducts = new ArrayList<>();
        for (Long id : subproductIds) {
            JsonObject subproduct = subproduct(item, id);
            if (subproduct == null) {
                return 0;
            }
            subproducts.add(subproduct);
        }
        float unitPrice = customPrice != null ? customPrice : size != null ? price(size) : price(item);
        if (unitPrice <= 0 && !isTrue(settings(shopId), "allow_purchase_with_zero_price")) {
            return 0;
        }
        List<Line> cart = cart(token, shopId);
        Line line = null;
        if (!asNew && subproductIds.isEmpty()) {
            for (Line other : cart) {
                if (other.productId == productId && Objects.equals(other.sizeId, sizeId)
                        && Objects.equals(other.customPrice, customPrice) && other.subproducts.isEmpty()) {
                    line = other;
                }
            }
        }
        int inCart = quantityInCart(cart, productId);
        if (inCart == 0 && item.has("base_qty") && !item.get("base_qty").isJsonNull()) {
            quantity = Math.max(quantity, item.get("base_qty").getAsInt());
        }
        if (inCart + quantity > maxQuantity(item)) {
            return 0;
        }
        if (line == null) {
            line = new Line(nextLineId++, productId, sizeId, customPrice);
            cart.add(line);
            for (JsonObject subproduct : subproducts) {
                line.subproducts.put(subproduct.get("id").getAsLong(), 1);
                line.subproductLineIds.put(nextLineId++, subproduct.get("id").getAsLong());
            }
        }
        line.quantity += quantity;
        return quantity;
    }

    /**
     * Takes one unit of the product off its last plain line; a line at or below its base quantity
     * goes. Answers how many units went.
     */
    synchronized int removeOne(String token, long shopId, long productId) {
        List<Line> cart = cart(token, shopId);
        for (int i = cart.size() - 1; i >= 0; i--) {
            Line line = cart.get(i);
            if (line.productId == productId) {
                JsonObject item = items.get(shopId).get(productId);
                int base = item != null && item.has("base_qty") && !item.get("base_qty").isJsonNull()
                        ? item.get("base_qty").getAsInt() : 1;
                if (line.quantity <= base) {
                    cart.remove(i);
                    return line.quantity;
                }
                line.quantity--;
                return 1;
            }
        }
        return 0;
    }

    /**
     * Removes a line ("products" or "sizes") or a line's sub-product ("subproducts") by its cart
     * id; false when there is none.
     */
    synchronized boolean removeLine(String token, long shopId, String type, long lineId) {
        for (Iterator<Line> it = cart(token, shopId).iterator(); it.hasNext(); ) {
            Line line = it.next();
            if ("subproducts".equals(type)) {
                Long subproductId = line.subproductLineIds.remove(lineId);
                if (subproductId != null) {
                    line.subproducts.remove(subproductId);
                    return true;
                }
            } else if (line.id == lineId) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the quantities of lines and sub-products by cart id (0 or less removes them). Throws
     * when a product would pass its stock or per-order maximum; then nothing changes.
     */
    synchronized void setQuantities(String token, long shopId, Map<Long, Integer> lines, Map<Long, Integer> subproducts) {
        List<Line> cart = cart(token, shopId);
        Map<Long, Integer> perProduct = new HashMap<>();
        for (Line line : cart) {
            int quantity = lines.getOrDefault(line.id, line.quantity);
            perProduct.merge(line.productId, Math.max(quantity, 0), Integer::sum);
        }
        for (Map.Entry<Long, Integer> product : perProduct.entrySet()) {
            JsonObject item = items.get(shopId).get(product.getKey());
            if (item != null && product.getValue() > maxQuantity(item)) {
                throw new Router.ApiError(422, "quantity_not_available",
                        "Only " + maxQuantity(item) + " of " + item.get("name").getAsString() + " can be ordered");
            }
        }
        for (Iterator<Line> it = cart.iterator(); it.hasNext(); ) {
            Line line = it.next();
            line.quantity = lines.getOrDefault(line.id, line.quantity);
            for (Map.Entry<Long, Long> sub : new ArrayList<>(line.subproductLineIds.entrySet())) {
                Integer quantity = subproducts.get(sub.getKey());
                if (quantity != null && quantity <= 0) {
                    line.subproductLineIds.remove(sub.getKey());
                    line.subproducts.remove(sub.getValue());
                } else if (quantity != null) {
                    line.subproducts.put(sub.getValue(), quantity);
                }
            }
            if (line.quantity <= 0) {
                it.remove();
            }
        }
    }

    /**
     * The cart as an order: its lines with their products, unit prices and availability, the tax
     * and the total of the available lines.
     */
    synchronized JsonObject cartOrder(String token, long shopId) {
        return order(shopId, cart(token, shopId));
    }

    synchronized boolean hasCart(String token, long shopId) {
        return !cart(token, shopId).isEmpty();
    }

    // endregion

    // region Orders

    /**
     * Turns the session's cart into an order of the user, paid by {@code payment} ("cash",
     * "points", "stripe", "paypal"), with the delivery that the checkout stored; the cart empties.
     * Points payments take the total from the user's points first; an invoice or cash order earns
     * the shop's points reward. 422 without a checkout or with an empty cart.
     */
    synchronized JsonObject placeOrder(String token, long shopId, Users users, long userId, String payment) {
        List<Line> cart = cart(token, shopId);
        JsonObject checkout = checkouts.get(token + "/" + shopId);
        if (cart.isEmpty() || checkout == null) {
            throw new Router.ApiError(422, "no_checkout", cart.isEmpty() ? "The cart is empty" : "Check out first");
        }
        JsonObject order = order(shopId, cart);
        JsonObject settings = settings(shopId);
        addChoices(shopId, choices.remove(token + "/" + shopId), order);
        float total = order.get("total_price").getAsFloat();
        if ("points".equals(payment)) {
            users.addPoints(userId, shopId, -(int) Math.ceil(total));
        } else if (settings.has("amount_for_points") && settings.get("amount_for_points").getAsFloat() > 0) {
            users.addPoints(userId, shopId, (int) (total / settings.get("amount_for_points").getAsFloat())
                    * (settings.has("points_reward") ? settings.get("points_reward").getAsInt() : 0));
        }
        order.addProperty("id", nextOrderId++);
        order.addProperty("status", "new");
        order.addProperty("payment_solution", payment);
        order.addProperty("created_at", java.time.Instant.now().toString());
        for (String field : new String[]{"delivery_type", "street", "city", "country"}) {
            if (checkout.has(field) && !order.has(field)) {
                order.add(field, checkout.get(field));
            }
        }
        JsonArray lines = new JsonArray();
        for (Line line : cart) {
            JsonObject saved = new JsonObject();
            saved.addProperty("product_id", line.productId);
            if (line.sizeId != null) {
                saved.addProperty("size_id", line.sizeId);
            }
            saved.addProperty("quantity", line.quantity);
            lines.add(saved);
        }
        order.add("lines", lines);
        orders.computeIfAbsent(userId, id -> new ArrayList<>()).add(order);
        cart.clear();
        checkouts.remove(token + "/" + shopId);
        return forOrderList(order);
    }

    /**
     * Keeps what the process-order screen sent with the cart (its "cart" object: delivery type and
     * location, discount_id, drop-down options, from_user, custom_fields) for the order placed next.
     */
    synchronized void setChoices(String token, long shopId, JsonObject cart) {
        choices.put(token + "/" + shopId, cart.deepCopy());
    }

    /**
     * The order's delivery type and total with the choices: less the gadget discount's percent of the items, plus
     * the delivery option named "delivery" when delivered ("delivery_price") and the chosen
     * drop-down options' prices ("custom_options"); the note ("text") and the custom fields with
     * their titles are kept with the order.
     */
    private void addChoices(long shopId, JsonObject chosen, JsonObject order) {
        if (chosen == null) {
            return;
        }
        JsonObject settings = settings(shopId);
        float total = order.get("total_price").getAsFloat();
        JsonObject discount = TakeAwayRoutes.has(chosen, "discount_id") ? child(shops.get(shopId).get("discounts"), chosen.get("discount_id").getAsLong()) : null;
        if (discount != null) {
            total -= total * discount.get("percent").getAsFloat() / 100;
        }
        if (TakeAwayRoutes.has(chosen, "delivery_type")) {
            order.add("delivery_type", chosen.get("delivery_type"));
        }
        if (TakeAwayRoutes.has(chosen, "delivery_type") && "delivery".equals(chosen.get("delivery_type").getAsString()) && settings.has("delivery_options")) {
            for (JsonElement option : settings.getAsJsonArray("delivery_options")) {
                if ("delivery".equals(option.getAsJsonObject().get("name").getAsString())) {
                    order.addProperty("delivery_price", price(option.getAsJsonObject()));
                    total += price(option.getAsJsonObject());
                }
            }
        }
        JsonArray customOptions = new JsonArray();
        if (TakeAwayRoutes.has(chosen, "options")) {
            for (Map.Entry<String, JsonElement> picked : chosen.getAsJsonObject("options").entrySet()) {
                JsonObject dropDown = child(settings.get("take_away_drop_downs"), Long.parseLong(picked.getKey()));
                JsonObject option = dropDown == null ? null : child(dropDown.get("options"), picked.getValue().getAsLong());
                if (option != null) {
                    JsonObject customOption = new JsonObject();
                    customOption.add("dropdown_name", dropDown.get("name"));
                    customOption.add("option_name", option.get("option"));
                    customOption.addProperty("price", price(option));
                    customOptions.add(customOption);
                    total += price(option);
                }
            }
        }
        order.add("custom_options", customOptions);
        JsonArray customFields = new JsonArray();
        if (TakeAwayRoutes.has(chosen, "custom_fields")) {
            for (Map.Entry<String, JsonElement> value : chosen.getAsJsonObject("custom_fields").entrySet()) {
                JsonObject field = child(settings.get("custom_order_fields"), Long.parseLong(value.getKey()));
                if (field != null && !value.getValue().getAsString().isEmpty()) {
                    JsonObject kept = field.deepCopy();
                    kept.add("value", value.getValue());
                    customFields.add(kept);
                }
            }
        }
        order.add("custom_fields", customFields);
        if (TakeAwayRoutes.has(chosen, "from_user")) {
            order.add("text", chosen.get("from_user"));
        }
        order.addProperty("total_price", Math.round(total * 100) / 100f);
    }

    /** Stores the delivery and payment the checkout chose, for the payment call that follows. */
    synchronized void checkout(String token, long shopId, JsonObject delivery) {
        if (cart(token, shopId).isEmpty()) {
            throw new Router.ApiError(422, "cart_empty", "The cart is empty");
        }
        checkouts.put(token + "/" + shopId, delivery);
    }

    /** The user's orders of the last "week", "month" or of "all" time, newest first. */
    synchronized JsonArray orders(long userId, String period) {
        long days = "week".equals(period) ? 7 : "month".equals(period) ? 31 : Long.MAX_VALUE / 100000;
        java.time.Instant since = java.time.Instant.now().minus(java.time.Duration.ofDays(days));
        JsonArray answer = new JsonArray();
        List<JsonObject> mine = orders.getOrDefault(userId, new ArrayList<>());
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (java.time.Instant.parse(mine.get(i).get("created_at").getAsString()).isAfter(since)) {
                answer.add(forOrderList(mine.get(i)));
            }
        }
        return answer;
    }

    /** Puts the lines of the user's order back into the session's cart; null when there is no such order. */
    synchronized JsonObject reorder(String token, long shopId, long userId, long orderId) {
        for (JsonObject order : orders.getOrDefault(userId, new ArrayList<>())) {
            if (order.get("id").getAsLong() == orderId) {
                for (JsonElement element : order.getAsJsonArray("lines")) {
                    JsonObject line = element.getAsJsonObject();
                    add(token, shopId, line.get("product_id").getAsLong(),
                            line.has("size_id") ? line.get("size_id").getAsLong() : null, new ArrayList<>(), null,
                            line.get("quantity").getAsInt(), false);
                }
                return cartOrder(token, shopId);
            }
        }
        return null;
    }

    private static JsonObject forOrderList(JsonObject order) {
        JsonObject copy = order.deepCopy();
        copy.remove("lines");
        return copy;
    }

    // endregion

    private JsonObject order(long shopId, List<Line> lines) {
        JsonObject settings = settings(shopId);
        JsonObject order = new JsonObject();
        JsonArray widgets = new JsonArray();
        widgets.add(shopId);
        order.add("widgets", widgets);
        order.addProperty("tax_percent", settings.has("tax_percent") ? settings.get("tax_percent").getAsFloat() : 0);
        order.addProperty("tax_is_included", isTrue(settings, "tax_is_included"));
        if (settings.has("tax_title")) {
            order.add("tax_title", settings.get("tax_title"));
        }
        JsonArray array = new JsonArray();
        float total = 0;
        for (Line line : lines) {
            JsonObject item = items.get(shopId).get(line.productId);
            JsonObject size = line.sizeId == null ? null : child(item.get("priced_sizes"), line.sizeId);
            float unitPrice = line.customPrice != null ? line.customPrice : size != null ? price(size) : price(item);
            JsonObject orderItem = new JsonObject();
            orderItem.addProperty("item_id", line.id);
            orderItem.addProperty("item_type", size != null ? "size" : "product");
            orderItem.add("product", forApp(item));
            if (size != null) {
                orderItem.add("size", size.deepCopy());
            }
            orderItem.addProperty("price", unitPrice);
            orderItem.addProperty("initial_price", size == null && item.has("initial_price")
                    ? item.get("initial_price").getAsFloat() : unitPrice);
            orderItem.addProperty("discount", size == null && line.customPrice == null ? discount(item) : 0);
            orderItem.addProperty("quantity", line.quantity);
            boolean available = isAvailable(item);
            orderItem.addProperty("available", available);
            float lineTotal = unitPrice * line.quantity;
            JsonArray subs = new JsonArray();
            for (Map.Entry<Long, Long> sub : line.subproductLineIds.entrySet()) {
                JsonObject subproduct = subproduct(item, sub.getValue());
                int quantity = line.subproducts.get(sub.getValue());
                JsonObject subItem = new JsonObject();
                subItem.addProperty("item_id", sub.getKey());
                subItem.addProperty("item_type", "subproduct");
                subItem.add("subproduct", subproduct.deepCopy());
                subItem.addProperty("price", price(subproduct));
                subItem.addProperty("quantity", quantity);
                subItem.addProperty("available", available);
                subs.add(subItem);
                lineTotal += price(subproduct) * quantity;
            }
            orderItem.add("subproducts", subs);
            array.add(orderItem);
            if (available) {
                total += lineTotal;
            }
        }
        order.add("items", array);
        order.addProperty("total_price", Math.round(total * 100) / 100f);
        return order;
    }

    private List<Line> cart(String token, long shopId) {
        if (token == null || token.isEmpty()) {
            throw new Router.ApiError(400, "bad_request", "api_session_token is missing");
        }
        return carts.computeIfAbsent(token, t -> new HashMap<>()).computeIfAbsent(shopId, s -> new ArrayList<>());
    }

    private static int quantityInCart(List<Line> cart, long productId) {
        int quantity = 0;
        for (Line line : cart) {
            if (line.productId == productId) {
                quantity += line.quantity;
            }
        }
        return quantity;
    }

    private JsonObject settings(long shopId) {
        JsonObject shop = shops.get(shopId);
        return shop.has("settings") ? shop.getAsJsonObject("settings") : new JsonObject();
    }

    /** The most of the item one order may hold: its stock and its per-order maximum, in packs. */
    private static int maxQuantity(JsonObject item) {
        int max = Integer.MAX_VALUE;
        if (!isTrue(item, "remaining_qty_not_limited")) {
            max = forCalculations(item, "remaining_qty");
        }
        if (item.has("max_qty_per_order") && !item.get("max_qty_per_order").isJsonNull()) {
            max = Math.min(max, forCalculations(item, "max_qty_per_order"));
        }
        return max;
    }

    /** A count of pieces in whole packs. */
    private static int forCalculations(JsonObject item, String field) {
        int pieces = item.has(field) ? item.get(field).getAsInt() : 0;
        int inPack = item.has("pieces_in_pack") ? Math.max(1, item.get("pieces_in_pack").getAsInt()) : 1;
        return pieces / inPack;
    }

    private static boolean isAvailable(JsonObject item) {
        return !item.has("deleted_at") && (!item.has("status")
                || "available".equals(item.getAsJsonObject("status").get("name").getAsString()))
                && maxQuantity(item) > 0;
    }

    /** The percent the price is below the initial price, to one decimal; 0 when it isn't. */
    private static float discount(JsonObject item) {
        if (isCategory(item) || !item.has("initial_price")) {
            return 0;
        }
        float initial = item.get("initial_price").getAsFloat();
        float price = price(item);
        return initial > price ? Math.round((initial - price) * 1000 / initial) / 10f : 0;
    }

    /** A copy as the app reads it, with the counts it calculates with. */
    static JsonObject forApp(JsonObject item) {
        JsonObject copy = item.deepCopy();
        if (!isCategory(item)) {
            copy.addProperty("remaining_qty_for_calculations", forCalculations(item, "remaining_qty"));
            copy.addProperty("max_qty_per_order_for_calculations", forCalculations(item, "max_qty_per_order"));
            copy.addProperty("discount", discount(item));
        }
        return copy;
    }

    private static JsonObject page(List<JsonObject> found, int page, int perPage) {
        perPage = Math.max(1, perPage);
        JsonArray array = new JsonArray();
        for (int i = Math.max(0, (page - 1) * perPage); i < Math.min(found.size(), page * perPage); i++) {
            array.add(forApp(found.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.add("items", array);
        answer.addProperty("total_pages_count", (found.size() + perPage - 1) / perPage);
        return answer;
    }

    private boolean isBelow(long shopId, JsonObject item, Long categoryId) {
        for (Long parent = parentId(item); ; parent = parentId(items.get(shopId).get(parent))) {
            if (categoryId == null || categoryId.equals(parent)) {
                return true;
            }
            if (parent == null || !items.get(shopId).containsKey(parent)) {
                return false;
            }
        }
    }

    private static boolean isChildOf(JsonObject item, Long categoryId) {
        return Objects.equals(parentId(item), categoryId);
    }

    /** A category's parent category, an item's category; null at the root. */
    private static Long parentId(JsonObject item) {
        String field = isCategory(item) ? "parent_id" : "category_id";
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsLong() : null;
    }

    private static boolean matches(JsonObject item, String search) {
        if (search == null || search.isEmpty()) {
            return true;
        }
        Predicate<String> holds = field -> item.has(field)
                && item.get(field).getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
        return holds.test("name") || holds.test("subtitle") || holds.test("description");
    }

    private static JsonObject subproduct(JsonObject item, long id) {
        if (item.has("subproducts")) {
            for (JsonElement group : item.getAsJsonArray("subproducts")) {
                JsonObject child = child(group.getAsJsonObject().get("children"), id);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private static JsonObject child(JsonElement list, long id) {
        if (list != null && list.isJsonArray()) {
            for (JsonElement element : list.getAsJsonArray()) {
                if (element.getAsJsonObject().get("id").getAsLong() == id) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String type(JsonObject item) {
        return item.get("type").getAsString();
    }

    private static boolean isCategory(JsonObject item) {
        return "category".equals(type(item));
    }

    private static float price(JsonObject priced) {
        return priced.has("price") ? priced.get("price").getAsFloat() : 0;
    }

    private static boolean isTrue(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() && object.get(name).getAsBoolean();
    }
}
