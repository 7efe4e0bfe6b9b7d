package com.solbezo.location;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.solbezo.utils.PermissionHelper;

/**
 * Tracks the user's position in real time.
 */
public class LocationTracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Provides the entry point to the Fused Location Provider.
     */
    private GoogleApiClient apiClient;

    /**
     * Contains quality of service parameters for requests to the Fused Location Provider.
     */
    private LocationRequest locationRequest;

    /**
     * Track if requesting location updates.
     */
    private boolean requestingUpdates = false;

    /**
     * Last known location.
     */
    private Location lastLocation;

    /**
     * Activity-scoped tracker with a slower cadence than PositionService. It only caches the
     * latest fix and never sends it.
     */
    public LocationTracker(Activity context) {
        buildApiClient(context);
    }

    /**
     * Builds a GoogleApiClient.
     * Uses the addApi() method to request the LocationServices API.
     */
    public void buildApiClient(Activity context) {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    public void connectIfPlayServicesAvailable(Activity context, int requestCode) {
        // Connects only when requestLocationPermissions returns true. requestCode is passed on to
        // that call.
        if(PermissionHelper.requestLocationPermissions(context, requestCode)) {
            if(apiClient != null && !apiClient.isConnected()) {
                apiClient.connect();
            }
        }
    }

    /**
     * Disconnects the Google API connection.
     */
    public void disconnectClient() {
        if(apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    /**
     * Sets up the location request.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        locationRequest.setInterval(120 * 1000);
        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        locationRequest.setFastestInterval(60 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    /**
     * Requests location updates from the FusedLocationApi.
     */
    public void startLocationUpdates() {
        if(apiClient.isConnected() && !requestingUpdates) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,
                    locationRequest, this);
            requestingUpdates = true;
        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    public void stopLocationUpdates() {
        if(apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            requestingUpdates = false;
        }
    }

    /**
     * When connected, the cache is refreshed from the provider's last known location, which may be
     * null. When not connected, the cached fix is returned, which is null before any fix.
     */
    public Location getLastLocation() {
        if(apiClient != null && apiClient.isConnected()) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }
        return lastLocation;
    }

    @Override
    public void onConnected(Bundle bundle) {
        createLocationRequest();
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspension triggers an immediate connect attempt.
        if(!apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Not retried here, as that would fail again at once; the next
        // connectIfPlayServicesAvailable tries again.
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only cached here. getLastLocation overwrites it with the provider's value whenever the
        // client is connected.
        lastLocation = location;
    }
}
