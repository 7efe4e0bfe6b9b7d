/*
 * On confirmation, cancels the countdown first so no further tick or final alert fires, then stops
 * location updates and closes the timer screen.
 */
package com.solbezo;

import android.content.DialogInterface;

class TimerCancelConfirmListener implements DialogInterface.OnClickListener {

    final TimerCancelClickListener clickListener;

    TimerCancelConfirmListener(TimerCancelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.activity.countDownTimer.cancel();
        clickListener.activity.stopLocationUpdates();
        clickListener.activity.finish();
    }

}
