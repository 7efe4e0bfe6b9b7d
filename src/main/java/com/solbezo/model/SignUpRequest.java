/*
 * Write-only registration body with names, email, password, phone and city id, serialized by Gson
 * under the annotated keys. Every field starts null and is set only through its setter. CityId is
 * a string here, so its JSON value is quoted text.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest {

    @SerializedName("Firstname")
    private String firstName;

    @SerializedName("Lastname")
    private String lastName;

    @SerializedName("Email")
    private String email;

    @SerializedName("Password")
    private String password;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("CityId")
    private String cityId;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
