package com.lannoren.appmakerstorenative.data.entity;

import java.util.List;

/**
 * The signed-in user's take-away orders of one period, across the app's take-away gadgets.
 */
public class TakeAwayOrdersResponse {
    /**
     * Stays null, not an empty list, when the answer has no orders key.
     */
    public List<TakeAwayOrder> orders;
}
