/*
 * Asks the user to confirm cancelling the timer in a titled dialog with a cancel option; only
 * confirming, handled by TimerCancelConfirmListener, stops the timer.
 */
package com.solbezo;

import android.view.View;

import com.solbezo.utils.DialogUtils;

class TimerCancelClickListener implements View.OnClickListener {

    final ActiveTimerActivity activity;

    TimerCancelClickListener(ActiveTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showTitledMessageWithOptionalCancel(
                activity,
                activity.getString(R.string.deactivate_title),
                activity.getString(R.string.confirm_cancel_timer),
                new TimerCancelConfirmListener(this),
                true);
    }

}
