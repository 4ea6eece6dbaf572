/*
 * Stores one feed entry as a Realm row that can also travel through a Parcel, for example as an
 * Intent or Bundle extra. Setters fill it in; screens read the title, description, link, image and
 * content, and use getUrl and getType to pick the playable media. writeToParcel and the Parcel
 * constructor carry all fourteen fields in one fixed order.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.RealmObject;

/**
 * One RSS or Atom entry of a news, telegram or podcast feed, stored under its gadget and parent
 * item. A podcast's media is the enclosure, else the encoded content's url.
 */
public class RssItem extends RealmObject implements Parcelable {
    /**
     * Publication time in milliseconds, set apart from the raw pubDate text; nothing here derives
     * one from the other.
     */
    private long pubDateMillis;
    /**
     * Ids tying the entry to its parent item and gadget; they are only written here, never read.
     */
    private long parentId;
    private long gadgetId;
    private String contentType;
    private String contentUrl;
    private String urlImage;
    private String author;
    private String title;
    private String description;
    private String link;
    private String pubDate;
    private String content;
    private String enclosureUrl;
    private String enclosureType;

    public RssItem() {
    }

    public long getPubDateMillis() {
        return pubDateMillis;
    }

    public void setPubDateMillis(long pubDateMillis) {
        this.pubDateMillis = pubDateMillis;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnclosureUrl(String enclosureUrl) {
        this.enclosureUrl = enclosureUrl;
    }

    public void setEnclosureType(String enclosureType) {
        this.enclosureType = enclosureType;
    }

    /**
     * The enclosure wins whenever its url is non-empty. For example, an empty enclosureUrl with
     * contentUrl "a.mp3" gives "a.mp3", and a null one falls through the same way.
     */
    public String getUrl() {
        return TextUtils.isEmpty(enclosureUrl) ? contentUrl : enclosureUrl;
    }

    public String getType() {
        // The type comes from the same source getUrl chose, so the url and the type always
        // describe one media.
        String type = TextUtils.isEmpty(enclosureUrl) ? contentType : enclosureType;
        // An empty type becomes null, so callers only need a null check; for example, enclosureUrl
        // set but enclosureType "" gives null.
        return TextUtils.isEmpty(type) ? null : type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; a new field has to be added at the
        // same position in both.
        dest.writeLong(pubDateMillis);
        dest.writeLong(parentId);
        dest.writeLong(gadgetId);
        dest.writeString(contentType);
        dest.writeString(contentUrl);
        dest.writeString(urlImage);
        dest.writeString(author);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(link);
        dest.writeString(pubDate);
        dest.writeString(content);
        dest.writeString(enclosureUrl);
        dest.writeString(enclosureType);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them and builds a new, unmanaged
     * object that is attached to no Realm.
     */
    protected RssItem(Parcel in) {
        pubDateMillis = in.readLong();
        parentId = in.readLong();
        gadgetId = in.readLong();
        contentType = in.readString();
        contentUrl = in.readString();
        urlImage = in.readString();
        author = in.readString();
        title = in.readString();
        description = in.readString();
        link = in.readString();
        pubDate = in.readString();
        content = in.readString();
        enclosureUrl = in.readString();
        enclosureType = in.readString();
    }

    /**
     * Lets Android rebuild entries, and arrays of them, from a Parcel.
     */
    public static final Creator<RssItem> CREATOR = new Creator<RssItem>() {
        @Override
        public RssItem createFromParcel(Parcel source) {
            return new RssItem(source);
        }

        @Override
        public RssItem[] newArray(int size) {
            return new RssItem[size];
        }
    };
}
