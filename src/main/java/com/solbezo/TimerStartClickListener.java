/*
 * Starts the active timer screen with the chosen duration in the "arg_time_millis" extra, but only
 * when the duration is above zero. Otherwise it shows a reminder to set the timer first.
 */
package com.solbezo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class TimerStartClickListener implements View.OnClickListener {

    final TimerActivity activity;

    TimerStartClickListener(TimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.timeMillis > 0) {
            Intent myIntent = new Intent(activity, ActiveTimerActivity.class);
            myIntent.putExtra("arg_time_millis", activity.timeMillis);
            activity.startActivity(myIntent);
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.set_timer_first,
                    Toast.LENGTH_LONG).show();
        }
    }

}
