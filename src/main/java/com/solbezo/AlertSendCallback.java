/*
 * Handles the server's answer to an alert send. On success it passes the new alert's id to the
 * activity, with the type and location captured when the request was made. On an error status or a
 * network failure it closes the progress dialog, stops location updates, shows a message and
 * closes the activity.
 */
package com.solbezo;

import android.location.Location;
import android.widget.Toast;

import com.solbezo.model.AlertRequest;
import com.solbezo.model.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AlertSendCallback implements Callback<DataResponse<AlertRequest>> {

    final ActiveTimerActivity activity;
    final String alertTypeId;
    final Location location;

    AlertSendCallback(ActiveTimerActivity activity, String alertTypeId, Location location) {
        this.activity = activity;
        this.alertTypeId = alertTypeId;
        this.location = location;
    }

    @Override
    public void onResponse(Call<DataResponse<AlertRequest>> call, Response<DataResponse<AlertRequest>> response) {
        if (response.isSuccessful()) {
            AlertRequest alertRequest = response.body().getData();
            // The server-assigned id is passed on as text, together with the type and location
            // captured when the alert was sent.
            activity.onAlertSent(String.valueOf(alertRequest.getId()), alertTypeId, location);
        } else {
            // The error status path and the network failure path differ only in the message and
            // the order of steps; both dismiss the dialog and stop location updates before
            // finish().
            Toast.makeText(activity.getApplicationContext(), R.string.error_send_alert,
                    Toast.LENGTH_LONG).show();
            activity.progressDialog.dismiss();
            activity.stopLocationUpdates();
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<DataResponse<AlertRequest>> call, Throwable t) {
        activity.progressDialog.dismiss();
        activity.stopLocationUpdates();
        Toast.makeText(activity.getApplicationContext(), R.string.error_server,
                Toast.LENGTH_LONG).show();
        activity.finish();
    }

}
