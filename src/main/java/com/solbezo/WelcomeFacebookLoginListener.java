/*
 * Starts a Facebook login from the welcome screen, asking for read access to the public profile
 * and email; the outcome arrives through the SDK's login callbacks.
 */
package com.solbezo;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

class WelcomeFacebookLoginListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeFacebookLoginListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

}
