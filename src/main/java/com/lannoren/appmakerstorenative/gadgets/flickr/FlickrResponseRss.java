/*
 * SimpleXML model of the feed: rss holds a channel, the channel holds items, and each item yields
 * its titles, the photographer's name and the photo URL. strict = false on every class lets the
 * parser skip elements that are not mapped here.
 */
package com.lannoren.appmakerstorenative.gadgets.flickr;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * Flickr's public feed in RSS 2.0 (format "rss_200"), read by SimpleXML.
 */
@Root(name = "rss", strict = false)
public class FlickrResponseRss {

    /**
     * Required by default, so a document without a channel fails to parse rather than giving null.
     */
    @Element(name = "channel")
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * inline because items sit directly inside channel with no wrapper element. required =
         * false leaves the list null, not empty, when the channel has no item.
         */
        @ElementList(entry = "item", inline = true, required = false)
        private List<Item> itemList;

        public List<Item> getItemList() {
            return itemList;
        }
    }

    @Root(name = "item", strict = false)
    public static class Item {
        /** The item's title and its media:title. */
        @ElementList(entry = "title", inline = true, required = false)
        private List<String> list;
        /** media:credit, the photographer's name. */
        @Element(name = "credit", required = false)
        private String nickname;
        /** media:content, the photo. */
        @Element(name = "content")
        private Content content;

        public List<String> getList() {
            return list;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Never null after a successful parse, since content is required and any item without it
         * makes the whole feed fail.
         */
        public Content getContent() {
            return content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * The url attribute is required as well, so a content element without it fails the parse.
         */
        @Attribute(name = "url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
