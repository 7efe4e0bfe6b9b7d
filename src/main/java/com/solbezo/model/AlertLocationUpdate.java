/*
 * Carries an alert id and its new latitude and longitude, all as strings, written under the
 * capitalised keys that SerializedName gives. The constructor sets every field, and nothing reads
 * them back.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body for a new position of an active alert. Coordinates are decimal strings.
 */
public class AlertLocationUpdate {

    @SerializedName("AlertId")
    private String alertId;

    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    public AlertLocationUpdate(String alertId, String latitude, String longitude) {
        super();
        this.alertId = alertId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
