package com.solbezo.location;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.solbezo.ActiveAlertActivity;
import com.solbezo.R;
import com.solbezo.api.ApiClient;
import com.solbezo.model.AlertLocationUpdate;
import com.solbezo.model.DataResponse;
import com.solbezo.location.callback.LocationCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tracks the user's position in real time.
 */
public class PositionService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        Callback<DataResponse<AlertLocationUpdate>> {

    private static final String TAG = PositionService.class.getSimpleName();

    /**
     * Latitude of the first position that will be tracked.
     */
    private double latitude;
    /**
     * Longitude of the first position that will be tracked.
     */
    private double longitude;

    /**
     * Paused tracking the user's position if true.
     */
    private boolean paused;

    /**
     * Binder handed to clients of this service.
     */
    private final IBinder binder = new LocationBinder(this);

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
     * LatLng of the last position in the map.
     */
    private LatLng lastPosition;

    /**
     * The identifier of the alert
     */
    private String alertId;

    /**
     * The identifier of the alert type
     */
    private String alertTypeId;

    private LocationCallback locationCallback;

    /**
     * Android calls onBind once per distinct intent and reuses the binder for later binds. The
     * bind intent must carry extras. A missing latitude or longitude reads as 0.0.
     */
    @Override
    public IBinder onBind(Intent intent) {
        buildApiClient(getApplicationContext());
        connectClient();
        Bundle extras = intent.getExtras();
        alertId = extras.getString("arg_alert_id", null);
        alertTypeId = extras.getString("arg_alert_type_id", null);
        latitude = extras.getDouble("arg_latitude");
        longitude = extras.getDouble("arg_longitude");
        // Runs after the extras are read so the notification's intent carries the alert id and
        // starting coordinates.
        showForegroundNotification();
        return binder;
    }

    @Override
    public void onDestroy() {
        // Order matters: updates are removed while the client is still connected, because
        // stopLocationUpdates does nothing once it is disconnected.
        stopForegroundNotification();
        stopLocationUpdates();
        disconnectClient();
    }

    public void showForegroundNotification() {
        Intent intent = new Intent(this, ActiveAlertActivity.class);
        intent.putExtra("arg_alert_id", alertId);
        intent.putExtra("arg_is_service_active", true);
        intent.putExtra("arg_alert_type_id", alertTypeId);
        //Set the last location to keep the map centered in the same spot.
        if(lastPosition == null) {
            intent.putExtra("arg_latitude", latitude);
            intent.putExtra("arg_longitude", longitude);
        } else {
            intent.putExtra("arg_latitude", lastPosition.latitude);
            intent.putExtra("arg_longitude", lastPosition.longitude);
        }
        int flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
        intent.addFlags(flags);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(getResources().getColor(R.color.md_red_700))
                .setContentTitle(getString(R.string.active_location_msg))
                .setContentText(getString(R.string.sending_position_notification_msg))
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(pendingIntent);

        // startForeground needs a non-zero id. A fixed id means repeated calls replace the same
        // notification, and stopForeground(true) removes it.
        startForeground(Integer.MAX_VALUE, notificationBuilder.build());
    }

    public void stopForegroundNotification() {
        stopForeground(true);
    }

    /**
     * Builds a GoogleApiClient.
     * Uses the addApi() method to request the LocationServices API.
     */
    public void buildApiClient(Context context) {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Let the client establish a connection with the API.
     */
    public void connectClient() {
        if(apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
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
     * Requests location updates from the FusedLocationApi.
     */
    public void startLocationUpdates() {
        // The flag prevents registering this listener twice. Only stopLocationUpdates clears it.
        if(apiClient.isConnected() && !requestingUpdates) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,
                    locationRequest, this);
            requestingUpdates = true;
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
        locationRequest.setInterval(10 * 1000);
        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        locationRequest.setFastestInterval(10 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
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

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The request is built only on connect. startLocationUpdates does nothing before that,
        // because isConnected is false and locationRequest is still null.
        createLocationRequest();
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        //Waiting for reconnection
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        // Before any fix, the comparison point is (0, 0), so the first fix is sent unless it lies
        // exactly at 0,0. setLastPosition can seed a different point.
        if(lastPosition == null) {
            lastPosition = new LatLng(0, 0);
        }
        // Distance is in metres. A fix identical to the last sent one gives 0 and is skipped.
        double distance = SphericalUtil.computeDistanceBetween(lastPosition, position);
        //It means that the next position is in another location
        if(distance > 0 && !paused) {
            sendPosition(location.getLatitude(), location.getLongitude());
            lastPosition = position;
            if(locationCallback != null) {
                locationCallback.onLocationUpdate(location.getLatitude(), location.getLongitude());
            }
        }
    }


    /**
     * Retrofit delivers enqueue callbacks on the Android main thread, which is where a Toast can
     * be shown.
     */
    @Override
    public void onResponse(Call<DataResponse<AlertLocationUpdate>> call,
                           Response<DataResponse<AlertLocationUpdate>> response) {
        if(response.isSuccessful()) {
            Toast.makeText(getApplicationContext(), R.string.success_sent_position,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.fail_sent_position,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<DataResponse<AlertLocationUpdate>> call, Throwable t) {
        Toast.makeText(getApplicationContext(), R.string.error_server,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Send user last position to the server.
     * @param latitude user last location.
     * @param longitude user last location.
     */
    public void sendPosition(double latitude, double longitude) {
        // Coordinates are sent as decimal strings, e.g. 18.4655 becomes "18.4655". The call is
        // asynchronous; its result arrives in onResponse or onFailure.
        ApiClient.getApiService(this).updateAlertLocation(new AlertLocationUpdate(alertId,
                String.valueOf(latitude), String.valueOf(longitude))).enqueue(this);
    }

    public void setLastPosition(LatLng lastPosition) {
        this.lastPosition = lastPosition;
    }

    public LatLng getLastPosition() {
        return lastPosition;
    }
}
