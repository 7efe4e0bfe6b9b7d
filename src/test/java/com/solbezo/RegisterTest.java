/*
 * Drives the sign-up screen under Robolectric the way a user reaches it, from the welcome screen's
 * register button, then fills the form, answers the city picker by hand and checks what the server
 * received and what UserPrefs holds. openRegister, fill and pickCity run in that order in each
 * test, because the picker's result is delivered to the very activity that openRegister built.
 * Each test ends at one outcome: main opened, a server refusal shown as a toast, field errors, or
 * the login link.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbezo.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, with the city picker's result. */
public class RegisterTest extends AppTestBase {

    /**
     * Builds RegisterActivity from the intent the welcome button actually fired, so each test also
     * proves that button targets this screen; setup() drives it through create, start and resume
     * before any field is touched.
     */
    private static RegisterActivity openRegister() {
        WelcomeActivity welcome = WelcomeTest.launchWelcome();
        welcome.findViewById(R.id.welcome_register_btn).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /**
     * Last name and password are fixed at Vega and pw-1234, so a check on the full name expects
     * the first name followed by Vega.
     */
    private static void fill(RegisterActivity register, String first, String email, String phone) {
        ((EditText) register.findViewById(R.id.register_first_name)).setText(first);
        ((EditText) register.findViewById(R.id.register_last_name)).setText("Vega");
        ((EditText) register.findViewById(R.id.register_email)).setText(email);
        ((EditText) register.findViewById(R.id.register_password)).setText("pw-1234");
        ((EditText) register.findViewById(R.id.register_phone)).setText(phone);
    }

    /** Taps the city field and answers the picker with the given city. */
    private static void pickCity(RegisterActivity register, int cityId, String cityName) {
        register.findViewById(R.id.register_city_name).performClick();
        // Robolectric records the startActivityForResult call instead of launching
        // CityListActivity; the test checks the target and request code 1, then feeds back an OK
        // result carrying arg_city_id and arg_city_name, which reaches the activity's
        // onActivityResult as if the picker had answered.
        ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);
        Intent result = new Intent().putExtra("arg_city_id", cityId).putExtra("arg_city_name", cityName);
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void registerSendsFormAndDeviceThenOpensMain() {
        RegisterActivity register = openRegister();
        fill(register, "Rosa", "rosa@example.com", "(787) 555-0123");
        pickCity(register, 9, "Mayagüez");
        // The picked name must show in the city field, while the id 9 is what the server must
        // receive.
        assertEquals("Mayagüez", ((EditText) register.findViewById(R.id.register_city_name)).getText().toString());
        register.findViewById(R.id.register_submit_btn).performClick();
        // Submission does not complete inside the click, so the test waits until the activity
        // finishes before checking anything.
        waitFor(() -> register.isFinishing());

        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // Person id 1 holds only while this sign-up is the first account the server has in this
        // test.
        JsonObject person = server.person(1);
        assertEquals("Rosa", person.get("Firstname").getAsString());
        assertEquals(9, person.get("CityId").getAsInt());
        assertEquals("(787) 555-0123", person.get("PhoneNumber").getAsString());
        JsonObject device = server.devices().get(0);
        // The device record must point at the new person and carry the full name built from the
        // first name and the fixed last name, Rosa plus Vega.
        assertEquals(1, device.get("PersonId").getAsInt());
        assertEquals("Rosa Vega", device.get("PersonaFullName").getAsString());
        assertEquals("9", device.get("CityId").getAsString());
        assertEquals("rosa@example.com", device.get("Email").getAsString());
        assertTrue(UserPrefs.isLoggedIn(context()));
        assertEquals("Mayagüez", UserPrefs.getCityName(context()));
    }

    @Test
    public void takenEmailShowsServerMessage() {
        // An account with the same email already exists, so the server refuses the sign-up and its
        // message must appear in the toast word for word.
        server.createAccount("Ana", "Rivera", "ana@example.com", "secret", "787-555-0101", 3);
        RegisterActivity register = openRegister();
        fill(register, "Ana", "ana@example.com", "787-555-0199");
        pickCity(register, 2, "Arecibo");
        register.findViewById(R.id.register_submit_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The email ana@example.com is already registered.", ShadowToast.getTextOfLatestToast());
        // The screen stays open and no device was recorded, so a refused sign-up stops before the
        // device step.
        assertFalse(register.isFinishing());
        assertTrue(server.devices().isEmpty());
    }

    @Test
    public void emptyNameBadPhoneAndNoCityAreFlagged() {
        RegisterActivity register = openRegister();
        // Three faults at once: an empty first name, a phone of only five digits and no city
        // picked, while the email is valid.
        fill(register, "", "rosa@example.com", "555-01");
        register.findViewById(R.id.register_submit_btn).performClick();

        // Each bad field carries its own error, the email none, and no dialog was shown, so
        // validation stops the request before any progress dialog.
        String required = register.getString(R.string.error_field_required);
        assertEquals(required, ((EditText) register.findViewById(R.id.register_first_name)).getError().toString());
        assertEquals(register.getString(R.string.error_phone),
                ((EditText) register.findViewById(R.id.register_phone)).getError().toString());
        assertEquals(required, ((EditText) register.findViewById(R.id.register_city_name)).getError().toString());
        assertNull(((EditText) register.findViewById(R.id.register_email)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginLinkOpensLogin() {
        RegisterActivity register = openRegister();
        register.findViewById(R.id.register_login_link).performClick();
        // The login link hands over to LoginActivity and closes the register screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }
}
