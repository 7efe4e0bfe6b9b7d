/*
 * Switches from registration to the login screen and finishes registration, so Back does not
 * return to it.
 */
package com.solbezo;

import android.content.Intent;
import android.view.View;

class RegisterLoginClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterLoginClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

}
