// Stand-in for the time-picker-with-seconds library's set listener: gets the time when the dialog's OK is pressed.
package com.ikovac.timepickerwithseconds;

public interface b {
    void a(TimePicker timePicker, int hourOfDay, int minutes, int seconds);
}
