/*
 * Shared base for the main-screen tests: startMain logs the fixed account in through logIn, keeps
 * the returned person id and builds MainActivity as it opens after login. The static helpers work
 * on any activity, choosing toolbar menu items, typing into fields, finding the next screen
 * started and reading the last toast.
 */
package com.solbezo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Opens MainActivity as the app does after login, for a user with an account on the server. */
abstract class MainScreenTestBase extends AppTestBase {
    static final String EMAIL = "ana@example.com";
    static final String PASSWORD = "secret1";
    /**
     * Set by startMain, so tests must call startMain before reading it.
     */
    protected int personId;

    MainActivity startMain() {
        // The 2 is passed on to logIn; MainSettingsTest expects it back as the city id sent to the
        // city picker.
        personId = logIn(EMAIL, PASSWORD, 2);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks an item from the toolbar's options menu, as a user does. */
    static void clickMenu(Activity activity, int itemId) {
        // Runs 100 ms of delayed main-looper work so the toolbar menu is in place before use; the
        // trailing idle runs whatever the selection posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void type(Activity activity, int id, String text) {
        field(activity, id).setText(text);
    }

    /** The next screen the activity opened, past the location permission request. */
    static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents with no component, such as the permission request, are consumed and skipped, so
        // this returns the first intent naming a class, or null when none is left.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
