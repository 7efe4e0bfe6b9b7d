/*
 * Handles the device-registration reply in the Facebook sign-in flow. Success passes the
 * still-open progress dialog to the activity's submitUserDetails. Otherwise the dialog closes: a
 * 400 shows the server error through DialogUtils, while any other status or a network failure
 * shows a generic short toast.
 */
package com.solbezo;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbezo.model.DataResponse;
import com.solbezo.model.DeviceRegistration;
import com.solbezo.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WelcomeFacebookCallback implements Callback<DataResponse<DeviceRegistration>> {

    final WelcomeActivity activity;
    final ProgressDialog dialog;

    WelcomeFacebookCallback(WelcomeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<DataResponse<DeviceRegistration>> call, Response<DataResponse<DeviceRegistration>> response) {
        if (response.isSuccessful()) {
            activity.submitUserDetails(dialog);
        } else {
            // Dismissed before the switch so neither error branch leaves the dialog open.
            dialog.dismiss();
            switch (response.code()) {
                case 400:
                    DialogUtils.showServerError(activity.getApplicationContext(), response);
                    break;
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
