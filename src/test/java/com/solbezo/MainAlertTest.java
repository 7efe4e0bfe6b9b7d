/*
 * Exercises the four alert buttons and the two share toggles on the main screen. Alerts need
 * location permission, granted through the shadow application, and a fix injected into the shadow
 * LocationManager before MainActivity starts; a long press then posts the alert to the server and
 * opens ActiveAlertActivity with its type and coordinates. Each share toggle depends on a
 * signed-in account for its network and asks for confirmation before switching off, and the tests
 * check both the stored preference and the button drawable.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.solbezo.utils.UserPrefs;
import com.twitter.sdk.android.Twitter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Sending an alert and the share toggles, from the main screen's buttons. */
public class MainAlertTest extends MainScreenTestBase {

    private static void grantLocation() {
        shadowOf((Application) context()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void simulateLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Setting the time gives the injected fix a current timestamp rather than zero.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has been shown, so a missing dialog fails an equality
        // check instead of throwing.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void longPressSendsEachAlertTypeWithTheLocationAndOpensTheAlertScreen() {
        grantLocation();
        // Permission and a position are in place before startMain, so the long presses below have
        // coordinates to send.
        simulateLocation(18.4655, -66.1057);
        MainActivity main = startMain();

        // A short click sends nothing; it only shows the hint to hold the button.
        main.findViewById(R.id.alert_security_btn).performClick();
        assertEquals(main.getString(R.string.hold_btn_alert), toast());

        int[] buttons = {R.id.alert_fire_btn, R.id.alert_security_btn,
                R.id.alert_medical_btn, R.id.alert_domestic_violence_btn};
        // types[i] is the alert type id expected for buttons[i]; the two arrays are paired by
        // index.
        String[] types = {"E", "T", "D", "V"};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(main.findViewById(buttons[i]).performLongClick());
            // A one-element array lets the lambda keep the intent it polled, because
            // getNextStartedActivity removes each intent it returns.
            Intent[] opened = new Intent[1];
            waitFor(() -> (opened[0] = nextStarted(main)) != null);
            assertEquals(ActiveAlertActivity.class.getName(), opened[0].getComponent().getClassName());
            assertEquals(types[i], opened[0].getStringExtra("arg_alert_type_id"));
            // The latitude is compared within 1e-9; the default of 0 would fail if the extra were
            // missing.
            assertEquals(18.4655, opened[0].getDoubleExtra("arg_latitude", 0), 1e-9);
        }
        List<JsonObject> alerts = server.alerts();
        // Each long press posts one alert, so four presses give four records in press order, each
        // carrying the longitude as a string.
        assertEquals(4, alerts.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], alerts.get(i).get("AlertTypeId").getAsString());
            assertEquals("-66.1057", alerts.get(i).get("Longitude").getAsString());
        }
        // The position report arrives asynchronously; the test waits until exactly one is recorded
        // under the key "4".
        waitFor(() -> server.positions("4").size() == 1);
    }

    @Test
    public void noAlertWithoutLocationOrPermission() {
        MainActivity main = startMain();
        View fire = main.findViewById(R.id.alert_fire_btn);

        fire.performLongClick();
        // The permission result is fed straight to the activity as a denial, as the system dialog
        // would return it, and the denial message dialog must follow.
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.denied_location_msg), dialogMessage());

        // With permission granted but no simulated fix, the long press asks the user to open
        // location settings instead of sending.
        grantLocation();
        fire.performLongClick();
        assertEquals(main.getString(R.string.show_gps_settings_msg), dialogMessage());
        // Running pending main-looper work first ensures no posted send is still queued when the
        // server is checked for alerts.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(server.alerts().isEmpty());
    }

    @Test
    public void twitterToggleFollowsSignInAndConfirmTurnsItOff() {
        MainActivity main = startMain();
        View twitter = main.findViewById(R.id.twitter_share_btn);

        twitter.performClick();
        // With no signed-in user the toggle stays off and a toast gives the reason.
        waitFor(() -> "No Twitter user is signed in".equals(toast()));
        assertFalse(UserPrefs.isPostToTwitter(main));

        // Signs a user in through the SDK class the app reads; the id and name only need to be
        // present.
        Twitter.signIn(7L, "ana");
        twitter.performClick();
        waitFor(() -> UserPrefs.isPostToTwitter(main));
        assertEquals(R.drawable.btn_twitter_activated,
                shadowOf(twitter.getBackground()).getCreatedFromResId());
        // Turning sharing on also shows a success message dialog.
        assertEquals(main.getString(R.string.success_twitter_permission), dialogMessage());

        // A click while on asks first; only the positive button turns it off, and idle() runs the
        // posted work before the preference and drawable are read.
        twitter.performClick();
        assertEquals(main.getString(R.string.are_you_sure_deny_twitter), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertFalse(UserPrefs.isPostToTwitter(main));
        assertEquals(R.drawable.btn_twitter_unactive,
                shadowOf(twitter.getBackground()).getCreatedFromResId());
    }

    @Test
    public void facebookToggleFollowsSignInAndConfirmTurnsItOff() {
        MainActivity main = startMain();
        View facebook = main.findViewById(R.id.fb_share_btn);

        // Without a signed-in account the attempt is reported as cancelled and the preference
        // stays off.
        facebook.performClick();
        waitFor(() -> main.getString(R.string.cancelled_fb).equals(toast()));
        assertFalse(UserPrefs.isPostToFacebook(main));

        LoginManager.signIn("42", "Ana", "Rivera", EMAIL);
        facebook.performClick();
        waitFor(() -> UserPrefs.isPostToFacebook(main));
        assertEquals(R.drawable.btn_facebook_activated,
                shadowOf(facebook.getBackground()).getCreatedFromResId());

        // Same confirm-then-off sequence as the Twitter toggle, checked here through the
        // preference only.
        facebook.performClick();
        assertEquals(main.getString(R.string.are_you_sure_deny_facebook), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertFalse(UserPrefs.isPostToFacebook(main));
    }
}
