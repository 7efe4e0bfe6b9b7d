// Stand-in for the time-picker-with-seconds library's dialog: a TimePicker with OK, which hands the time to its OnTimeSetListener.
package com.ikovac.timepickerwithseconds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Locale;

public class MyTimePickerDialog extends AlertDialog implements TimePicker.OnTimeChangedListener {

    /** Gets the time when the dialog's OK is pressed. */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker timePicker, int hourOfDay, int minutes, int seconds);
    }

    private final TimePicker timePicker;

    /** Hours always run 0 to 23; use24HourView is taken for the library's shape only. */
    public MyTimePickerDialog(Context context, final OnTimeSetListener listener, int hour, int minute, int second, boolean use24HourView) {
        super(context);
        timePicker = new TimePicker(context);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setCurrentSecond(second);
        timePicker.setOnTimeChangedListener(this);
        setView(timePicker);
        setTitle(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute(),
                            timePicker.getCurrentSeconds());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
    }

    /** The picker shown. */
    public TimePicker getTimePicker() {
        return timePicker;
    }

    /** Called on each change of the picker: the title shows the time. */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second) {
        setTitle(String.format(Locale.getDefault(), "%02d:%02d:%02d", hourOfDay, minute, second));
    }
}
