/*
 * Reports the outcome of sharing the alert on Facebook with a long toast; success, a user cancel
 * and an error each show their own message.
 */
package com.solbezo;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class ShareAlertCallback implements FacebookCallback {

    final ActiveAlertActivity activity;

    ShareAlertCallback(ActiveAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The raw FacebookCallback delivers an Object, which is cast to Sharer.Result; the
        // result's contents are not used when showing the message.
        showShareSuccess((Sharer.Result) o);
    }

    public void showShareSuccess(Sharer.Result result) {
        Toast.makeText(activity.getApplicationContext(), R.string.success_sent_msg_fb, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity.getApplicationContext(), R.string.cancelled_fb, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(FacebookException e) {
        Toast.makeText(activity.getApplicationContext(), R.string.fail_sent_msg_facebook, Toast.LENGTH_LONG).show();
    }

}
