// Stands in for the feed hosts that the news, telegram and podcasts gadgets read: renders the
// "feeds" of demo-app.json as RSS 2.0 or Atom at /feeds/<name>, and serves the podcast episodes
// that their enclosures name under /media/.
package com.lannoren.appmakerstorenative.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class FeedRoutes {

    private final JsonObject feeds;
    /** Episode path ("/media/x.mp3") to its enclosure. */
    private final Map<String, JsonObject> media = new HashMap<>();

    private FeedRoutes(JsonObject feeds, String baseUrl) {
        this.feeds = feeds;
        for (Map.Entry<String, JsonElement> feed : feeds.entrySet()) {
            for (JsonElement item : feed.getValue().getAsJsonObject().getAsJsonArray("items")) {
                JsonObject enclosure = item.getAsJsonObject().getAsJsonObject("enclosure");
                if (enclosure != null && enclosure.get("url").getAsString().startsWith(baseUrl)) {
                    media.put(enclosure.get("url").getAsString().substring(baseUrl.length()), enclosure);
                }
            }
        }
    }

    /** {@code data} is the text of demo-app.json with "{base}" already replaced by {@code baseUrl}. */
    static void register(Router router, String data, String baseUrl) {
        JsonObject root = JsonParser.parseString(data).getAsJsonObject();
        FeedRoutes routes = new FeedRoutes(root.has("feeds") ? root.getAsJsonObject("feeds") : new JsonObject(), baseUrl);
        router.add("GET", "/feeds/{name}", routes::feed);
        router.add("GET", "/media/{name}", routes::episode);
    }

    private Router.Reply feed(Router.Call call) {
        JsonObject feed = feeds.getAsJsonObject(call.param("name"));
        if (feed == null) {
            throw new Router.ApiError(404, "not_found", "No feed " + call.param("name"));
        }
        boolean atom = "atom".equals(feed.get("format").getAsString());
        String xml = atom ? atom(feed) : rss(feed);
        return new Router.Reply(200, (atom ? "application/atom+xml" : "application/rss+xml") + "; charset=utf-8",
                xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The episode's bytes, as long as its enclosure says. */
    private Router.Reply episode(Router.Call call) {
        JsonObject enclosure = media.get("/media/" + call.param("name"));
        if (enclosure == null) {
            throw new Router.ApiError(404, "not_found", "No episode " + call.param("name"));
        }
        // The body is a counting byte pattern of exactly the enclosure's declared length, not
        // audio, unlike a real podcast host, which serves the recorded episode file.
        byte[] bytes = new byte[enclosure.get("length").getAsInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        return new Router.Reply(200, enclosure.get("type").getAsString(), bytes);
    }

    private static String rss(JsonObject feed) {
        SimpleDateFormat format = utc("EEE, d MMM yyyy HH:mm:ss z");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
                + " xmlns:media=\"http://search.yahoo.com/mrss/\">\n<channel>\n");
        element(xml, "title", feed, "title");
        element(xml, "link", feed, "link");
        for (JsonElement element : feed.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            xml.append("<item>\n");
            element(xml, "title", item, "title");
            element(xml, "link", item, "link");
            element(xml, "description", item, "description");
            element(xml, "content:encoded", item, "content");
            if (item.has("date")) {
                xml.append("<pubDate>").append(format.format(new Date(item.get("date").getAsLong() * 1000))).append("</pubDate>\n");
            }
            if (item.has("image")) {
                xml.append("<media:thumbnail url=\"").append(escape(item.get("image").getAsString())).append("\"/>\n");
            }
            if (item.has("enclosure")) {
                JsonObject enclosure = item.getAsJsonObject("enclosure");
                xml.append("<enclosure url=\"").append(escape(enclosure.get("url").getAsString()))
                        .append("\" type=\"").append(escape(enclosure.get("type").getAsString()))
                        .append("\" length=\"").append(enclosure.get("length").getAsLong()).append("\"/>\n");
            }
            xml.append("</item>\n");
        }
        return xml.append("</channel>\n</rss>\n").toString();
    }

    private static String atom(JsonObject feed) {
        SimpleDateFormat format = utc("yyyy-MM-dd'T'HH:mm:ss'Z'");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<feed xmlns=\"http://www.w3.org/2005/Atom\">\n");
        element(xml, "title", feed, "title");
        xml.append("<link href=\"").append(escape(feed.get("link").getAsString())).append("\"/>\n");
        for (JsonElement element : feed.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            xml.append("<entry>\n");
            element(xml, "title", item, "title");
            xml.append("<link href=\"").append(escape(item.get("link").getAsString())).append("\"/>\n");
            if (item.has("image")) {
                xml.append("<link rel=\"enclosure\" type=\"image/png\" href=\"")
                        .append(escape(item.get("image").getAsString())).append("\"/>\n");
            }
            element(xml, "summary", item, "description");
            if (item.has("date")) {
                xml.append("<updated>").append(format.format(new Date(item.get("date").getAsLong() * 1000))).append("</updated>\n");
            }
            xml.append("</entry>\n");
        }
        return xml.append("</feed>\n").toString();
    }

    private static void element(StringBuilder xml, String name, JsonObject from, String key) {
        if (from.has(key)) {
            xml.append('<').append(name).append('>').append(escape(from.get(key).getAsString()))
                    .append("</").append(name).append(">\n");
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
