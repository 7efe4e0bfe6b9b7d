package com.solbezo;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final FacebookLoginHandler handler;
    final AccessToken token;

    FacebookProfileCallback(FacebookLoginHandler handler, AccessToken token) {
        this.handler = handler;
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        String iFirstName;
        String iLastName;
        String iEmail;

        // A failed request gives no object, and getString throws if any of the three fields is
        // absent. Login goes on only when all are present; otherwise there is just a debug log.
        if (object == null) {
            Log.d(WelcomeActivity.TAG, "Error fb profile request");
            return;
        }
        try {
            iFirstName = object.getString("first_name");
            iLastName = object.getString("last_name");
            iEmail = object.getString("email");
            this.handler.activity.loginWithFacebook(token, iFirstName, iLastName, iEmail);
        } catch (JSONException e) {
            Log.d(WelcomeActivity.TAG,"Error json fb");
        }
    }

}
