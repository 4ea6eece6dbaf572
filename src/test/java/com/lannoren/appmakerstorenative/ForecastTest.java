/*
 * Grants location, opens the local weather gadget and checks that it first reports an unknown
 * location. Once a position is set, it must name the place and show the current figures. Its week
 * tab must then list days from today up to six days ahead.
 */
package com.lannoren.appmakerstorenative;

import android.widget.ListView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertTrue;

/** The forecast gadget at the device's location: the place's name, today's figures and the week's days. */
public class ForecastTest extends AppTest {

    @Test
    public void localWeatherNamesTheLocationAndShowsTodayAndTheWeek() {
        Host host = new Host();
        host.grantLocation();
        host.launch();
        assertTrue(host.waitFor(() -> reveal(host, "Local weather"), 20000));
        tap(host, "Local weather");
        // Before setLocation there is no position, so the gadget must show its unknown-location
        // text.
        assertTrue(host.waitFor(() -> shows(host, "Your location is not known"), 20000));

        host.setLocation(53.55, 9.99);
        assertTrue(host.waitFor(() -> shows(host, "Hamburg, Germany"), 20000));
        assertTrue(screen(host).containsAll(Arrays.asList("Hamburg", "2°", "6.2 W m/s", "101.0 kPa", "High tide", "3.6 m")));

        tap(host, "Week");
        // Day headers are built from the current date in English, as weekday, day number and month
        // name, so the test follows the clock instead of a fixed date.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale.ENGLISH);
        assertTrue(host.waitFor(() -> shows(host, LocalDate.now().format(day)) && shows(host, "Sunrise: 08:12"), 20000));
        ListView week = (ListView) host.top().findViewById(android.R.id.list);
        // Selecting the last row scrolls the list so the day six days after today is laid out and
        // can be found.
        week.setSelection(week.getCount() - 1);
        assertTrue(host.waitFor(() -> shows(host, LocalDate.now().plusDays(6).format(day)), 20000));
    }
}
