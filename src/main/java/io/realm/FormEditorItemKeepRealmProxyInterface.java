/*
 * Declares paired Realm accessors for a kept form entry, which ties a gadgetId and a fieldId, both
 * longs, to a token, a value and a type held as Strings.
 */
package io.realm;

public interface FormEditorItemKeepRealmProxyInterface
{
    public long realmGet$gadgetId();

    public void realmSet$gadgetId(long value);

    public long realmGet$fieldId();

    public void realmSet$fieldId(long value);

    public String realmGet$token();

    public void realmSet$token(String value);

    public String realmGet$value();

    public void realmSet$value(String value);

    public String realmGet$type();

    public void realmSet$type(String value);
}
