/*
 * Keeps the local Realm cart in step with take-away orders and with single add and remove taps on
 * products. Each cart row is a RealmCart holding a product id, a count, a pack quantity and a list
 * of widget ids. updateCart and updatePromoCart replace all rows tagged with a widget id by rows
 * built from orders, while addProduct and removeProduct change one row found by product id. Each
 * write runs in its own transaction on the Realm passed in.
 */
package com.lannoren.appmakerstorenative.managers;

import android.support.v4.util.LongSparseArray;

import com.lannoren.appmakerstorenative.data.entity.OrderItem;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.realm.RealmCart;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

public class CartController {

    /**
     * Created lazily on the first getInstance call and kept from then on.
     */
    private static CartController sInstance;

    public static CartController getInstance() {
        if (sInstance == null) {
            sInstance = new CartController();
        }
        return sInstance;
    }

    public void updateCart(final TakeAwayOrder order, final Realm realm, final long gadgetId) {
        // A null order leaves the stored cart untouched rather than clearing it.
        if (order == null) {
            return;
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting and inserting inside one transaction means listeners see only the
                // finished cart, and an exception in either step rolls both back.
                removeOldProducts(realm, gadgetId);

                addProducts(order, realm, gadgetId);
            }
        });
    }

    private void removeOldProducts(Realm realm, long gadgetId) {
        // Matches any row whose addedWidgetIds list contains gadgetId, through RealmLong's value
        // field.
        RealmResults<RealmCart> cartItems = realm.where(RealmCart.class)
                .equalTo("addedWidgetIds.value", gadgetId)
                .findAll();
        cartItems.deleteAllFromRealm();
    }

    private void addProducts(TakeAwayOrder order, Realm realm, long gadgetId) {
        List<OrderItem> items = order.items;
        List<Long> orderWidgets = order.widgets;

        // An order with no items or no widget list adds nothing, so after removeOldProducts that
        // widget's cart stays empty.
        if (items != null && !items.isEmpty() && orderWidgets != null) {

            LongSparseArray<RealmCart> mergedMap = new LongSparseArray<>();

            for (OrderItem orderItem : items) {
                RealmTakeAwayItem item = orderItem.product;
                if (item != null) {
                    int quantity = orderItem.quantity;

                    // Limits apply only to products that are available and limited in stock; other
                    // items keep the requested quantity.
                    if (orderItem.available && !item.isQuantityNotLimited()) {

                        final int maxQuantity = item.getMaxAvailableQuantity();
                        // A limited product with none left is dropped from the cart.
                        if (maxQuantity == 0) {
                            continue;
                        }

                        // Integer.MAX_VALUE counts as no limit; otherwise a request for 7 with 4
                        // in stock becomes 4.
                        if (maxQuantity < Integer.MAX_VALUE && quantity > maxQuantity) {
                            quantity = maxQuantity;
                        }
                    }

                    RealmCart mapProduct = mergedMap.get(item.getId());
                    // Repeated lines for the same product are merged by adding their counts, so
                    // lines of 2 and 3 give one row of 5.
                    if (mapProduct != null) {
                        quantity += mapProduct.getCount();
                    }

                    RealmList<RealmLong> addedWidgetIds = new RealmList<>();
                    // Each row is tagged with every widget id listed on the order, not with
                    // gadgetId.
                    for (Long widgetId : orderWidgets) {
                        addedWidgetIds.add(new RealmLong(widgetId));
                    }

                    RealmCart cartItem = new RealmCart(item.getId(), addedWidgetIds, quantity, item.getQuantityInPack());
                    mergedMap.put(item.getId(), cartItem);
                }
            }

            // Rows are written only after merging, so each product is written once per order.
            for (int i = 0; i < mergedMap.size(); i++) {
                realm.insertOrUpdate(mergedMap.valueAt(i));
            }
        }
    }

    public void updatePromoCart(final List<TakeAwayOrder> carts, final Realm realm, final long gadgetId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Old rows are cleared once, then each order adds its rows. Merging happens only
                // within an order, and rows from later orders are written after those of earlier
                // ones.
                removeOldProducts(realm, gadgetId);

                for (TakeAwayOrder order : carts) {
                    addProducts(order, realm, gadgetId);
                }
            }
        });
    }

    public int getTotalCount(Realm realm, long gadgetId) {
        // Realm's sum returns a Number, which is zero when no row matches.
        return realm.where(RealmCart.class)
                .equalTo("addedWidgetIds.value", gadgetId)
                .sum("count")
                .intValue();
    }

    public int getTotalProductCount(Realm realm, long gadgetId, long productId) {
        // Sums every row for the product, whatever widget ids it carries.
        return realm.where(RealmCart.class)
                .equalTo("productId", productId)
                .sum("count")
                .intValue();
    }

    public void removeProduct(Realm realm, final long gadgetId, final RealmTakeAwayItem product) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                long productId = product.getId();

                RealmCart cartItem = realm.where(RealmCart.class)
                        .equalTo("productId", productId)
                        .findFirst();

                if (cartItem != null) {
                    // The row is kept with count 0 rather than deleted, so a later addProduct
                    // starts it again at the base quantity.
                    cartItem.setCount(0);
                }
            }
        });
    }

    public void addProduct(Realm realm, final long gadgetId, final RealmTakeAwayItem product, boolean isAdditional) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                long productId = product.getId();
                int qtyInPack = product.getQuantityInPack();
                // A product without a base quantity steps from 1.
                int baseQty = (product.getBaseQty() == null) ? 1 : product.getBaseQty();

                RealmCart cartItem = realm.where(RealmCart.class)
                        .equalTo("productId", productId)
                        .findFirst();
                // A decrement for a product that is not in the cart does nothing.
                if (cartItem == null) {
                    if (isAdditional) {
                        RealmList<RealmLong> addedWidgetIds = new RealmList<RealmLong>();
                        addedWidgetIds.add(new RealmLong(gadgetId));

                        cartItem = new RealmCart(productId, addedWidgetIds, baseQty, qtyInPack);
                        realm.insertOrUpdate(cartItem);
                    }
                } else {
                    // The pack size is refreshed from the product on every tap.
                    cartItem.setQuantityInPack(qtyInPack);

                    int count = cartItem.getCount();
                    // With a base of 3, an add on a new or zeroed row gives 3, then 4. A decrement
                    // from 4 gives 3, and from 3 or less gives 0. Adding leaves a negative count
                    // as it is.
                    if (isAdditional) {
                        if (count == 0) {
                            cartItem.setCount(baseQty);
                        } else if (count > 0) {
                            cartItem.setCount(count + 1);
                        }
                    } else {
                        if (count <= baseQty) {
                            cartItem.setCount(0);
                        } else {
                            cartItem.setCount(count - 1);
                        }
                    }
                }
            }
        });
    }
}
