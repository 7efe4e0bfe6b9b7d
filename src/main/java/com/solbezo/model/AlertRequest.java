/*
 * Request body for an alert, serialized by Gson under the capitalized keys in the annotations. The
 * Activity constructor fills in the device's ANDROID_ID and the stored person id. Callers then set
 * the alert type, demarcation, place names and coordinates through the setters, with coordinates
 * kept as strings. The id field has a getter but no setter, so only deserialization fills it.
 */
package com.solbezo.model;

import android.app.Activity;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;
import com.solbezo.utils.UserPrefs;

public class AlertRequest {

    @SerializedName("DeviceId")
    private String deviceId;

    @SerializedName("PersonId")
    private int personId;

    @SerializedName("Id")
    private String id;

    @SerializedName("AlertTypeId")
    private String alertTypeId;

    @SerializedName("DemarcationId")
    private String demarcationId;

    @SerializedName("City")
    private String city;

    @SerializedName("State")
    private String state;

    @SerializedName("Country")
    private String country;

    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    public AlertRequest() {
        super();
    }

    /**
     * Unlike the no-argument constructor, this one identifies the sender. Every other field stays
     * null until its setter is called.
     */
    public AlertRequest(Activity activity) {
        this.deviceId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        this.personId = UserPrefs.getPersonId(activity);
    }

    public String getId() { return id; }

    public void setAlertTypeId(String alertTypeId) {
        this.alertTypeId = alertTypeId;
    }

    public void setDemarcationId(String demarcationId) {
        this.demarcationId = demarcationId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) { this.state = state; }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
