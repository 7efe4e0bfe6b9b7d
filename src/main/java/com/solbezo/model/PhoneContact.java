/*
 * Holds one phone number, read and written by Gson under the "PhoneNumber" key, as HelpContacts
 * uses it.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

public class PhoneContact {

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
