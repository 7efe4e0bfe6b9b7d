/*
 * Handles the login reply on the welcome screen. On success it saves the token, person id,
 * logged-in flag and profile, then starts a device registration for that person through the
 * activity, leaving the progress dialog open for that step. Any error status shows the server
 * error through DialogUtils and closes the dialog; a network failure closes it and shows a generic
 * error.
 */
package com.solbezo;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbezo.model.AuthResponse;
import com.solbezo.model.DataResponse;
import com.solbezo.model.DeviceRegistration;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WelcomeAuthCallback implements Callback<DataResponse<AuthResponse>> {

    final WelcomeActivity activity;
    final String firstName;
    final String lastName;
    final ProgressDialog dialog;

    WelcomeAuthCallback(WelcomeActivity activity, String firstName, String lastName, ProgressDialog dialog) {
        this.activity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dialog = dialog;
    }


    @Override
    public void onResponse(Call<DataResponse<AuthResponse>> call, Response<DataResponse<AuthResponse>> response) {
        if (response.isSuccessful()) {
            AuthResponse authResponse = response.body().getData();
            UserPrefs.saveAuthToken(activity.getApplicationContext(), authResponse.getToken());
            UserPrefs.savePersonId(activity.getApplicationContext(), authResponse.getPersonId());
            UserPrefs.setLoggedIn(activity.getApplicationContext(), true);
            // First and last name come from the constructor, captured before the request; phone,
            // email and city come from the reply.
            UserPrefs.saveFirstName(activity.getApplicationContext(), firstName);
            UserPrefs.saveLastName(activity.getApplicationContext(), lastName);
            UserPrefs.savePhone(activity.getApplicationContext(), authResponse.getPhone());
            UserPrefs.saveEmail(activity.getApplicationContext(), authResponse.getEmail());
            UserPrefs.saveCityId(activity.getApplicationContext(), authResponse.getCityId());
            UserPrefs.saveCityName(activity.getApplicationContext(), authResponse.getCityName());
            DeviceRegistration deviceRegistration = new DeviceRegistration(activity.getApplicationContext());
            deviceRegistration.setPersonId(authResponse.getPersonId());
            activity.submitUserDetails(deviceRegistration, dialog);
        } else if (response.code()==400) {
            // The error is shown before the dialog closes; on success the dialog is passed on to
            // submitUserDetails instead.
            DialogUtils.showServerError(activity.getApplicationContext(), response);
            dialog.dismiss();
        } else {
            DialogUtils.showServerError(activity.getApplicationContext(), response);
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<DataResponse<AuthResponse>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
    }

}
