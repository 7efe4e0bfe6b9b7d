/*
 * Handles the server's reply to a password change. Success shows a message, returns RESULT_OK to
 * the caller and closes the screen. An unauthorized reply logs the user out. A 400 shows the
 * server's own "Message" text, and any other status or a network failure shows a generic server
 * error.
 */
package com.solbezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbezo.model.DataResponse;
import com.solbezo.utils.AuthHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChangePasswordResponseCallback implements Callback<DataResponse<Void>> {

    final ChangePasswordActivity activity;
    final ProgressDialog dialog;

    ChangePasswordResponseCallback(ChangePasswordActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<DataResponse<Void>> call, Response<DataResponse<Void>> response) {
        // Dismissed first so the progress dialog closes on every response branch.
        dialog.dismiss();
        if (response.isSuccessful()) {
            Toast.makeText(activity.getApplicationContext(), R.string.success_change_pass, Toast.LENGTH_LONG).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (AuthHelper.isUnauthorized(response)) {
            AuthHelper.logout(activity);
        } else {
            switch (response.code()) {
                case 400:
                    try  {
                        // The error body is read once; for example {"Message":"Wrong password"}
                        // shows "Wrong password".
                        String responseString = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        Toast.makeText(activity.getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (IOException |JSONException ignore) {
                        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<DataResponse<Void>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_LONG).show();
    }

}
