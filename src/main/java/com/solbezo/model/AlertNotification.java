/*
 * Holds one notification's id, title, message and creation time, read from JSON by the capitalised
 * keys. It has no setters or constructor, so values come only from deserialization, and an absent
 * key leaves null or 0.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Read-only notification filled by Gson. createdAt reads as yyyy-MM-dd'T'HH:mm:ss.SSS.
 */
public class AlertNotification {

    @SerializedName("Id")
    private int id;

    @SerializedName("Title")
    private String title;

    @SerializedName("Message")
    private String message;

    @SerializedName("CreatedAt")
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
