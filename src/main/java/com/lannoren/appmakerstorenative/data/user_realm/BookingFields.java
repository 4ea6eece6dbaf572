/*
 * Realm-persisted booking form entry holding an email, name, phone and free text, keyed by a long
 * id. The four-argument constructor fills only the text fields and leaves id at 0.
 */
package com.lannoren.appmakerstorenative.data.user_realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BookingFields extends RealmObject {

    private String email;
    private String name;
    private String phone;
    private String text;

    /**
     * Primary key. The shown constructors never assign it, so it stays 0 unless it is set another
     * way.
     */
    @PrimaryKey
    private long id;

    public BookingFields() {
    }

    public BookingFields(String email, String name, String phone, String text) {
        this.email = email;
        this.name = name;
        this.phone = phone;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getText() {
        return text;
    }
}
