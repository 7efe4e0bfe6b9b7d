/*
 * Passes each click to the activity's handleTimerClick with false; what the flag selects is
 * decided there.
 */
package com.solbezo;

import android.view.View;

class TimerToggleClickListener implements View.OnClickListener {

    final TimerActivity activity;

    TimerToggleClickListener(TimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleTimerClick(false);
    }

}
