package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * How many items an add-to-cart or remove-from-cart call put in or took out.
 */
public class TakeAwayAddToCartResponse {
    /**
     * Each count defaults to 0 when the answer leaves its key out.
     */
    @SerializedName("items_added")
    public int itemsAdded;
    @SerializedName("items_removed")
    public int itemsRemoved;
}
