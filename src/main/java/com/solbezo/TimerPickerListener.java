/*
 * Turns a picked hours, minutes and seconds value into a millisecond duration on the timer
 * activity and shows it as formatted text.
 */
package com.solbezo;

import com.ikovac.timepickerwithseconds.MyTimePickerDialog;
import com.ikovac.timepickerwithseconds.TimePicker;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class TimerPickerListener implements MyTimePickerDialog.OnTimeSetListener {

    final TimerActivity activity;

    TimerPickerListener(TimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minutes, int seconds) {
        // For example 1 h 2 min 3 s gives 3600000 + 120000 + 3000 = 3723000 ms; the int products
        // fit, since 23 h is 82800000.
        activity.timeMillis = seconds * 1000 + minutes * 60 * 1000 + hourOfDay * 60 * 60 * 1000;
        // Minutes and seconds come from subtracting whole hours and minutes: 3723000 ms gives 1,
        // then 62-60=2, then 3723-3720=3.
        String timeText = String.format(Locale.getDefault(),"%02d hrs %02d mins %02d secs",
                TimeUnit.MILLISECONDS.toHours(activity.timeMillis),
                TimeUnit.MILLISECONDS.toMinutes(activity.timeMillis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(activity.timeMillis)),
                TimeUnit.MILLISECONDS.toSeconds(activity.timeMillis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(activity.timeMillis)));
        activity.timeText.setText(timeText);
    }

}
