/*
 * Holds one employee record as a Realm object whose fields Gson fills from JSON keys named by
 * @SerializedName, or by the field name itself where none is given. The item shows its name as a
 * list title and stores the gadget id passed to setGadgetId. On deleteCascade it removes its
 * contacts and hands both photos to RealmUtils.deleteNotNull.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmContact;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmEmployeesItem extends RealmObject implements RealmItem, RealmListItem {

    /**
     * Equals the Java field name below, so this string must change if the field is renamed.
     */
    public static final String FIELD_NAME = "name";

    @SerializedName("name")
    private String name;
    @SerializedName("employee_position")
    private String employeePosition;
    @SerializedName("qr_code_image")
    private Photo qrCode;
    @SerializedName("is_owner")
    private boolean isOwner;
    private String description;

    private Photo photo;
    private RealmList<RealmContact> contacts;

    private long gadgetId;
    @PrimaryKey
    private long id;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getEmployeePosition() {
        return employeePosition;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public Photo getPhoto() {
        return photo;
    }

    public Photo getQrCode() {
        return qrCode;
    }

    public RealmList<RealmContact> getContacts() {
        return contacts;
    }

    @Override
    public String getListTitle() {
        return name;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * deleteAllFromRealm removes every RealmContact in the list from Realm itself, not just from
     * this list, so the contacts do not outlive the employee.
     */
    @Override
    public void deleteCascade() {
        contacts.deleteAllFromRealm();
        RealmUtils.deleteNotNull(qrCode);
        RealmUtils.deleteNotNull(photo);
    }

}
