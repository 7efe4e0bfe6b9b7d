/*
 * Finishes the profile update started by ConfigurationsFragment.submitForm. It dismisses the
 * progress dialog first. On success it copies the fragment's working fields into UserPrefs and
 * shows a toast. An unauthorized reply logs the user out, a 400 shows the server's error, and
 * other statuses or transport failures show a generic error.
 */
package com.solbezo.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbezo.R;
import com.solbezo.model.DataResponse;
import com.solbezo.utils.AuthHelper;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UpdateSettingsCallback implements Callback<DataResponse<Void>> {
    final ConfigurationsFragment fragment;
    final ProgressDialog dialog;

    UpdateSettingsCallback(ConfigurationsFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<DataResponse<Void>> call, Response<DataResponse<Void>> response) {
        dialog.dismiss();
        if (response.isSuccessful()) {
            // The saved values are read from the fragment when the reply arrives, so they are
            // whatever submitForm last set, plus any city picked since then.
            UserPrefs.saveFirstName(fragment.getContext(), fragment.firstName);
            UserPrefs.saveLastName(fragment.getContext(), fragment.lastName);
            UserPrefs.saveEmail(fragment.getContext(), fragment.email);
            UserPrefs.savePhone(fragment.getContext(), fragment.phone);
            UserPrefs.saveCityId(fragment.getContext(), fragment.cityId);
            UserPrefs.saveCityName(fragment.getContext(), fragment.cityName);

            Toast.makeText(fragment.getContext(),
                    R.string.success_save_msg, Toast.LENGTH_LONG).show();
        } else if (AuthHelper.isUnauthorized(response)) {
            // This branch is checked before the 400 case, so an unauthorized reply never reaches
            // showServerError.
            AuthHelper.logout(fragment.getActivity());
        } else if (response.code() == 400) {
            DialogUtils.showServerError(fragment.getContext(), response);
        } else {
            Toast.makeText(fragment.getContext(),
                    R.string.error_server, Toast.LENGTH_LONG).show();
        }



    }

    @Override
    public void onFailure(Call<DataResponse<Void>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(fragment.getContext(),
                R.string.error_server, Toast.LENGTH_SHORT).show();
    }
}
