/*
 * Holds an information block's title and description, plus a default email and its flag, which are
 * read from the JSON names "default_email" and "is_default_email".
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Info extends RealmObject {
    private String title;
    private String description;
    @SerializedName("default_email")
    private String defaultEmail;
    @SerializedName("is_default_email")
    private boolean isDefaultEmail;

    public Info() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The description is the only field that can be changed through this class.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
