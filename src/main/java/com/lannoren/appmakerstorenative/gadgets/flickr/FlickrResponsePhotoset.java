/*
 * Gson model of a photoset answer: the status string, the set owner's name and the set's list of
 * photos. Each photo carries its title plus the id, secret, server and farm that identify its
 * image on Flickr.
 */
package com.lannoren.appmakerstorenative.gadgets.flickr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Flickr's answer to flickr.photosets.getPhotos in JSON.
 */
public class FlickrResponsePhotoset {

    /**
     * Kept as a raw string, so callers compare it themselves before reading photoset.
     */
    @SerializedName("stat")
    private String status;
    private Photoset photoset;

    public String getStatus() {
        return status;
    }

    public Photoset getPhotoset() {
        return photoset;
    }

    public static class Photoset {
        @SerializedName("ownername")
        private String nickname;
        /**
         * This list is null when the JSON has no photo array.
         */
        @SerializedName("photo")
        private ArrayList<FlickerPhoto> flickerPhotoArrayList;

        public String getNickname() {
            return nickname;
        }

        public ArrayList<FlickerPhoto> getFlickerPhotoArrayList() {
            return flickerPhotoArrayList;
        }
    }

    public static class FlickerPhoto {
        private String id;
        private String secret;
        private String server;
        /**
         * farm is read as a number, unlike id and server, which are read as strings.
         */
        private int farm;
        private String title;

        public String getId() {
            return id;
        }

        public String getSecret() {
            return secret;
        }

        public String getServer() {
            return server;
        }

        public int getFarm() {
            return farm;
        }

        public String getTitle() {
            return title;
        }
    }
}
