package com.lannoren.appmakerstorenative.gadgets.facebook;

import java.util.Date;

/**
 * One post of a Facebook page as a row shows it: picture, title (a link when urlTitle is set),
 * text and date (a link when urlDate is set).
 */
public class FacebookItem {

    /**
     * Fixed at construction; there are no setters.
     */
    private String urlImage;
    private String title;
    private String urlTitle;
    private String description;
    private Date date;
    private String urlDate;

    /**
     * urlTitle and urlDate are both Strings next to other Strings, so a swapped argument still
     * compiles.
     */
    public FacebookItem(String urlImage, String title, String urlTitle, String description, Date date, String urlDate) {
        this.urlImage = urlImage;
        this.title = title;
        this.urlTitle = urlTitle;
        this.description = description;
        this.date = date;
        this.urlDate = urlDate;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate() {
        return date;
    }

    public String getUrlDate() {
        return urlDate;
    }
}
