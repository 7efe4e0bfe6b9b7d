/*
 * Counts down the active timer, copying the remaining time onto the activity and its text on each
 * tick. Location tracking starts near the end, and a "T" alert is sent when time runs out.
 */
package com.solbezo;

import android.os.CountDownTimer;

import com.solbezo.location.LocationTracker;

class ActiveTimerCountdown extends CountDownTimer {

    final ActiveTimerActivity activity;

    ActiveTimerCountdown(ActiveTimerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.remainingMillis = millisUntilFinished;
        activity.updateCountDownText(activity.remainingMillis);
        // Integer division: 120999 ms gives 120, so tracking starts on the first tick with under
        // 121 s left.
        if (activity.remainingMillis / 1000 <= 120) {
            if (activity.locationTracker ==null) {
                // start tracking last geoposition
                activity.locationTracker = new LocationTracker(activity);
                activity.locationTracker.connectIfPlayServicesAvailable(activity, 0);
            }
        }
    }

    @Override
    public void onFinish() {
        activity.remainingMillis = 0;
        activity.updateCountDownText(0);
        activity.sendAlert("T");
    }

}
