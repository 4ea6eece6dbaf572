package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.GoogleMapApiResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Google's reverse geocoding: the places at "lat,lng", named in the given language. Asynchronous,
 * the answer comes to the callback on the main thread.
 */
public interface GoogleMapApi {

    /**
     * Both coordinates travel in one parameter the caller builds, for example "52.52,13.40".
     */
    @GET("/maps/api/geocode/json")
    void getNameByCoordinates(@Query("latlng") String latlng, @Query("language") String language,
                              Callback<GoogleMapApiResponse> callback);
}
