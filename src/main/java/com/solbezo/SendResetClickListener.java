package com.solbezo;

import android.view.View;

class SendResetClickListener implements View.OnClickListener {

    final ForgotPassActivity activity;

    SendResetClickListener(ForgotPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent unless validateEmail returns true.
        if (activity.validateEmail()) {
            activity.sendResetEmail();
        }
    }

}
