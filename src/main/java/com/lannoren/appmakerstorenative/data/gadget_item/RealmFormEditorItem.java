/*
 * Holds one form field of a gadget as a Realm row that Gson fills from JSON, with the
 * SerializedName keys mapping snake_case JSON keys onto the Java fields. The field owns two child
 * lists, select options and locations. deleteCascade removes those lists from the Realm so they
 * are not left orphaned. setGadgetId, part of the RealmItem contract, links the row to its gadget.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.lannoren.appmakerstorenative.data.realm.FormEditorLocation;
import com.lannoren.appmakerstorenative.data.realm.FormEditorSelectOption;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmFormEditorItem extends RealmObject implements RealmItem {

    /**
     * Primary key, so two form items with the same id cannot exist side by side in one Realm.
     */
    @PrimaryKey
    private long id;

    private long gadgetId;

    private String title;

    /**
     * Stored as a raw int, unlike the boolean flags below, and getCondIsAll returns the number
     * unchanged.
     */
    @SerializedName("cond_is_all")
    private int condIsAll;

    @SerializedName("cond_is_show")
    private int condIsShow;

    @SerializedName("is_conditional")
    private boolean isConditional;

    @SerializedName("keep_after_submit")
    private boolean isKeepAfterSubmit;

    @SerializedName("element_type")
    private String elementType;

    @SerializedName("is_address")
    private boolean isAddress;

    @SerializedName("is_sender_email")
    private boolean isSenderEmail;

    @SerializedName("is_mandatory")
    private boolean isMandatory;

    @SerializedName("title_help")
    private String titleHelp;

    @SerializedName("field_id")
    private String fieldId;

    @SerializedName("field_name")
    private String fieldName;

    /**
     * Owned child rows. deleteCascade clears them from the Realm itself, not just from this list.
     */
    @SerializedName("select_options")
    private RealmList<FormEditorSelectOption> selectOptions;

    @SerializedName("location_options")
    private RealmList<FormEditorLocation> locations;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setGadgetId(long id) {
        this.gadgetId = id;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    public String getTitle() {
        return title;
    }

    public int getCondIsAll() {
        return condIsAll;
    }

    public int getCondIsShow() {
        return condIsShow;
    }

    public boolean isConditional() {
        return isConditional;
    }

    public boolean isKeepAfterSubmit() {
        return isKeepAfterSubmit;
    }

    public String getElementType() {
        return elementType;
    }

    public boolean isAddress() {
        return isAddress;
    }

    public boolean isSenderEmail() {
        return isSenderEmail;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public String getTitleHelp() {
        return titleHelp;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public RealmList<FormEditorSelectOption> getSelectOptions() {
        return selectOptions;
    }

    public RealmList<FormEditorLocation> getLocations() {
        return locations;
    }

    /**
     * Deletes every select option and location row linked here from the Realm. It needs an open
     * write transaction and must run before this item is deleted, because a removed object's lists
     * can no longer be read.
     */
    @Override
    public void deleteCascade() {
        getSelectOptions().deleteAllFromRealm();
        getLocations().deleteAllFromRealm();
    }

}
