/*
 * Handles the server's reply to an alert request started by MainFragment.sendAlert. It keeps the
 * alert type and the location that were sent. On a successful reply it passes them, with the new
 * alert id, to openActiveAlert. On an error status or a transport failure it closes the fragment's
 * progress dialog and shows a toast instead.
 */
package com.solbezo.ui;

import android.location.Location;
import android.widget.Toast;

import com.solbezo.R;
import com.solbezo.model.AlertRequest;
import com.solbezo.model.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AlertSendCallback implements Callback<DataResponse<AlertRequest>> {
    final MainFragment mainFragment;
    final String alertType;
    final Location location;

    AlertSendCallback(MainFragment mainFragment, String alertType, Location location) {
        this.mainFragment = mainFragment;
        this.alertType = alertType;
        this.location = location;
    }

    @Override
    public void onResponse(Call<DataResponse<AlertRequest>> call,
                           Response<DataResponse<AlertRequest>> response) {
        if (response.isSuccessful()) {
            // The progress dialog stays open on this path because openActiveAlert dismisses it.
            // The numeric id is turned into a String because openActiveAlert takes the id as text.
            AlertRequest alertRequest = response.body().getData();
            mainFragment.openActiveAlert(String.valueOf(alertRequest.getId()), alertType, location);
        } else {
            mainFragment.progressDialog.dismiss();
            Toast.makeText(mainFragment.getContext(),
                    R.string.error_send_alert, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<DataResponse<AlertRequest>> call, Throwable t) {
        // onFailure runs when no HTTP response arrived at all, so it shows the generic server
        // error rather than the send-alert error used for a bad status.
        mainFragment.progressDialog.dismiss();
        Toast.makeText(mainFragment.getContext(),
                R.string.error_server, Toast.LENGTH_LONG).show();
    }
}
