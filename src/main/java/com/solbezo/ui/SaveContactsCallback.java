/*
 * Finishes the contact save started by ContactFragment.submitContacts. It holds the exact contact
 * strings and message that were sent, so a successful reply stores those in UserPrefs even if the
 * inputs were edited meanwhile. A 400 reply shows the server's error through DialogUtils. Any
 * other error status, or a transport failure, shows a generic toast.
 */
package com.solbezo.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbezo.R;
import com.solbezo.model.DataResponse;
import com.solbezo.model.HelpContacts;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SaveContactsCallback implements Callback<DataResponse<HelpContacts>> {
    final ContactFragment contactFragment;
    final String contact1;
    final String contact2;
    final String contact3;
    final String emergencyText;
    final ProgressDialog dialog;

    SaveContactsCallback(ContactFragment contactFragment, String contact1, String contact2,
                         String contact3, String emergencyText, ProgressDialog dialog) {
        this.contactFragment = contactFragment;
        this.contact1 = contact1;
        this.contact2 = contact2;
        this.contact3 = contact3;
        this.emergencyText = emergencyText;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<DataResponse<HelpContacts>> call,
                           Response<DataResponse<HelpContacts>> response) {

        if (response.isSuccessful()) {
            UserPrefs.saveContacts(contactFragment.getContext(),
                    contact1, contact2, contact3);
            UserPrefs.saveHelpMessage(contactFragment.getContext(), emergencyText);
            Toast.makeText(contactFragment.getContext(),
                    R.string.success_save_msg, Toast.LENGTH_LONG).show();
        } else if (response.code() == 400) {
            DialogUtils.showServerError(contactFragment.getContext(), response);
        } else {
            Toast.makeText(contactFragment.getContext(),
                    R.string.error_server, Toast.LENGTH_SHORT).show();
        }

        // This line runs after whichever branch was taken, so the dialog closes on success and on
        // every error status.
        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<DataResponse<HelpContacts>> call, Throwable t) {
        Toast.makeText(contactFragment.getContext(),
                R.string.error_server, Toast.LENGTH_SHORT).show();

        dialog.dismiss();
    }
}
