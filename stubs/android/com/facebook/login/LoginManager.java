// Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt): no one is signed in until LoginManager.signIn(id, firstName, lastName, email) is called.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * A login asks the user signed in with signIn: with one, the registered callback gets a LoginResult
 * whose AccessToken becomes current; without one, it gets onCancel, as when the user closes the
 * dialog. Results arrive on the main looper. logOut drops the current AccessToken only; the user
 * stays signed in to Facebook. reset() forgets the user, the token and what was shared.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static JSONObject profile;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Signs a user in to the Facebook stand-in; a null field is left out of the profile. */
    public static void signIn(String id, String firstName, String lastName, String email) {
        try {
            profile = new JSONObject().put("id", id).put("first_name", firstName)
                    .put("last_name", lastName).put("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The profile signIn gave, or null when no one is signed in. */
    public static JSONObject signedInProfile() {
        return profile;
    }

    /** Signs the user out of the stand-in and forgets the current token and the shares. */
    public static void reset() {
        profile = null;
        AccessToken.setCurrentAccessToken(null);
        ShareApi.shared().clear();
        INSTANCE.callback = null;
    }

    /** The callback registered last gets the results of the logins that follow. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager is ignored; in the SDK the callback is registered with it and
        // results come through its onActivityResult.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The activity and permissions are ignored: no dialog opens and the token records no
        // granted permissions, unlike the SDK.
        logIn();
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logOut() {
        // The SDK also clears the current Profile here; this stub has no Profile to clear.
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn() {
        final FacebookCallback<LoginResult> target = callback;
        final JSONObject user = profile;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (user == null) {
                    target.onCancel();
                    return;
                }
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), user.optString("id"),
                        new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
                AccessToken.setCurrentAccessToken(token);
                target.onSuccess(new LoginResult(token));
            }
        });
    }
}
