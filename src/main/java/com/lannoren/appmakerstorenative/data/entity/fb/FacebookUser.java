package com.lannoren.appmakerstorenative.data.entity.fb;

import com.google.gson.annotations.SerializedName;

/**
 * The Facebook Graph "me" answer used to prefill sign-up.
 */
public class FacebookUser {
    /**
     * Any field Graph leaves out stays null here.
     */
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String gender;

    /**
     * Unlike getGender, these getters pass null through.
     */
    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Graph leaves the gender out when the user does not share it; that reads as "".
     */
    public String getGender() {
        return gender != null ? gender : "";
    }
}
