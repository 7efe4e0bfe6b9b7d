/*
 * Handles the device-registration reply that ends sign-up. Success opens the main screen and
 * finishes registration. A 400 shows the server's "Message" text, while any other status or a
 * network failure shows a generic server error as a short toast.
 */
package com.solbezo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.solbezo.model.DataResponse;
import com.solbezo.model.DeviceRegistration;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegisterNavigateCallback implements Callback<DataResponse<DeviceRegistration>> {

    final RegisterActivity activity;
    final ProgressDialog dialog;

    RegisterNavigateCallback(RegisterActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<DataResponse<DeviceRegistration>> call, Response<DataResponse<DeviceRegistration>> response) {
        // Dismissed before branching, so the progress dialog closes whether or not the reply was
        // successful.
        dialog.dismiss();
        if (response.isSuccessful()) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            switch (response.code()) {
                case 400:
                    try  {
                        // A 400 body such as {"Message":"..."} is read once and its message is
                        // shown; an unreadable body, invalid JSON or a missing key falls back to
                        // the generic error.
                        String responseString = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        Toast.makeText(activity, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (IOException |JSONException ignore) {
                        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_LONG).show();
                    }
                    break;
                // Other statuses use a short toast, unlike the long toast on the 400 path.
                default:
                    Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<DataResponse<DeviceRegistration>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
    }

}
