/*
 * Stores one radio entry of a gadget as a Realm object, holding a title, a position and two stream
 * addresses, url and url_ogg, the latter mapped from JSON by Gson. Public getters read through the
 * realmGet$ accessors so a managed Realm proxy's overrides apply. Its title is the text shown in
 * lists.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RealmRadioItemRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class RealmRadioItem extends RealmObject implements RealmItem, RealmListItem, RealmRadioItemRealmProxyInterface {

    @PrimaryKey
    private long id;
    private long gadgetId;
    private String title;
    private int position;
    private String url;
    @SerializedName("url_ogg")
    private String urlOgg;

    /**
     * Must equal the field name "title" for Realm queries or sorts that use it.
     */
    public static final String FIELD_TITLE = "title";

    @Override
    public long getId() {
        return realmGet$id();
    }

    public String getUrlOgg() {
        return realmGet$urlOgg();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public int getPosition() {
        return realmGet$position();
    }

    public long getGadgetId() {
        return realmGet$gadgetId();
    }

    @Override
    public void setGadgetId(long gadgetId) {
        realmSet$gadgetId(gadgetId);
    }

    /**
     * Left empty because every field is a primitive or a string; there are no linked Realm objects
     * to remove before this item is deleted.
     */
    @Override
    public void deleteCascade() {

    }

    /**
     * Injects the Realm object context only when Realm builds the managed proxy subclass; a plain
     * new instance skips it.
     */
    public RealmRadioItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String getListTitle() {
        // Title may be null, and then the list title is null too.
        return getTitle();
    }

    /**
     * Plain field accessors for the proxy interface, overridden on managed instances to hit the
     * database.
     */
    @Override
    public long realmGet$gadgetId() {
        return gadgetId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$urlOgg() {
        return urlOgg;
    }

    @Override
    public void realmSet$gadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$urlOgg(String urlOgg) {
        this.urlOgg = urlOgg;
    }
}
