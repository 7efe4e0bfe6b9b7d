/*
 * Broadcasts the alert again and then shows a message that it was resent; no result of the
 * broadcast is checked before the message appears.
 */
package com.solbezo;

import android.view.View;

import com.solbezo.utils.DialogUtils;

class ResendAlertClickListener implements View.OnClickListener {

    final ActiveAlertActivity activity;

    ResendAlertClickListener(ActiveAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.broadcastAlert();
        DialogUtils.showMessage(activity, activity.getString(R.string.resent_alert_messages));
    }

}
