/*
 * Declares the Realm accessor pairs for a user record. It covers identity and contact strings,
 * address fields, point totals, a Photo avatar link, a Points link and a RealmList of
 * EndUserCustomField objects. Points comes from the data.user_realm package, while the other model
 * types come from data.realm.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.user_realm.Points;

public interface RealmUserRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$login();
    public void realmSet$login(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$contactEmail();
    public void realmSet$contactEmail(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public Photo realmGet$avatar();
    public void realmSet$avatar(Photo value);
    /**
     * totalPoints is a primitive int stored apart from the linked Points object, and nothing in
     * this interface keeps the two values in step.
     */
    public int realmGet$totalPoints();
    public void realmSet$totalPoints(int value);
    public Points realmGet$points();
    public void realmSet$points(Points value);
    /**
     * female is a boxed Boolean, so besides true and false it can be null; isTeamMember further
     * down is a primitive boolean and cannot.
     */
    public Boolean realmGet$female();
    public void realmSet$female(Boolean value);
    /**
     * The birthdate is held twice, once as the String birthdateStr and once as the long birth,
     * each with its own setter.
     */
    public String realmGet$birthdateStr();
    public void realmSet$birthdateStr(String value);
    public long realmGet$birth();
    public void realmSet$birth(long value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$zip();
    public void realmSet$zip(String value);
    public long realmGet$countryId();
    public void realmSet$countryId(long value);
    public String realmGet$countryName();
    public void realmSet$countryName(String value);
    public int realmGet$locationsCount();
    public void realmSet$locationsCount(int value);
    public boolean realmGet$isTeamMember();
    public void realmSet$isTeamMember(boolean value);
    public RealmList<EndUserCustomField> realmGet$customFields();
    public void realmSet$customFields(RealmList<EndUserCustomField> value);
}
