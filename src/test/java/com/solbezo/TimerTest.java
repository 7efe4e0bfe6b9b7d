/*
 * Drives the timer flow under Robolectric with location permissions granted and a simulated GPS
 * fix. openTimer logs in and builds TimerActivity; pickAndStart sets a duration in the picker
 * dialog and builds ActiveTimerActivity from the intent the start button fired; countDownToAlert
 * advances the main looper's clock and checks that exactly one alert of type T went out with the
 * simulated latitude and that ActiveAlertActivity opened. The timer and controller fields carry
 * the screens between these helpers, so openTimer must run first in every test.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The timer picks a time, counts down and sends a security alert at zero. */
public class TimerTest extends MainScreenTestBase {

    private TimerActivity timer;
    /**
     * Kept so a test can recreate the running ActiveTimerActivity mid-countdown.
     */
    private ActivityController<ActiveTimerActivity> controller;

    private void openTimer() {
        // Permissions and the fix are set before login and before any screen exists, so the
        // alert's Latitude can only be 18.2208.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(18.2208);
        location.setLongitude(-66.5901);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        logIn(EMAIL, PASSWORD, 2);
        timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
    }

    private ActiveTimerActivity pickAndStart(int hours, int minutes, int seconds) {
        timer.findViewById(R.id.pick_time_btn).performClick();
        TimerPickerDialog picker = (TimerPickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set field by field to hours, minutes and seconds before the positive
        // button confirms it.
        picker.getTimePicker().setCurrentHour(hours);
        picker.getTimePicker().setCurrentMinute(minutes);
        picker.getTimePicker().setCurrentSecond(seconds);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers its button click through a handler message, so idling the main
        // looper runs it before start is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        timer.findViewById(R.id.start_timer_btn).performClick();
        // The controller built here is stored in the field for recreate; its intent carries
        // arg_time_millis.
        controller = Robolectric.buildActivity(ActiveTimerActivity.class, nextStarted(timer)).setup();
        return controller.get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void countDownToAlert(ActiveTimerActivity active, int seconds) {
        // Moves the looper clock by the given seconds, firing every countdown tick due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // use effectively final locals.
        Intent[] opened = new Intent[1];
        // The alert screen may be started only after the clock has moved, so the test waits for it
        // rather than reading it once.
        waitFor(() -> (opened[0] = nextStarted(active)) != null);
        assertEquals(ActiveAlertActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("T", opened[0].getStringExtra("arg_alert_type_id"));
        assertEquals(1, server.alerts().size());
        JsonObject alert = server.alerts().get(0);
        assertEquals("T", alert.get("AlertTypeId").getAsString());
        // The latitude sent is the one simulated in openTimer.
        assertEquals("18.2208", alert.get("Latitude").getAsString());
        assertTrue(active.isFinishing());
    }

    @Test
    public void shortTimerTracksFromTheStartAndSendsTheAlertAtZero() {
        openTimer();
        timer.findViewById(R.id.start_timer_btn).performClick();
        // Start with no time chosen only shows a toast and opens nothing.
        assertEquals(timer.getString(R.string.set_timer_first), toast());
        assertNull(nextStarted(timer));

        ActiveTimerActivity active = pickAndStart(0, 1, 30);
        // The picker title reads min while the screen reads mins for the same 1:30, so both
        // formats are pinned separately.
        assertEquals("00 hrs 01 min 30 secs", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals("00 hrs 01 mins 30 secs", text(timer, R.id.time_text));
        // 1 minute 30 seconds is 60000 + 30000 = 90000 milliseconds.
        assertEquals(90000L, active.getIntent().getLongExtra("arg_time_millis", 0));
        // Only the prefix is checked, because the seconds may already have ticked down.
        assertTrue(text(active, R.id.timer_text).startsWith("00 hrs 01 mins "));
        // 91 seconds is one past the 90 set, so zero is surely crossed.
        countDownToAlert(active, 91);
        // With only 90 seconds set, the whole countdown already lies within the last two minutes,
        // so one position must reach the server under person 1.
        waitFor(() -> server.positions("1").size() == 1);
    }

    @Test
    public void longerTimerStartsTrackingInTheLastTwoMinutes() {
        openTimer();
        ActiveTimerActivity active = pickAndStart(1, 2, 3);
        assertTrue(text(active, R.id.timer_text).startsWith("01 hrs 02 mins "));
        // 1 h 2 min 3 s is 3600 + 120 + 3 = 3723 seconds; 3724 passes zero by one second.
        countDownToAlert(active, 3724);
    }

    @Test
    public void recreatedTimerGoesOnWithTheTimeLeftAndSendsOneAlert() {
        openTimer();
        // Of 10 seconds, 5 pass before recreation; 6 more cross zero only if the new instance goes
        // on from the 5 left rather than from 10.
        pickAndStart(0, 0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        countDownToAlert(controller.recreate().get(), 6);
        // Half a second of wall time after the alert lets a second send arrive if the old instance
        // also sent one, then the count must still be 1.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(1, server.alerts().size());
    }

    @Test
    public void locationGrantedAfterTheCountdownSendsTheAlert() {
        openTimer();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Denied after openTimer granted them, so the countdown runs without location.
        shadowOf((Application) context()).denyPermissions(location);
        ActiveTimerActivity active = pickAndStart(0, 0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // 11 seconds pass the 10 set, yet nothing is sent while location is denied.
        assertTrue(server.alerts().isEmpty());

        shadowOf((Application) context()).grantPermissions(location);
        // The grant answer is delivered by hand, with both results 0, which is
        // PackageManager.PERMISSION_GRANTED.
        active.onRequestPermissionsResult(0, location, new int[]{0, 0});
        // The countdown is already past zero, so 2 more seconds are enough for the alert to go
        // out.
        countDownToAlert(active, 2);
    }

    @Test
    public void cancelStopsTheCountdownWithoutAlert() {
        openTimer();
        ActiveTimerActivity active = pickAndStart(0, 0, 10);
        active.findViewById(R.id.deactivate_btn).performClick();
        assertEquals(active.getString(R.string.confirm_cancel_timer),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the cancel and then running 15 seconds, past the 10 set, shows the countdown
        // is gone: no alert screen and no alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(active.isFinishing());
        assertNull(nextStarted(active));
        assertTrue(server.alerts().isEmpty());
    }
}
