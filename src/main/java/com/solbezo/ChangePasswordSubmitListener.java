/*
 * Submits the password change only when the activity's input validation passes; otherwise the
 * click does nothing here.
 */
package com.solbezo;

import android.view.View;

class ChangePasswordSubmitListener implements View.OnClickListener {

    final ChangePasswordActivity activity;

    ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            activity.submitPasswordChange();
        }
    }

}
