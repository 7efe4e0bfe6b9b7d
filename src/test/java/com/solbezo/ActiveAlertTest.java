/*
 * Drives the alert screen end to end. Each test grants permissions, stores contacts, feeds a GPS
 * fix, long-presses an alert button on the main screen and opens the ActiveAlertActivity that
 * press starts. Assertions then read the SMS shadow, the posts recorded by the sign-in libraries,
 * toasts, dialogs, map markers and the positions the test server received for alert 1. The
 * controller field keeps the last opened activity so a test can recreate it.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;

import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solbezo.ui.LocationMapFragment;
import com.solbezo.utils.UserPrefs;
import com.twitter.sdk.android.Twitter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The active alert and position tracking, reached by a long press on the main screen. */
public class ActiveAlertTest extends MainScreenTestBase {

    private ActivityController<ActiveAlertActivity> controller;

    /**
     * Set as a system property once, before any test of the class runs.
     */
    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** The phone's SIM subscription, which SmsManager.divideMessage asks for. */
    @Before
    public void smsSubscription() {
        ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1);
    }

    /**
     * Advances the main looper 11 seconds and reports one GPS fix stamped with the current
     * wall-clock and elapsed-realtime times. It then idles, so listeners on the main thread
     * receive the fix before the call returns.
     */
    private static void simulate(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * contacts needs at least one number, since contacts[0] is read; a second number becomes the
     * second contact, and the third slot is always empty. The first fix is sent before the main
     * screen starts, and the started intent is caught by polling.
     */
    private ActiveAlertActivity openAlert(int button, String... contacts) {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.SEND_SMS);
        UserPrefs.saveContacts(context(), contacts[0], contacts.length > 1 ? contacts[1] : "", "");
        simulate(18.4655, -66.1057);
        MainActivity main = startMain();
        main.findViewById(button).performLongClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted(main)) != null);
        controller = Robolectric.buildActivity(ActiveAlertActivity.class, opened[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Returns null unless getMapAsync calls back before it returns, since the array is read right
     * after; the cast fails if the tagged fragment is another type.
     */
    private static GoogleMap map(ActiveAlertActivity alert) {
        LocationMapFragment fragment = (LocationMapFragment) alert.getFragmentManager().findFragmentByTag("AlertMapFragTag");
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        return map[0];
    }

    /**
     * With two contacts the last text goes to the second one. The message starts with the fire
     * type text followed by " Help!" and holds the first fix as latitude,longitude with no space.
     * The tweet repeats that text, and ShareApi records nothing because only the tweet option was
     * turned on.
     */
    @Test
    public void fireAlertTextsEachContactTweetsAndResends() {
        Twitter.signIn(7L, "ana");
        UserPrefs.setPostToTwitter(context(), true);
        ActiveAlertActivity alert = openAlert(R.id.alert_fire_btn, "7875550001", "7875550002");

        assertEquals(alert.getColor(R.color.sa_red_bg),
                ((ColorDrawable) alert.findViewById(R.id.content_background).getBackground()).getColor());
        String message = sms().getLastSentTextMessageParams().getText();
        assertEquals("7875550002", sms().getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(message, message.startsWith(alert.getString(R.string.alert_type_msg_fire) + " Help!"));
        assertTrue(message.contains("18.4655,-66.1057"));
        waitFor(() -> alert.getString(R.string.success_sent_msg_twitter).equals(toast()));
        assertEquals(message, Twitter.tweets().get(0).text);
        assertTrue(ShareApi.shared().isEmpty());

        // A resend is confirmed with a dialog and posts the tweet a second time.
        alert.findViewById(R.id.resend_btn).performClick();
        assertEquals(alert.getString(R.string.resent_alert_messages), dialogMessage());
        waitFor(() -> Twitter.tweets().size() == 2);

        // Back starts a home-category intent.
        alert.onBackPressed();
        assertTrue(shadowOf((Application) context()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * One contact and a long help message make the text go out in two parts, and the enabled share
     * is recorded once.
     */
    @Test
    public void medicalAlertSplitsLongTextSharesAndSendsTheDraggedMarker() {
        LoginManager.signIn("42", "Ana", "Rivera", EMAIL);
        UserPrefs.setPostToFacebook(context(), true);
        UserPrefs.saveHelpMessage(context(), "Please come at once, I need medical help and cannot move. "
                + "The door is open and my neighbour has a spare key.");
        ActiveAlertActivity alert = openAlert(R.id.alert_medical_btn, "7875550003");

        ShadowSmsManager.TextMultipartParams sent = sms().getLastSentMultipartTextMessageParams();
        assertEquals("7875550003", sent.getDestinationAddress());
        assertEquals(2, sent.getParts().size());
        waitFor(() -> ShareApi.shared().size() == 1);
        assertEquals(alert.getString(R.string.success_sent_msg_fb), toast());

        // The first location tap shows the map with one marker at the first fix. Dragging it sends
        // a second position, with the longitude as a decimal string, while a later device fix adds
        // none.
        alert.findViewById(R.id.location_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Marker marker = map(alert).getMarkers().get(0);
        assertEquals(18.4655, marker.getPosition().latitude, 1e-9);
        map(alert).dragMarker(marker, new LatLng(18.40, -66.05));
        waitFor(() -> server.positions("1").size() == 2);
        assertEquals("-66.05", server.positions("1").get(1).get("Longitude").getAsString());
        simulate(18.30, -66.20);
        assertEquals(2, server.positions("1").size());

        // A second tap brings back the alertHolder_frag fragment. Confirming the deactivate dialog
        // finishes the screen and leaves one unbound service connection.
        alert.findViewById(R.id.location_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(alert.getFragmentManager().findFragmentByTag("alertHolder_frag"));
        alert.findViewById(R.id.deactivate_btn).performClick();
        assertEquals(alert.getString(R.string.confirm_cancel_alert), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.isFinishing());
        assertEquals(1, shadowOf((Application) context()).getUnboundServiceConnections().size());
    }

    /**
     * ú lies outside the GSM 7-bit default alphabet, so the text is sent as UCS-2, where one
     * message holds 70 characters. A text of 71 to 160 characters, which a single 7-bit message
     * could hold, therefore leaves in two parts.
     */
    @Test
    public void shortTextOutsideTheSevenBitSetIsSplit() {
        UserPrefs.saveHelpMessage(context(), "Ayúdenme");
        openAlert(R.id.alert_domestic_violence_btn, "7875550005");
        ShadowSmsManager.TextMultipartParams sent = sms().getLastSentMultipartTextMessageParams();
        String text = String.join("", sent.getParts());
        assertTrue(text, text.length() > 70 && text.length() <= 160);
        assertEquals(2, sent.getParts().size());
    }

    /**
     * The map is shown, then the activity is recreated; a drag on the new instance's map must
     * still reach the server once that instance is bound.
     */
    @Test
    public void recreatedScreenSendsTheDraggedMarkerOnceBound() {
        openAlert(R.id.alert_security_btn, "7875550006").findViewById(R.id.location_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActiveAlertActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = map(recreated);
        map.dragMarker(map.getMarkers().get(0), new LatLng(18.41, -66.06));
        waitFor(() -> server.positions("1").stream()
                .anyMatch(p -> "-66.06".equals(p.get("Longitude").getAsString())));
    }

    /**
     * The position service runs in the foreground. Each new fix is posted with a toast and moves
     * the single marker instead of adding one. A fix equal to the last posts nothing, so the count
     * stays 3.
     */
    @Test
    public void boundServiceSendsEachNewLocationAndMovesTheMarker() {
        ActiveAlertActivity alert = openAlert(R.id.alert_security_btn, "7875550004");
        assertNotNull(shadowOf(alert.positionService).getLastForegroundNotification());

        simulate(18.47, -66.11);
        waitFor(() -> server.positions("1").size() == 2);
        waitFor(() -> alert.getString(R.string.success_sent_position).equals(toast()));
        alert.findViewById(R.id.location_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-66.11, map(alert).getMarkers().get(0).getPosition().longitude, 1e-9);

        simulate(18.48, -66.12);
        waitFor(() -> server.positions("1").size() == 3);
        List<Marker> markers = map(alert).getMarkers();
        assertEquals(1, markers.size());
        assertEquals(18.48, markers.get(0).getPosition().latitude, 1e-9);
        simulate(18.48, -66.12);
        assertEquals(3, server.positions("1").size());
    }
}
