package com.solbezo;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbezo.model.DataResponse;
import com.solbezo.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ForgotPassResponseCallback implements Callback<DataResponse<Void>> {

    final ForgotPassActivity activity;
    final ProgressDialog dialog;

    ForgotPassResponseCallback(ForgotPassActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<DataResponse<Void>> call, Response<DataResponse<Void>> response) {
        dialog.dismiss();
        if (response.isSuccessful()) {
            Toast.makeText(activity.getApplicationContext(), R.string.welcome_success_forgot_pass, Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            DialogUtils.showServerError(activity.getApplicationContext(), response);
        }
    }

    @Override
    public void onFailure(Call<DataResponse<Void>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
    }

}
