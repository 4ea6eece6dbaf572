/*
 * Declares Realm accessors for a select option that holds only a long id and a title.
 */
package io.realm;

public interface FormEditorSelectOptionRealmProxyInterface
{
    public long realmGet$id();

    public void realmSet$id(long value);

    public String realmGet$title();

    public void realmSet$title(String value);
}
