package com.solbezo;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbezo.model.DataResponse;
import com.solbezo.utils.AuthHelper;
import com.solbezo.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the login call. On success the session is stored from the returned token and the
 * progress dialog is handed on to submitUserDetails. Every other path dismisses it here.
 */
class LoginResponseCallback implements Callback<DataResponse<String>> {

    final LoginActivity activity;
    final ProgressDialog dialog;

    LoginResponseCallback(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<DataResponse<String>> call, Response<DataResponse<String>> response) {
        if (response.isSuccessful()) {
            if (AuthHelper.saveSession(activity.getApplicationContext(), response.body().getData())) {
                activity.submitUserDetails(dialog);
            } else {
                dialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog.dismiss();
            DialogUtils.showServerError(activity.getApplicationContext(), response);
        }
    }

    @Override
    public void onFailure(Call<DataResponse<String>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
    }

}
