package com.solbezo;

import android.content.Intent;
import android.view.View;

class LoginForgotPassClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginForgotPassClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The login screen stays, so closing the reset screen returns to it.
        activity.startActivity(new Intent(activity, ForgotPassActivity.class));
    }

}
