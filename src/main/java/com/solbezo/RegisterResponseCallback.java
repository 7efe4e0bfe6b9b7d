/*
 * Handles the account-creation reply during registration. On success it stores the auth token,
 * person id and logged-in flag, together with the names, email, phone and city the activity
 * collected. It then builds a device registration for that person and passes it, with the
 * still-open progress dialog, to the activity's next submit step. On an error status it shows the
 * server's "Message" text or a generic error and closes the dialog; a network failure closes the
 * dialog and shows a generic error.
 */
package com.solbezo;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbezo.model.AuthResponse;
import com.solbezo.model.DataResponse;
import com.solbezo.model.DeviceRegistration;
import com.solbezo.utils.UserPrefs;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegisterResponseCallback implements Callback<DataResponse<AuthResponse>> {

    final RegisterActivity activity;
    final ProgressDialog dialog;

    RegisterResponseCallback(RegisterActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<DataResponse<AuthResponse>> call, Response<DataResponse<AuthResponse>> response) {
        // The dialog is not dismissed on success; it is handed on to submitUserDetails instead.
        if (response.isSuccessful()) {
            AuthResponse authResponse = response.body().getData();
            UserPrefs.saveAuthToken(activity.getApplicationContext(), authResponse.getToken());
            UserPrefs.savePersonId(activity.getApplicationContext(), authResponse.getPersonId());
            UserPrefs.setLoggedIn(activity.getApplicationContext(), true);
            // These profile fields come from the activity's own inputs, not from the reply, which
            // supplies only the token and person id.
            UserPrefs.saveFirstName(activity.getApplicationContext(), activity.firstName);
            UserPrefs.saveLastName(activity.getApplicationContext(), activity.lastName);
            UserPrefs.saveEmail(activity.getApplicationContext(), activity.email);
            UserPrefs.savePhone(activity.getApplicationContext(), activity.phone);
            UserPrefs.saveCityId(activity.getApplicationContext(), activity.cityId);
            UserPrefs.saveCityName(activity.getApplicationContext(), activity.cityName);
            DeviceRegistration deviceRegistration = new DeviceRegistration(activity);
            // The registration carries the person id the server has just returned.
            deviceRegistration.setPersonId(authResponse.getPersonId());
            activity.submitUserDetails(deviceRegistration, dialog);
        } else {
            // Both branches do the same thing: show the body's "Message" field, or the generic
            // error when the body cannot be read or parsed, and then dismiss the dialog.
            switch (response.code()) {
                case 400:
                    try  {
                        String responseString = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        Toast.makeText(activity, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (IOException|JSONException ignore) {
                        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                    break;
                default:
                    try {
                        String responseString = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        Toast.makeText(activity, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (IOException|JSONException ignore) {
                        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<DataResponse<AuthResponse>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
    }

}
