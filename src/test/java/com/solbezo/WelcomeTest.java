/*
 * Covers the launch screen and the Facebook sign-in. launchWelcome starts WelcomeActivity from the
 * package's launcher intent, so the manifest's launcher entry is checked as well, and RegisterTest
 * reuses it. The tests cover the routing of a user already logged in, the login and register
 * buttons, and Facebook logins prepared with LoginManager.signIn, checking the server's person and
 * device records and the UserPrefs values afterwards.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.solbezo.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and the Facebook login. */
public class WelcomeTest extends AppTestBase {

    static WelcomeActivity launchWelcome() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage("com.solbezo");
        // The launcher intent must target WelcomeActivity before it is built, so a change to the
        // manifest's launcher fails here first.
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /**
     * Returns the class name of the next started activity, or null when none was started; each
     * call takes that intent off the shadow's queue.
     */
    static String nextStarted(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedInUserGoesOnToMain() {
        // The login flag is set before launch, so the screen finishes at once and opens main.
        UserPrefs.setLoggedIn(context(), true);
        WelcomeActivity welcome = launchWelcome();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(welcome));
    }

    @Test
    public void buttonsOpenLoginAndRegister() {
        WelcomeActivity welcome = launchWelcome();
        assertFalse(welcome.isFinishing());
        welcome.findViewById(R.id.welcome_login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
        assertTrue(welcome.isFinishing());

        // A fresh instance is needed because the first one finished after the login button.
        welcome = launchWelcome();
        welcome.findViewById(R.id.welcome_register_btn).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void facebookLoginCreatesAccountAndOpensMain() {
        // The email is unknown to the server, so the Facebook login creates person 1 and records a
        // device for it.
        LoginManager.signIn("fb-77", "Eva", "Diaz", "eva@example.com");
        WelcomeActivity welcome = launchWelcome();
        welcome.findViewById(R.id.welcome_facebook_btn).performClick();
        waitFor(() -> welcome.isFinishing());

        assertEquals(MainActivity.class.getName(), nextStarted(welcome));
        JsonObject person = server.person(1);
        assertEquals("Eva", person.get("Firstname").getAsString());
        assertEquals("eva@example.com", person.get("Email").getAsString());
        assertEquals(1, server.devices().get(0).get("PersonId").getAsInt());
        assertTrue(UserPrefs.isLoggedIn(context()));
        assertEquals(1, UserPrefs.getPersonId(context()));
        assertEquals("Diaz", UserPrefs.getLastName(context()));
    }

    @Test
    public void facebookLoginFindsAccountByEmailAndStoresItsContacts() throws Exception {
        // An existing account with city 5 and saved contacts; a Facebook login with the same email
        // must pick up its id, city, phone, first contact and help message instead of creating an
        // account.
        int id = server.createAccount("Luis", "Ortiz", "luis@example.com", "pw1", "787-555-0199", 5);
        LoginTest.putContacts(id, server.loginToken("luis@example.com", "pw1"),
                "{\"HelpMsg\":\"Come fast\",\"Contact1\":{\"PhoneNumber\":\"787-555-0001\"}}");
        LoginManager.signIn("fb-12", "Luis", "Ortiz", "luis@example.com");
        WelcomeActivity welcome = launchWelcome();
        welcome.findViewById(R.id.welcome_facebook_btn).performClick();
        waitFor(() -> welcome.isFinishing());

        assertEquals(id, UserPrefs.getPersonId(context()));
        assertEquals(5, UserPrefs.getCityId(context()));
        assertEquals("787-555-0199", UserPrefs.getPhone(context()));
        assertEquals("787-555-0001", UserPrefs.getContact1(context()));
        assertEquals("Come fast", UserPrefs.getHelpMessage(context()));
    }

    @Test
    public void failedProfileRequestOrDeviceRecordStopsTheLoginAndClosesTheDialog() {
        LoginManager.signIn("fb-77", "Eva", "Diaz", "eva@example.com");
        WelcomeActivity welcome = launchWelcome();
        // The profile request answers with no object: its token is no longer current by then.
        welcome.findViewById(R.id.welcome_facebook_btn).performClick();
        // Running one task starts the login, and logging out before idle() lets the rest run with
        // a stale token; getLatestDialog must then give null.
        shadowOf(Looper.getMainLooper()).runOneTask();
        LoginManager.getInstance().logOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // The second try gets past the profile, but the device POST answers 500: the generic
        // server error toast shows, the dialog is no longer showing and the screen stays open.
        server.refuse("POST api/devices", 500);
        welcome.findViewById(R.id.welcome_facebook_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(welcome.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void cancelledFacebookLoginShowsToastAndStays() {
        WelcomeActivity welcome = launchWelcome();
        // With no account prepared through LoginManager.signIn, the login is reported as cancelled
        // and nothing is stored.
        welcome.findViewById(R.id.welcome_facebook_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(welcome.getString(R.string.cancelled_fb), ShadowToast.getTextOfLatestToast());
        assertFalse(welcome.isFinishing());
        assertFalse(UserPrefs.isLoggedIn(context()));
    }
}
