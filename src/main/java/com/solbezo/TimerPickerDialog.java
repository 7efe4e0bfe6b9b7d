/*
 * A time picker with seconds whose title follows the selected duration; the title is updated after
 * the base class has handled each change.
 */
package com.solbezo;

import android.content.Context;

import com.ikovac.timepickerwithseconds.MyTimePickerDialog;
import com.ikovac.timepickerwithseconds.TimePicker;

import java.util.Locale;

class TimerPickerDialog extends MyTimePickerDialog {

    final TimerActivity activity;

    public TimerPickerDialog(TimerActivity activity, Context context, OnTimeSetListener listener,
                             int hour, int minute, int second, boolean use24HourView) {
        super(context, listener, hour, minute, second, use24HourView);
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute, int second) {
        super.onTimeChanged(timePicker, hour, minute, second);
        updateTitle(hour, minute, second);
    }

    /**
     * Fields are two digits each; for example 1, 5, 30 gives "01 hrs 05 min 30 secs", with the
     * digits formatted for the default locale.
     */
    private void updateTitle(int hour, int minute, int second) {
        setTitle(String.format(Locale.getDefault(), "%02d hrs %02d min %02d secs", hour, minute, second));
    }

}
