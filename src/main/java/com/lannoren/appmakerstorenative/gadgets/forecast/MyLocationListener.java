/*
 * Listens for device location and, on the first fix, asks a geocoding web API through Retrofit for
 * the place at those coordinates. On an "OK" reply it builds a RealmForecastItem from city,
 * region, country and the coordinates, and hands it to the callback. The stored latitude and
 * longitude are both the request guard and the item's coordinates. A success keeps them, so later
 * fixes are ignored, while a failure resets them so the next fix retries.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.lannoren.appmakerstorenative.data.entity.GoogleMapApiResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmForecastItem;
import com.lannoren.appmakerstorenative.data.network.GoogleMapApi;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MyLocationListener implements LocationListener, Callback<GoogleMapApiResponse> {

	/**
	 * May be null. In that case success builds the item but delivers it nowhere.
	 */
	private ForecastLocationCallback mCallback;
	private double mLatitude = -1;
	private double mLongitude = -1;

	interface ForecastLocationCallback {
		void onForecastItemReady(RealmForecastItem forecastItem);
	}

	public MyLocationListener(ForecastLocationCallback callback) {
		this.mCallback = callback;
	}

	@Override
	public void onLocationChanged(Location loc) {
		// The device language is sent with the request so that place names can come back in it. An
		// empty language falls back to "en".
		String language = Locale.getDefault().getLanguage();
		if (language.equals("")) {
			language = "en";
		}
		// -1 marks that no location has been received yet; only the first fix is looked up
		if (mLatitude == -1 || mLongitude == -1) {
			mLatitude = loc.getLatitude();
			mLongitude = loc.getLongitude();
			// The geocoding host is a setting (system property "ams.maps.url"), Google's by default.
			RestAdapter restAdapter = new RestAdapter.Builder()
					.setEndpoint(System.getProperty("ams.maps.url", "https://maps.googleapis.com"))
					.build();
			GoogleMapApi googleMapApi = restAdapter.create(GoogleMapApi.class);
			// The call is asynchronous and reports back through this object's success or failure.
			// Coordinates are joined as "lat,lng", so 52.1 and 4.3 become "52.1,4.3".
			googleMapApi.getNameByCoordinates(mLatitude + "," + mLongitude, language, this);
		}

	}

	@Override
	public void onProviderDisabled(String provider) {
	}


	@Override
	public void onProviderEnabled(String provider) {
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void success(GoogleMapApiResponse googleMapApiResponse, Response response1) {
		if ("OK".equals(googleMapApiResponse.getStatus())) {
			String city="";
			String region="";
			String country="";
			// Only the first result is read, and only the first type of each address component
			// decides which field it fills. A later component with the same type overwrites an
			// earlier one.
			for (GoogleMapApiResponse.Results.Address address : googleMapApiResponse.getResults().get(0).getAddressList()) {
				switch (address.getTypes().get(0)) {
					case "locality":
						city=address.getLongName();
						break;
					case "administrative_area_level_1":
						region=address.getLongName();
						break;
					case "country":
						country=address.getLongName();
						break;
				}

			}

			// The title is region, comma, country. If neither is found it is just ", ", and the
			// city stays empty.
			RealmForecastItem forecastCity = new RealmForecastItem(region+", "+country,city, String.valueOf(mLatitude), String.valueOf(mLongitude));

			if (mCallback != null) {
				mCallback.onForecastItemReady(forecastCity);
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {
		// Resetting to the -1 markers lets the next onLocationChanged start a new lookup.
		mLatitude = -1;
		mLongitude = -1;
	}


}
