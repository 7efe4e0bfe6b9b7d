package com.solbezo.location.callback;

/**
 * Class to provide callback when a new location is available.
 */
public interface LocationCallback {

    /**
     * Called after a successfully getting the location.
     * @param latitude of the coordinate.
     * @param longitude of the coordinate.
     */
    void onLocationUpdate(double latitude, double longitude);
}
