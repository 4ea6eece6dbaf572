/*
 * Retrofit 1 endpoints for Flickr; both methods answer asynchronously through a Callback instead
 * of returning a value.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.gadgets.flickr.FlickrResponsePhotoset;
import com.lannoren.appmakerstorenative.gadgets.flickr.FlickrResponseRss;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Flickr's public photo feed (RSS) and its REST API's photoset call.
 */
public interface FlickerApi {

    /**
     * The public photo feed; id, lang and format are added as query values.
     */
    @GET("/services/feeds/photos_public.gne")
    void getFlickerItemsByRSS(@Query("id") String id, @Query("lang") String lang, @Query("format") String format,
                              Callback<FlickrResponseRss> callback);

    /**
     * The fixed query in the path always asks for JSON with owner names; apiKey and photosetId are
     * appended to it.
     */
    @GET("/services/rest/?method=flickr.photosets.getPhotos&extras=owner_name&format=json&nojsoncallback=1")
    void getFlickerItemsByPhotoset(@Query("api_key") String apiKey, @Query("photoset_id") String photosetId,
                                   Callback<FlickrResponsePhotoset> callback);
}
