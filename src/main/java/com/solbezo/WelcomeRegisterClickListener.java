/*
 * Opens the registration screen and finishes the welcome screen, so Back does not return to it.
 */
package com.solbezo;

import android.content.Intent;
import android.view.View;

class WelcomeRegisterClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeRegisterClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
        activity.finish();
    }

}
