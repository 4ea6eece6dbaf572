package com.lannoren.appmakerstorenative;

import android.Manifest;
import android.app.job.JobScheduler;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.stamp.StampGeoJobService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A geo-bound stamp card: the nearest place outside every radius, the countdown and geo stamp inside. */
public class StampGeoTest extends AppTest {

    @Test
    public void outsideItShowsTheNearestPlaceAndInsideTheCountdownEndsInAGeoStamp() {
        Host host = new Host();
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GoogleApiClient device = new GoogleApiClient.Builder(host.app()).addApi(LocationServices.API).build();
        LocationServices.FusedLocationApi.setMockLocation(device, location(52.50, 13.38));
        StampTest.open(host, "City walk");
        assertTrue(host.waitFor(() -> screen(host).stream().anyMatch(text ->
                text.contains("The nearest is Pariser Platz 1, Berlin") && text.contains("52.5, 13.38")), 20000));
        assertEquals(1, StampTest.stamps(host));
        assertFalse(shows(host, "Add stamp"));

        LocationServices.FusedLocationApi.setMockLocation(device, location(52.5195, 13.4011));
        assertTrue(host.waitFor(() -> screen(host).stream().anyMatch(text -> text.matches("00:00:\\d\\d")), 20000));
        JobScheduler scheduler = host.app().getSystemService(JobScheduler.class);
        assertTrue(host.waitFor(() -> scheduler.getPendingJob(StampGeoJobService.JOB_ID) != null, 60000));

        StampGeoJobService job = Robolectric.buildService(StampGeoJobService.class).create().get();
        assertTrue(job.onStartJob(null));
        assertTrue(host.waitFor(() -> StampTest.stamps(host) == 2, 20000));
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
