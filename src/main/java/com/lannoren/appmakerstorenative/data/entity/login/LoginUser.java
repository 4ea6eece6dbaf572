/*
 * Collects a user's sign-up or profile-update fields through setters, and Gson writes them to JSON
 * under the snake_case names given. Every field starts null and each setter fills just one, so the
 * caller builds the object step by step and then hands it to SignUpModel.setEndUser. There are no
 * getters; the object exists only to be serialized.
 */
package com.lannoren.appmakerstorenative.data.entity.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The user fields sent on sign-up and profile update; only the fields set are sent. Names follow
 * RealmUser; profileImage is a Base64 image, birthdate a date string, customFields maps a custom
 * field id to its answer.
 */
public class LoginUser {
    private String login;
    private String password;
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String phone;
    @SerializedName("contact_email")
    private String contactEmail;
    @SerializedName("profile_image")
    private String profileImage;
    private String birthdate;
    /**
     * Boxed Long, unlike the primitive setter argument, so "not set" (null) stays distinct from a
     * real id; with Gson's default settings a null field is left out of the JSON.
     */
    @SerializedName("country_id")
    private Long countryId;
    private String city;
    private String zip;
    private String address;
    /**
     * Boxed for the same reason as countryId: null means the user gave no answer, whereas a
     * primitive would always send false.
     */
    private Boolean female;
    /**
     * Gson writes a map's keys as JSON object keys, so a custom field id of 12 goes out as "12"
     * mapped to the answer text.
     */
    @SerializedName("custom_fields")
    private Map<Long, String> customFields;
    /**
     * Boxed so that the acceptance flag is sent only after setPrivacyPolicyAccepted has been
     * called.
     */
    @SerializedName("privacy_policy_accepted")
    private Boolean privacyPolicyAccepted;
    @SerializedName("authentications")
    private List<SocialModel> socialModelsList;

    public LoginUser() {
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Takes a primitive and autoboxes it, so once this is called the field can no longer return to
     * null through this setter.
     */
    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFemale(boolean female) {
        this.female = female;
    }

    public void setCustomFields(Map<Long, String> customFields) {
        this.customFields = customFields;
    }

    public void setPrivacyPolicyAccepted(boolean privacyPolicyAccepted) {
        this.privacyPolicyAccepted = privacyPolicyAccepted;
    }

    /**
     * The list goes out under "authentications"; a SocialModel with a null uid and token in it
     * asks to unlink that provider.
     */
    public void setSocialModelsList(List<SocialModel> socialModelsList) {
        this.socialModelsList = socialModelsList;
    }
}
