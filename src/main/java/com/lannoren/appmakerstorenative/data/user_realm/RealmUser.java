/*
 * Holds the signed-in user's profile, which Gson maps from JSON and Realm stores in the user
 * Realm, plus a static cache of a detached copy. getUser lazily loads the first stored user and
 * caches an unmanaged copy of it. updateUser replaces both the cache and the stored row, after
 * first moving any unassigned session token to the new user's id. Fields marked @Ignore, such as
 * password, token, social logins, country and the SMS flag, live only in memory.
 */
package com.lannoren.appmakerstorenative.data.user_realm;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.data.entity.login.SocialModel;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class RealmUser extends RealmObject {

    /**
     * Process-wide cache of a detached copy, shared by getUser, updateUser and clear.
     */
    @Ignore
    private static RealmUser sUser;

    private String login;
    private String email;

    /**
     * Primary key, so insertOrUpdate in updateUser overwrites any stored row with the same id.
     */
    @PrimaryKey
    private long id;

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;

    private String address;
    private String zip;
    private String city;
    private String phone;
    private Photo avatar;
    private long birth;
    @SerializedName("birthdate")
    private String birthdateStr;

    /**
     * Boxed, so it may be null, and unboxing isFemale() into a boolean then throws a
     * NullPointerException.
     */
    private Boolean female;

    @SerializedName("is_team_member")
    private boolean isTeamMember;

    @SerializedName("locations_count")
    private int locationsCount;

    /**
     * Ignored fields like this one are not stored, so a user reloaded through getUser has them at
     * their defaults (null or false).
     */
    @Ignore
    private String password;

    @SerializedName("contact_email")
    private String contactEmail;

    @SerializedName("country_id")
    private long countryId;

    private String countryName;

    @SerializedName("total_points")
    private int totalPoints;

    @Ignore
    @SerializedName("sms_confirmation")
    private boolean smsConfirmation;

    @Ignore
    @SerializedName("authentications")
    private List<SocialModel> socialModelsList;

    @Ignore
    private String token;

    @Ignore
    private Country country;

    /**
     * Owned child: deleteCascade removes it, together with its details, when the user is replaced.
     */
    private Points points;

    @SerializedName("custom_fields")
    private RealmList<EndUserCustomField> customFields;

    /**
     * Joins the first and last names with one space, and falls back to whichever one is non-empty.
     * For example, "Ann" and "Lee" give "Ann Lee", while null and "Lee" give "Lee". When the first
     * name is empty, the last name is returned as is, even if it is empty or null.
     */
    public String getFullName() {
        String name = getFirstName();
        if (TextUtils.isEmpty(name)) {
            name = getLastName();
        } else if (!TextUtils.isEmpty(getLastName())) {
            name += " " + getLastName();
        }
        return name;
    }

    public RealmUser() {
    }

    public boolean isSmsConfirmation() {
        return smsConfirmation;
    }

    public String getToken() {
        return token;
    }

    public List<SocialModel> getSocialModelsList() {
        return socialModelsList;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getLogin() {
        return login;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public Photo getAvatar() {
        return avatar;
    }

    public boolean isTeamMember() {
        return isTeamMember;
    }

    public long getId() {
        return id;
    }

    public int getLocationsCount() {
        return locationsCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RealmList<EndUserCustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(RealmList<EndUserCustomField> customFields) {
        this.customFields = customFields;
    }

    public long getBirth() {
        return birth;
    }

    public String getBirthdateStr() {
        return birthdateStr;
    }

    public Boolean isFemale() {
        return female;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public long getCountryId() {
        return countryId;
    }

    public Country getCountry() {
        return country;
    }

    public String getPassword() {
        return password;
    }

    public Points getPoints() {
        return points;
    }

    public void setPoints(Points points) {
        this.points = points;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    // SETTERS

    public void setTeamMember(boolean teamMember) {
        isTeamMember = teamMember;
    }

    public void setLocationsCount(int locationsCount) {
        this.locationsCount = locationsCount;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(Photo avatar) {
        this.avatar = avatar;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setBirthdateStr(String birthdateStr) {
        this.birthdateStr = birthdateStr;
    }

    public void setFemale(Boolean female) {
        this.female = female;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSocialModelsList(List<SocialModel> socialModelsList) {
        this.socialModelsList = socialModelsList;
    }

    /**
     * Lazily loads the first stored RealmUser and caches it. If none is stored, it returns null
     * and runs the query again on the next call, because the cache stays null.
     */
    public static RealmUser getUser() {
        if (sUser == null) {
            Realm realm = RealmUtils.getUserRealm();
            RealmUser managedUser = realm.where(RealmUser.class).findFirst();
            if (managedUser != null) {
                // The copy is needed because a managed object becomes unusable once realm.close()
                // runs below. The returned object is detached, so changing it does not write to
                // Realm.
                sUser = realm.copyFromRealm(managedUser);
            }
            realm.close();
        }
        return sUser;
    }

    /**
     * Caches the given object first, then moves a token stored under id 0 to this user's id. After
     * that, a single transaction swaps the stored user for the new one.
     */
    public static void updateUser(@NonNull RealmUser realmUser) {
        sUser = realmUser;
        SessionToken.assignSessionTokenToUser(realmUser);
        Realm realm = RealmUtils.getUserRealm();
        realm.executeTransaction(realm1 -> {
            // Only one user row is kept. The first stored user is deleted along with its Points
            // and avatar, so child rows from the previous profile are not left behind when
            // insertOrUpdate writes the new graph.
            RealmUser user = realm1.where(RealmUser.class).findFirst();
            if (user != null) {
                user.deleteCascade();
            }
            realm1.insertOrUpdate(realmUser);
        });
        realm.close();
    }

    /**
     * Drops only the in-memory cache; the stored row remains, so the next getUser call reads it
     * back.
     */
    public static void clear() {
        sUser = null;
    }

    /**
     * Deletes points and the avatar before this row, because a deleted object's fields can no
     * longer be read. Needs a write transaction.
     */
    public void deleteCascade() {
        if (points != null) {
            points.deleteCascade();
        }
        RealmUtils.deleteNotNull(avatar);
        deleteFromRealm();
    }
}
