// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers with the profile LoginManager.signIn gave.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main looper. A token that is still current and belongs to the signed-in user
     * gets the fields the "fields" parameter names (with id), or id and name when it names none;
     * any other token gets a null object.
     */
    public void executeAsync() {
        // The SDK runs the request on a background thread before calling back on the main thread;
        // here nothing runs off the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = answer();
                callback.onCompleted(object, new GraphResponse(object));
            }
        });
    }

    private JSONObject answer() {
        JSONObject user = LoginManager.signedInProfile();
        if (user == null || accessToken == null || accessToken != AccessToken.getCurrentAccessToken()
                || !accessToken.getUserId().equals(user.optString("id"))) {
            // The SDK reports such a failure through the response's error; here the object is
            // simply null and no error is given.
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("id", user.getString("id"));
            String fields = parameters == null ? null : parameters.getString("fields");
            if (fields == null) {
                object.put("name", user.optString("first_name") + " " + user.optString("last_name"));
                return object;
            }
            for (String field : fields.split(",")) {
                if (user.has(field.trim())) {
                    object.put(field.trim(), user.get(field.trim()));
                }
            }
            return object;
        } catch (JSONException e) {
            return null;
        }
    }
}
