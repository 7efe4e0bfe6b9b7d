/*
 * Each test opens the login screen, follows its forgot-password link into ForgotPassActivity,
 * types an email and taps send. It then checks the toast, whether the screen finished and, for
 * empty input, the field error.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, reached from the login screen's link. */
public class ForgotPassTest extends AppTestBase {

    /**
     * The send tap happens inside the helper, so callers only wait for and read the outcome.
     */
    private static ForgotPassActivity openForgotPass(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_pass_link).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgotPassActivity forgot = Robolectric.buildActivity(ForgotPassActivity.class, next).setup().get();
        ((EditText) forgot.findViewById(R.id.email_forgot_form)).setText(email);
        forgot.findViewById(R.id.send_forgot_pass_btn).performClick();
        return forgot;
    }

    @Test
    public void knownEmailGetsSuccessAndScreenCloses() {
        server.createAccount("Ana", "Rivera", "ana@example.com", "secret", "787-555-0101", 3);
        ForgotPassActivity forgot = openForgotPass("ana@example.com");
        waitFor(() -> forgot.isFinishing());
        assertEquals(forgot.getString(R.string.welcome_success_forgot_pass), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownEmailShowsServerMessage() {
        ForgotPassActivity forgot = openForgotPass("nobody@example.com");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the server's own text, so it must match that message word for word.
        assertEquals("There is no account with that email.", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void emptyEmailIsFlagged() {
        ForgotPassActivity forgot = openForgotPass("");
        EditText email = forgot.findViewById(R.id.email_forgot_form);
        assertEquals(forgot.getString(R.string.error_field_required), email.getError().toString());
        // An empty email is caught on the device: the field gets an error, no dialog opens and the
        // screen stays.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(forgot.isFinishing());
    }
}
