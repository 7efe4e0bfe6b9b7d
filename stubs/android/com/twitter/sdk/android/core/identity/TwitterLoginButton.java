// Stand-in for the Twitter kit's TwitterLoginButton: a click signs in through the stand-in (Twitter.signIn's user, else failure).
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        super(context);
        setText("Log in with Twitter");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorize();
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /** Nothing is pending: the sign-in answers without an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void authorize() {
        final Callback<TwitterSession> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                // The user is the one Twitter.signIn set, with no sign-in screen; the kit's button
                // opens Twitter's authorization flow instead.
                TwitterSession session = Twitter.session();
                if (session == null) {
                    target.failure(new TwitterException("No Twitter user is signed in"));
                } else {
                    target.success(new Result<>(session));
                }
            }
        });
    }
}
