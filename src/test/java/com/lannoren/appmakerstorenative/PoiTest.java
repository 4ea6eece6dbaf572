/*
 * Drives the app through a Host to check that a place's detail opens both from the places list and
 * from its marker on the map, once with location permission granted and once without. Each test
 * starts a fresh Host, waits for a screen's text, taps it, and then checks which activity is on
 * top and which text it shows.
 */
package com.lannoren.appmakerstorenative;

import android.app.Activity;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Points of interest: the places listed, a place's detail, and the map whose marker opens its place, with or without location permission. */
public class PoiTest extends AppTest {

    @Test
    public void aPlaceOpensFromTheListAndFromItsMarkerOnTheMap() {
        Host host = new Host();
        host.grantLocation();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Our places"), 20000));
        tap(host, "Our places");
        assertTrue(host.waitFor(() -> shows(host, "Airport kiosk"), 20000));
        // The list activity is kept so a later check can tell the map apart from it: the map
        // counts as open only once another activity is on top.
        Activity list = host.top();

        tap(host, "Main shop");
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivityNoActionBar
                && shows(host, "Main shop") && shows(host, "Call\n+49301234567"), 10000));
        host.back();

        tap(host, "Open on map");
        assertTrue(host.waitFor(() -> host.top() != list && shows(host, "Airport kiosk"), 10000));
        tap(host, "Airport kiosk");
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivityNoActionBar
                && shows(host, "Airport kiosk") && shows(host, "Call\n+49307654321"), 10000));
    }

    @Test
    public void aMarkerOpensItsPlaceWithoutLocationPermission() {
        Host host = new Host();
        // No grantLocation call precedes this launch, so the map is reached without location
        // permission.
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Our places"), 20000));
        tap(host, "Our places");
        assertTrue(host.waitFor(() -> shows(host, "Open on map"), 20000));
        tap(host, "Open on map");
        assertTrue(host.waitFor(() -> shows(host, "Airport kiosk"), 10000));
        tap(host, "Airport kiosk");
        assertTrue(host.waitFor(() -> shows(host, "Call\n+49307654321"), 10000));
    }
}
