/*
 * Write-only Gson body for a person's profile: numeric id, names, email, phone and a numeric city
 * id. SignUpRequest sends CityId as a string, but this class sends it as an int. The JSON value
 * here is therefore a number rather than quoted text.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

public class PersonDetails {

    @SerializedName("Id")
    private int id;

    @SerializedName("Firstname")
    private String firstName;

    @SerializedName("Lastname")
    private String lastName;

    @SerializedName("Email")
    private String email;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("CityId")
    private int cityId;

    public void setId(int id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
