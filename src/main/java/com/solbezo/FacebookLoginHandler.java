package com.solbezo;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

/**
 * Receives the Facebook sign-in result of the welcome screen. On success the profile is asked
 * for, and FacebookProfileCallback goes on with the login.
 */
class FacebookLoginHandler implements FacebookCallback {

    final WelcomeActivity activity;

    FacebookLoginHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AccessToken token = ((LoginResult) result).getAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(token, new FacebookProfileCallback(this, token));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity.getApplicationContext(), R.string.cancelled_fb, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException exception) {
        Toast.makeText(activity.getApplicationContext(), R.string.fail_login_fb, Toast.LENGTH_SHORT).show();
    }

}
