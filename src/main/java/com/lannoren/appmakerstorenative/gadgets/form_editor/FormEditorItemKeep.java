/*
 * Stores one kept form field value in Realm, tagged with its gadget id, a token, the field id and
 * the field type, so the value can be found again later.
 */
package com.lannoren.appmakerstorenative.gadgets.form_editor;

import io.realm.RealmObject;

public class FormEditorItemKeep extends RealmObject
{
    /**
     * Matches the token field's name, for use in Realm queries on that field.
     */
    public static final String FIELD_TOKEN = "token";

    private long gadgetId;

    private String token;
    private long fieldId;
    private String type;
    private String value;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public FormEditorItemKeep()
    {
    }

    public FormEditorItemKeep(long gadgetId, String token, long fieldId, String type, String value)
    {
        this.gadgetId = gadgetId;
        this.token = token;
        this.fieldId = fieldId;
        this.type = type;
        this.value = value;
    }

    public long getGadgetId()
    {
        return gadgetId;
    }

    public String getToken()
    {
        return token;
    }

    public long getFieldId()
    {
        return fieldId;
    }

    public String getType()
    {
        return type;
    }

    public String getValue()
    {
        return value;
    }
}
