// Stand-in for the Twitter kit's Tweet: a posted status with its author and place.
package com.twitter.sdk.android.core.models;

/**
 * Author and place are flat fields; the kit's Tweet holds a User and a Coordinates object.
 */
public class Tweet {
    public final long id;
    public final String userName;
    public final String text;
    public final Double latitude;
    public final Double longitude;

    public Tweet(long id, String userName, String text, Double latitude, Double longitude) {
        this.id = id;
        this.userName = userName;
        this.text = text;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
