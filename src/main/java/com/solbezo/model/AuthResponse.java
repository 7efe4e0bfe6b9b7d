/*
 * Maps the reply's capitalised keys onto a token, person id, phone, email, city id and city name,
 * exposed through getters only.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Session reply of the register and social login calls: the raw token and the stored profile.
 */
public class AuthResponse {

    @SerializedName("Token")
    private String token;

    /**
     * A reply without this key leaves personId at its default of 0, so 0 cannot be told apart from
     * a missing id; the same holds for cityId.
     */
    @SerializedName("PersonId")
    private int personId;

    @SerializedName("PhoneNumber")
    private String phone;

    @SerializedName("Email")
    private String email;

    @SerializedName("CityId")
    private int cityId;

    @SerializedName("CityName")
    private String cityName;

    public String getToken() {
        return token;
    }

    public int getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
