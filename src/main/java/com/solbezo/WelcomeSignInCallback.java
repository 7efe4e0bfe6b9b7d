/*
 * Handles the reply carrying the user's help contacts and help message after sign-in. The progress
 * dialog closes first on every outcome. On success the phone number of each present contact is
 * saved, the help message is saved, and the main screen replaces the current one. A 400 shows the
 * server error through DialogUtils, while any other status or a network failure shows a generic
 * short toast.
 */
package com.solbezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.solbezo.model.DataResponse;
import com.solbezo.model.HelpContacts;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WelcomeSignInCallback implements Callback<DataResponse<HelpContacts>> {

    /**
     * Typed as a plain Activity, because the callback only needs a context and navigation.
     */
    final Activity activity;
    final ProgressDialog dialog;

    WelcomeSignInCallback(Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<DataResponse<HelpContacts>> call, Response<DataResponse<HelpContacts>> response) {
        dialog.dismiss();
        if (response.isSuccessful()) {
            HelpContacts helpContacts = response.body().getData();
            // A null contact is skipped and nothing is saved for that slot; the help message is
            // saved without a check.
            if (helpContacts.getContact1()!=null) {
                UserPrefs.saveContact1(activity.getApplicationContext(), helpContacts.getContact1().getPhoneNumber());
            }
            if (helpContacts.getContact2()!=null) {
                UserPrefs.saveContact2(activity.getApplicationContext(), helpContacts.getContact2().getPhoneNumber());
            }
            if (helpContacts.getContact3()!=null) {
                UserPrefs.saveContact3(activity.getApplicationContext(), helpContacts.getContact3().getPhoneNumber());
            }
            UserPrefs.saveHelpMessage(activity.getApplicationContext(), helpContacts.getHelpMessage());
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (response.code()==400){
            DialogUtils.showServerError(activity.getApplicationContext(), response);
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<DataResponse<HelpContacts>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
    }

}
