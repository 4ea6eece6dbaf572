// Stand-in for the phone's geocoder service (the reverse geocoding behind android.location.Geocoder),
// which Robolectric leaves without addresses: a location's addresses are the places of the backend's
// data file (any object with latitude, longitude and address) within 1 km, the nearest first.
// Its nested RealResultReceiver lets ResultReceiver.send run the framework's own code, which hands
// the result to the receiver's handler (Robolectric's default shadow calls it on the sender's
// thread). Both are registered as shadows in src/test/resources/robolectric.properties.
package com.lannoren.appmakerstorenative.device;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.ResultReceiver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannoren.appmakerstorenative.backend.BackendServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowDataGeocoder {

    private static final float RANGE_METRES = 1000;

    @Implementation
    protected static boolean isPresent() {
        // Always true, unlike Android, where it needs an installed geocoder service.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Coordinates go unchecked, unlike Android, which throws IllegalArgumentException beyond
        // ±90 latitude or ±180 longitude.
        List<Address> found = new ArrayList<>();
        collect(JsonParser.parseString(BackendServer.readData()), latitude, longitude, found);
        found.sort(Comparator.comparingDouble(address -> distance(address, latitude, longitude)));
        return new ArrayList<>(found.subList(0, Math.min(maxResults, found.size())));
    }

    private static void collect(JsonElement element, double latitude, double longitude, List<Address> found) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(child -> collect(child, latitude, longitude, found));
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("latitude") && object.has("longitude") && object.has("address")) {
                Address address = new Address(Locale.getDefault());
                address.setLatitude(object.get("latitude").getAsDouble());
                address.setLongitude(object.get("longitude").getAsDouble());
                address.setAddressLine(0, object.get("address").getAsString());
                if (distance(address, latitude, longitude) <= RANGE_METRES) {
                    found.add(address);
                }
            }
            object.entrySet().forEach(entry -> collect(entry.getValue(), latitude, longitude, found));
        }
    }

    private static float distance(Address address, double latitude, double longitude) {
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), results);
        return results[0];
    }

    /** No methods of its own: the framework's ResultReceiver runs as it is. */
    @Implements(ResultReceiver.class)
    public static class RealResultReceiver {
    }
}
