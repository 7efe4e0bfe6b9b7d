/*
 * Gson body for a login through a social account. It names the application and the account
 * identifier, holds the account's token and its expiry, and adds the profile names and email. The
 * expiration date is a plain string, so its format is whatever the caller passes in. Every field
 * is filled only by its setter, and cityId is a primitive int that is sent as 0 when never set.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

/**
 * DTO that represents the information sent to perform a social login.
 */
public class SocialLoginRequest {

    @SerializedName("SocialApplication")
    private String socialApplication;

    @SerializedName("SocialAppIdentifier")
    private String socialAppIdentifier;

    @SerializedName("Token")
    private String token;

    @SerializedName("ExpirationDate")
    private String expirationDate;

    @SerializedName("Firstname")
    private String firstName;

    @SerializedName("Lastname")
    private String lastName;

    @SerializedName("Email")
    private String email;

    @SerializedName("CityId")
    private int cityId;

    public void setSocialApplication(String socialApplication) {
        this.socialApplication = socialApplication;
    }

    public void setSocialAppIdentifier(String socialAppIdentifier) {
        this.socialAppIdentifier = socialAppIdentifier;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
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

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
