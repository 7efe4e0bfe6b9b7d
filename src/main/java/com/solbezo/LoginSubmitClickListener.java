package com.solbezo;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent unless validateInputs returns true.
        if (activity.validateInputs()) {
            activity.attemptLogin();
        }
    }

}
