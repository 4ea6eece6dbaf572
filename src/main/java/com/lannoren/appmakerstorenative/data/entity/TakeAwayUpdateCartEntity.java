/*
 * Request body for updating a cart, serialized by Gson. It holds a Cart with delivery details, an
 * optional discount, per-item quantities, chosen options and custom fields, plus the API session
 * token. Quantities keys products, sizes and subproducts by string id. The add methods create
 * their maps on first use, so options and customFields stay null until something is added.
 */
package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class TakeAwayUpdateCartEntity {


    public static class Quantities {
        public HashMap<String, Integer> products;
        public HashMap<String, Integer> sizes;

        @SerializedName("subproducts")
        public HashMap<String, Integer> subProducts;
    }

    public static class Cart {
        @SerializedName("from_user")
        public String fromUser;

        @SerializedName("delivery_location")
        public DeliveryLocation deliveryLocation;

        @SerializedName("delivery_type")
        public String deliveryType;

        @SerializedName("discount_id")
        public Long discountId;

        @SerializedName("quantities")
        public Quantities quantities = new Quantities();

        public Map<Long, Long> options;

        @SerializedName("custom_fields")
        public HashMap<Long, String> customFields;

        public void addCustomField(long id, String value) {
            if (customFields == null) {
                customFields = new HashMap<>();
            }
            // A second value for the same field id replaces the first.
            customFields.put(id, value);
        }

        /**
         * Keyed by option group, so one group holds one choice: addOption(5, 7) then addOption(5,
         * 9) leaves {5: 9}.
         */
        public void addOption(long optionGroupId, Long id) {
            if (options == null) {
                options = new HashMap<>();
            }
            options.put(optionGroupId, id);
        }

    }

    public Cart cart = new Cart();

    @SerializedName("api_session_token")
    public String apiSessionToken;


}
