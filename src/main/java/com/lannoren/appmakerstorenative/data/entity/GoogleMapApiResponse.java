package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A reverse geocoding answer: its status ("OK" when places were found) and the places, each with
 * its address parts (city, region, country, ...), named by their types.
 */
public class GoogleMapApiResponse {
    private String status;
    /**
     * Gson leaves this null when the JSON has no results key; check status first.
     */
    private List<Results> results;

    public String getStatus() {
        return status;
    }

    public List<Results> getResults() {
        return results;
    }

    public static class Results {
        @SerializedName("address_components")
        private List<Address> addressList;

        public List<Address> getAddressList() {
            return addressList;
        }

        /**
         * One part of an address, e.g. "Hamburg" of types "locality", "political".
         */
        public static class Address {
            @SerializedName("long_name")
            private String longName;
            /**
             * A part carries several types, as in the example above, so match by membership, not
             * by position.
             */
            private List<String> types;

            public String getLongName() {
                return longName;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
