/*
 * Declares Realm accessors for an info record's title, description and default email, with an
 * isDefaultEmail flag stored beside the email String.
 */
package io.realm;

public interface InfoRealmProxyInterface
{
    public String realmGet$title();

    public void realmSet$title(String value);

    public String realmGet$description();

    public void realmSet$description(String value);

    public String realmGet$defaultEmail();

    public void realmSet$defaultEmail(String value);

    public boolean realmGet$isDefaultEmail();

    public void realmSet$isDefaultEmail(boolean value);
}
