/*
 * Asks the user to confirm cancelling the alert in a titled dialog with a cancel option; only the
 * confirm action, handled by CancelAlertConfirmListener, ends the alert.
 */
package com.solbezo;

import android.view.View;

import com.solbezo.utils.DialogUtils;

class CancelAlertClickListener implements View.OnClickListener {

    final ActiveAlertActivity activity;

    CancelAlertClickListener(ActiveAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showTitledMessageWithOptionalCancel(
                activity,
                activity.getString(R.string.deactivate_title),
                activity.getString(R.string.confirm_cancel_alert),
                new CancelAlertConfirmListener(this),
                true);
    }

}
