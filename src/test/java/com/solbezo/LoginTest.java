/*
 * Drives the login screen end to end: each test reaches it through the welcome screen's login
 * button, fills email and password, and checks the stored session, a server error toast or a field
 * error. Accounts are seeded through the server helper, and contacts through putContacts, which
 * writes them to the contacts endpoint with a login token. The login result arrives
 * asynchronously, so the tests that reach the server use waitFor on finishing or on a toast before
 * asserting.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solbezo.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Email login. */
public class LoginTest extends AppTestBase {

    /** Stores help contacts on the server for the session the token opens. */
    static void putContacts(int personId, String token, String json) throws IOException {
        // Opens a PUT with the token as the raw Authorization header and writes the JSON body as
        // UTF-8.
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://127.0.0.1:18080/api/persons/" + personId + "/contacts").openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request, and any status other than 200 fails the
        // calling test.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Reuses the intent the welcome button actually started instead of building a new one, so any
     * extras the welcome screen adds also reach LoginActivity. setup() takes the activity through
     * create, start and resume.
     */
    private static LoginActivity openLogin() {
        WelcomeActivity welcome = WelcomeTest.launchWelcome();
        welcome.findViewById(R.id.welcome_login_btn).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /**
     * Fills both fields and clicks without waiting, so each caller decides whether to wait for a
     * toast, for finishing, or for nothing when local validation stops the request.
     */
    private static void submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void loginStoresSessionAndContactsThenOpensMain() throws Exception {
        // The trailing 3 is the city id; the login later stores the name the server has for it.
        int id = server.createAccount("Ana", "Rivera", "ana@example.com", "secret", "787-555-0101", 3);
        // Contact2 is left out of the JSON so the test can check that an absent contact is stored
        // as null, not as an empty string.
        putContacts(id, server.loginToken("ana@example.com", "secret"),
                "{\"HelpMsg\":\"Help me\",\"Contact1\":{\"PhoneNumber\":\"787-555-0001\"},"
                        + "\"Contact3\":{\"PhoneNumber\":\"787-555-0003\"}}");
        LoginActivity login = openLogin();
        submit(login, "ana@example.com", "secret");
        // Waits until the login response has been handled and the screen has finished; the
        // assertions below read what it stored.
        waitFor(() -> login.isFinishing());

        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserPrefs.isLoggedIn(context()));
        assertEquals(id, UserPrefs.getPersonId(context()));
        assertEquals("Rivera", UserPrefs.getLastName(context()));
        // The city name is not typed anywhere; it comes back from the server for the city id given
        // at account creation.
        assertEquals("Bayamón", UserPrefs.getCityName(context()));
        assertEquals("787-555-0001", UserPrefs.getContact1(context()));
        assertNull(UserPrefs.getContact2(context()));
        assertEquals("787-555-0003", UserPrefs.getContact3(context()));
        assertEquals("Help me", UserPrefs.getHelpMessage(context()));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        server.createAccount("Ana", "Rivera", "ana@example.com", "secret", "787-555-0101", 3);
        LoginActivity login = openLogin();
        submit(login, "ana@example.com", "wrong");
        // The toast text is the server's own error message, and the screen stays open with no
        // session stored.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The email or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.isLoggedIn(context()));
    }

    @Test
    public void emptyPasswordIsFlaggedAndNothingSent() {
        LoginActivity login = openLogin();
        // No wait is needed because validation runs at once: the empty password is flagged, the
        // email is not, and no dialog or screen is opened.
        submit(login, "ana@example.com", "");

        EditText password = login.findViewById(R.id.login_password);
        assertEquals(login.getString(R.string.error_field_required), password.getError().toString());
        assertNull(((EditText) login.findViewById(R.id.login_email)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotLinkOpensForgotPass() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.forgot_pass_link).performClick();
        assertEquals(ForgotPassActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
