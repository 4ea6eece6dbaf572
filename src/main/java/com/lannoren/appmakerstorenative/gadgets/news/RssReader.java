/*
 * Downloads a feed with Jsoup's XML parser and turns each entry into an RssItem. getObservable
 * fetches on the io scheduler and looks for RSS <item> elements, falling back to Atom <entry>
 * elements, and records that choice in mIsAtom. The map stage runs on the Android main thread and
 * reads the same flag to send every element to getAtomItem or getRssItem. Both converters fill a
 * fresh RssItem with title, description, link, image and publication date, and getRssItem also
 * copies content:encoded and enclosure data.
 */
package com.lannoren.appmakerstorenative.gadgets.news;

import android.text.TextUtils;

import com.lannoren.appmakerstorenative.data.realm.RssItem;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.RfcDateTimeParser;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * Reads an RSS or Atom feed into RssItem objects. The instance remembers which format the last
 * loaded feed used.
 */
public class RssReader {
    /**
     * Jsoup selector for the namespaced <content:encoded> element; in Jsoup's syntax a '|' stands
     * for the ':' between prefix and tag name, as in MEDIA_THUMBNAIL and MEDIA_CONTENT.
     */
    public static final String CONTENT = "content|encoded";

    private static final String IMAGE = "image";
    private static final String URL = "url";
    private static final String MEDIA_THUMBNAIL = "media|thumbnail";
    private static final String MEDIA_CONTENT = "media|content";
    private static final String PUB_DATE = "pubDate";
    private static final String LINK = "link";
    private static final String DESCRIPTION = "description";
    private static final String TITLE = "title";
    private static final String CATEGORY = "category";

    /**
     * Parses RSS pubDate text made of weekday name, day, month name, year, time and zone; the
     * English locale lets day and month names match whatever the device language is.
     */
    private SimpleDateFormat mRssDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
    private SimpleDateFormat mAtomDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);

    /**
     * True when the last fetched document had no <item> elements; written in the fetch callable
     * and read in the map step of the same chain.
     */
    private boolean mIsAtom;

    public RssReader() {
        //SimpleDateFormat must be in UTC to convert Zulu correctly
        mAtomDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public Flowable<List<RssItem>> getObservable(String url) {
        return Flowable.fromCallable(() -> {
            // The XML parser keeps prefixed tag names such as content:encoded, and the fetched url
            // becomes the document base URI that absUrl resolves against.
            Document rssDocument = Jsoup.connect(url)
                    .timeout(10 * 1000)// 10 seconds
                    .ignoreContentType(true) // to parse atom/rss xml
                    .parser(Parser.xmlParser())
                    .get();

            Elements elements =rssDocument.select("item");
            mIsAtom = false;
            // A feed with neither element type ends with an empty Elements list, so the map step
            // returns an empty list.
            if (ListUtils.isEmpty(elements)) {
                // This flag is set again on every call, so it follows the latest feed.
                mIsAtom = true;
                elements = rssDocument.select("entry");
            }

            return elements;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(elements -> {
                    // One RssItem per element, in document order; the flag picks a single
                    // converter for the whole list.
                    List<RssItem> rssItems = new ArrayList<>();
                    for(Element element : elements) {
                        if(mIsAtom) {
                            rssItems.add(getAtomItem(element));
                        } else {
                            rssItems.add(getRssItem(element));
                        }
                    }
                    return rssItems;
                });
    }

    private RssItem getAtomItem(Element item) {
        RssItem rssItem = new RssItem();

        String title = item.select(TITLE).first().text();
        String description = null;
        Element summary = item.select("summary").first();
        if(summary != null) {
            description = summary.text();
        }
        String link = null;
        Elements links = item.select("link");
        if(!links.isEmpty()) {
            // absUrl turns a relative href into an absolute one against the base URI, and yields
            // an empty string when that cannot be done.
            link = links.first().absUrl("href");
        }

        String image = null;
        // Only a <link> whose type attribute is exactly image/png supplies the image.
        Elements media = item.select("link[type=image/png]");
        if(!ListUtils.isEmpty(media)) {
            image = media.first().absUrl("href");
        }

        String pubDate = null;
        Elements pubDates = item.select("updated");
        if(!pubDates.isEmpty()) {
            pubDate = pubDates.first().text();

            if(!TextUtils.isEmpty(pubDate)) {
                // Atom timestamps go through RfcDateTimeParser; a null result leaves pubDateMillis
                // unset, while the raw text is still stored below.
                Date date = RfcDateTimeParser.parseDateString(pubDate);
                if(date != null) {
                    rssItem.setPubDateMillis(date.getTime());
                }
            }
        }

        rssItem.setTitle(title);
        rssItem.setDescription(description);
        rssItem.setLink(link);
        rssItem.setUrlImage(image);
        rssItem.setPubDate(pubDate);

        return rssItem;
    }

    private RssItem getRssItem(Element item) {
        RssItem rssItem = new RssItem();

        // A missing <title> leaves the title null.
        Element titleEl = item.select(TITLE).first();
        String title = titleEl != null ? titleEl.text() : null;

        // Element.attr returns an empty string for a missing attribute, so type and url become ""
        // rather than null when content:encoded lacks them.
        Element contentEnc = item.select(CONTENT).first();
        if(contentEnc != null) {
            rssItem.setContent(contentEnc.text());
            rssItem.setContentType(contentEnc.attr("type"));
            rssItem.setContentUrl(contentEnc.attr("url"));
        }

        Element descriptionEl = item.select(DESCRIPTION).first();
        if(descriptionEl != null) {
            rssItem.setDescription(descriptionEl.text());
        }

        Elements links = item.select(LINK);
        if(!links.isEmpty()) {
            // RSS carries the URL as element text, whereas the Atom path reads the href attribute.
            rssItem.setLink(links.first().text());
        }

        String image = null;
        // Image priority is media:thumbnail, then media:content, then <image>; Elements.attr takes
        // url from the first matching element that has it, giving "" when none does.
        if(!item.select(MEDIA_THUMBNAIL).isEmpty()) {
            image = item.select(MEDIA_THUMBNAIL).attr(URL);
        } else if(!item.select(MEDIA_CONTENT).isEmpty()) {
            image = item.select(MEDIA_CONTENT).attr(URL);
        } else if(!item.select(IMAGE).isEmpty()) {
            image = item.select(IMAGE).attr(URL);
        }

        String pubDate = null;
        Elements pubDates = item.select(PUB_DATE);
        if(!pubDates.isEmpty()) {
            pubDate = pubDates.first().text();

            if(!TextUtils.isEmpty(pubDate)) {
                try {
                    // On a ParseException only the millisecond value is skipped; the pubDate text
                    // is still set below.
                    Date date = mRssDateFormat.parse(pubDate);
                    rssItem.setPubDateMillis(date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        rssItem.setTitle(title);
        rssItem.setUrlImage(image);
        rssItem.setPubDate(pubDate);

        Elements enclosures = item.select("enclosure");
        if(!enclosures.isEmpty()) {
            Element enclosureFirst = enclosures.first();
            rssItem.setEnclosureType(enclosureFirst.attr("type"));
            rssItem.setEnclosureUrl(enclosureFirst.attr("url"));
        }

        return rssItem;
    }
}
