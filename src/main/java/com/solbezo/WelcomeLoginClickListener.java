/*
 * Opens the login screen and finishes the welcome screen, so Back does not return to it.
 */
package com.solbezo;

import android.content.Intent;
import android.view.View;

class WelcomeLoginClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeLoginClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

}
