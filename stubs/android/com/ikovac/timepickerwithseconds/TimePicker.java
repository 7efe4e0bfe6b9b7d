// Stand-in for the time-picker-with-seconds library's TimePicker: hours 0-23, minutes and seconds on three framework NumberPickers.
package com.ikovac.timepickerwithseconds;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

public class TimePicker extends LinearLayout {

    /** Told of each change of hour, minute or second. */
    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second);
    }

    private final NumberPicker hour;
    private final NumberPicker minute;
    private final NumberPicker second;
    private OnTimeChangedListener listener;

    public TimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The library's picker can also show 12-hour time with an AM/PM switch; this one has no
        // such mode.
        hour = addPicker(context, 23);
        minute = addPicker(context, 59);
        second = addPicker(context, 59);
    }

    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.getDefault(), "%02d", value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged();
            }
        });
        addView(picker);
        return picker;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public int getCurrentHour() {
        return hour.getValue();
    }

    public int getCurrentMinute() {
        return minute.getValue();
    }

    public int getCurrentSeconds() {
        return second.getValue();
    }

    public void setCurrentHour(int value) {
        hour.setValue(value);
        notifyChanged();
    }

    public void setCurrentMinute(int value) {
        minute.setValue(value);
        notifyChanged();
    }

    public void setCurrentSecond(int value) {
        second.setValue(value);
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
        }
    }
}
