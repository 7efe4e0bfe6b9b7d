package com.solbezo;

import android.widget.Toast;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

/**
 * Reply to the alert's tweet. As ShareAlertCallback does for Facebook, only a toast is shown.
 */
class ActiveAlertTwitterCallback extends Callback<Tweet> {

    final ActiveAlertActivity activity;

    ActiveAlertTwitterCallback(ActiveAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Result<Tweet> result) {
        Toast.makeText(activity.getApplicationContext(), R.string.success_sent_msg_twitter, Toast.LENGTH_LONG).show();
    }

    @Override
    public void failure(TwitterException e) {
        Toast.makeText(activity.getApplicationContext(), R.string.fail_sent_msg_twitter, Toast.LENGTH_LONG).show();
    }

}
