package com.lannoren.appmakerstorenative.data.entity;

import java.util.List;

/**
 * The current carts of the take-away gadgets a promo gadget shows, one order each.
 */
public class PromoCarts {
    /**
     * Null when the JSON has no "carts" key; Gson leaves the field unset.
     */
    private List<TakeAwayOrder> carts;

    public List<TakeAwayOrder> getCarts() {
        return carts;
    }
}
