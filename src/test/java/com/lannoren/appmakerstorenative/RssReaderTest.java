/*
 * Parses two feeds from the test server with RssReader, one RSS and one Atom, collecting each
 * emitted list into its own list. It checks the fields read for one item of each. The RSS item
 * keeps its link, enclosure URL and type, with no image. The Atom entry keeps its title, link
 * href, image and publish time.
 */
package com.lannoren.appmakerstorenative;

import com.lannoren.appmakerstorenative.data.realm.RssItem;
import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.news.RssReader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RssReader: RSS items against Atom entries. */
public class RssReaderTest extends AppTest {

    @Test
    public void rssItemsKeepTheirTextLinkAndEnclosureAtomEntriesTheirHrefAndImage() {
        // The Host is used only for waitFor; the app is not launched.
        Host host = new Host();
        List<RssItem> rss = new ArrayList<>();
        List<RssItem> atom = new ArrayList<>();
        new RssReader().getObservable(sServer.url() + "/feeds/podcast.xml").subscribe(rss::addAll);
        new RssReader().getObservable(sServer.url() + "/feeds/industry.xml").subscribe(atom::addAll);
        // The observables may emit later, so the test polls until both lists have items.
        assertTrue(host.waitFor(() -> !rss.isEmpty() && !atom.isEmpty(), 20000));

        RssItem episode = rss.get(1);
        assertEquals("https://example.com/podcast/1", episode.getLink());
        assertEquals(sServer.url() + "/media/kitchen-talk-1.mp4", episode.getUrl());
        assertEquals("video/mp4", episode.getType());
        assertNull(episode.getUrlImage());

        RssItem entry = atom.get(0);
        assertEquals("Flour prices fall again", entry.getTitle());
        assertEquals("https://example.com/industry/flour", entry.getLink());
        assertEquals(sServer.url() + "/images/news/flour_320x180.png", entry.getUrlImage());
        // The publish date is compared as epoch milliseconds.
        assertEquals(1699500000000L, entry.getPubDateMillis());
    }
}
