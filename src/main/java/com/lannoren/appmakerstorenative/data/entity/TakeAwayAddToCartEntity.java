/*
 * Request body for adding one product to a cart, serialized by Gson together with the API session
 * token and an optional as_new flag. The nested Item starts with quantity 1 and no size. The
 * constructor creates an empty subproduct id list, so callers can add ids without a null check.
 */
package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TakeAwayAddToCartEntity {

    public static class Item {
        @SerializedName("product_id")
        public long productId;

        @SerializedName("priced_size_id")
        public Long pricedSizeId = null;

        @SerializedName("subproduct_ids")
        public ArrayList<Integer> subProductIds;

        @SerializedName("quantity")
        public int quantity = 1;

        @SerializedName("new")
        public boolean isNew;

        @SerializedName("custom_price")
        public Float customPrice;
    }

    public Item item = new Item();

    @SerializedName("api_session_token")
    public String apiSessionToken;

    @SerializedName("as_new")
    public Boolean asNew;

    public TakeAwayAddToCartEntity() {
        item.subProductIds = new ArrayList<>();
    }

}
