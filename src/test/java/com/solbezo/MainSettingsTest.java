/*
 * Covers the contacts, profile and change-password screens opened from the main menu, checking
 * what each shows from stored preferences, what it sends to the server and how it answers invalid
 * input, server refusals and an expired session. Saves are asynchronous, so tests poll the server
 * record and then the success toast before reading preferences. The change-password flow spans two
 * activities: openChangePassword keeps the intent MainActivity started so a result can later be
 * delivered back to main for it.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.solbezo.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Help contacts, profile and change password, reached from the main menu. */
public class MainSettingsTest extends MainScreenTestBase {

    /**
     * Drops every non-digit so numbers compare regardless of formatting; for example "(939)
     * 555-0102" becomes "9395550102".
     */
    private static String digits(CharSequence text) {
        return text.toString().replaceAll("[^0-9]", "");
    }

    @Test
    public void contactsShowStoredValuesAndSaveToServer() {
        // Stored before startMain so the contacts screen fills its fields from preferences.
        UserPrefs.saveHelpMessage(context(), "Come quick");
        UserPrefs.saveContacts(context(), "787-555-0101", null, null);
        MainActivity main = startMain();
        clickMenu(main, R.id.menu_contacts);
        assertEquals("Come quick", field(main, R.id.emergency_text).getText().toString());
        // The field may reformat the number, so only its digits are compared.
        assertEquals("7875550101", digits(field(main, R.id.contact_1_text).getText()));

        type(main, R.id.emergency_text, "Fire at home");
        type(main, R.id.contact_2_text, "(939) 555-0102");
        main.findViewById(R.id.save_btn).performClick();
        // contacts() stays null until the save reaches the server.
        waitFor(() -> server.contacts(personId) != null);

        JsonObject sent = server.contacts(personId);
        assertEquals("Fire at home", sent.get("HelpMsg").getAsString());
        assertEquals("9395550102", digits(sent.getAsJsonObject("Contact2").get("PhoneNumber").getAsString()));
        // Preferences are read only after the success toast, once the reply has been handled.
        waitFor(() -> main.getString(R.string.success_save_msg).equals(toast()));
        assertEquals("Fire at home", UserPrefs.getHelpMessage(main));
        assertEquals("9395550102", digits(UserPrefs.getContact2(main)));
    }

    @Test
    public void contactsFlagFirstInvalidNumberAndShowServerRefusal() {
        MainActivity main = startMain();
        clickMenu(main, R.id.menu_contacts);
        // Both numbers are invalid, but only the first gets an error, so validation stops at the
        // first bad number.
        type(main, R.id.contact_1_text, "12345");
        type(main, R.id.contact_3_text, "555");
        main.findViewById(R.id.save_btn).performClick();
        assertEquals(main.getString(R.string.error_phone), field(main, R.id.contact_1_text).getError());
        assertNull(field(main, R.id.contact_3_text).getError());

        // With the numbers cleared and a blank help message the request still goes out, and the
        // server's refusal text is shown as a toast.
        type(main, R.id.contact_1_text, "");
        type(main, R.id.contact_3_text, "");
        type(main, R.id.emergency_text, " ");
        main.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "The help message is required.".equals(toast()));
        // The refusal leaves nothing stored on the server and the saved help message at its
        // earlier value.
        assertNull(server.contacts(personId));
        assertEquals("Help!", UserPrefs.getHelpMessage(main));
    }

    @Test
    public void profileShowsStoredDataAndSavesNameAndPickedCity() {
        MainActivity main = startMain();
        clickMenu(main, R.id.menu_configurations);
        assertEquals("Ana", field(main, R.id.person_first_name).getText().toString());
        assertEquals(EMAIL, field(main, R.id.person_email).getText().toString());
        // The city field shows the stored city name, not its id.
        assertEquals(UserPrefs.getCityName(main), field(main, R.id.person_city_name).getText().toString());

        main.findViewById(R.id.person_city_name).performClick();
        Intent picker = nextStarted(main);
        assertEquals(CityListActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives the current city id, 2 as set by startMain.
        assertEquals(2, picker.getIntExtra("arg_city_id", 0));
        // Delivers the picker result directly; city 5 and its name replace the displayed city.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("arg_city_id", 5).putExtra("arg_city_name", "Carolina"));
        assertEquals("Carolina", field(main, R.id.person_city_name).getText().toString());

        type(main, R.id.person_first_name, "Maria");
        main.findViewById(R.id.register_btn).performClick();
        // Polls the server record until the new first name arrives, then checks that the picked
        // city id was sent with it.
        waitFor(() -> "Maria".equals(server.person(personId).get("Firstname").getAsString()));
        assertEquals(5, server.person(personId).get("CityId").getAsInt());
        waitFor(() -> main.getString(R.string.success_save_msg).equals(toast()));
        assertEquals("Maria", UserPrefs.getFirstName(main));
        assertEquals("Carolina", UserPrefs.getCityName(main));
    }

    @Test
    public void profileFlagsEmptyFieldsShowsRefusalAndLogsOutOnExpiredSession() {
        // A second account whose email the profile will try to take, so the server refuses it as a
        // duplicate.
        server.createAccount("Luis", "Soto", "luis@example.com", "pw", "787-555-0199", 1);
        MainActivity main = startMain();
        clickMenu(main, R.id.menu_configurations);
        type(main, R.id.person_first_name, "");
        type(main, R.id.person_phone, "");
        main.findViewById(R.id.register_btn).performClick();
        // Only the emptied required fields get the error; the untouched last name stays clear.
        String required = main.getString(R.string.error_field_required);
        assertEquals(required, field(main, R.id.person_first_name).getError());
        assertEquals(required, field(main, R.id.person_phone).getError());
        assertNull(field(main, R.id.person_last_name).getError());

        type(main, R.id.person_first_name, "Ana");
        type(main, R.id.person_phone, "787-555-0101");
        // Taking an email already registered is refused by the server, and the stored email keeps
        // its old value.
        type(main, R.id.person_email, "luis@example.com");
        main.findViewById(R.id.register_btn).performClick();
        waitFor(() -> "The email luis@example.com is already registered.".equals(toast()));
        assertEquals(EMAIL, UserPrefs.getEmail(main));

        // With the server emptied, the next save gets a session failure, and the app logs out and
        // opens login.
        server.reset();
        type(main, R.id.person_email, EMAIL);
        main.findViewById(R.id.register_btn).performClick();
        waitFor(() -> !UserPrefs.isLoggedIn(main));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * Holds the intent main started, because nextStarted consumes it and receiveResult needs the
     * same intent.
     */
    private Intent changePasswordIntent;

    private ChangePasswordActivity openChangePassword(MainActivity main) {
        clickMenu(main, R.id.menu_configurations);
        main.findViewById(R.id.change_pass_btn).performClick();
        Intent intent = changePasswordIntent = nextStarted(main);
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    private static void fillPasswords(Activity screen, String old, String newPass, String confirm) {
        type(screen, R.id.old_password, old);
        type(screen, R.id.new_password, newPass);
        type(screen, R.id.confirm_new_password, confirm);
        screen.findViewById(R.id.change_pass_btn).performClick();
    }

    @Test
    public void changedPasswordReturnsOkAndProfileLogsOut() {
        MainActivity main = startMain();
        ChangePasswordActivity screen = openChangePassword(main);
        // With the right old password and a matching confirm, the screen finishes with RESULT_OK
        // and a toast, and the server then accepts the new password.
        fillPasswords(screen, PASSWORD, "newpass1", "newpass1");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(main.getString(R.string.success_change_pass), toast());
        assertNotNull(server.loginToken(EMAIL, "newpass1"));

        // On an OK result from change password, main logs out and opens login.
        shadowOf(main).receiveResult(changePasswordIntent, Activity.RESULT_OK, null);
        assertFalse(UserPrefs.isLoggedIn(main));
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login opens in a cleared task, so Back returns to no signed-in screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void changePasswordFlagsEmptyAndMismatchAndShowsWrongOldPassword() {
        MainActivity main = startMain();
        ChangePasswordActivity screen = openChangePassword(main);
        String required = screen.getString(R.string.error_field_required);
        // All three empty fields are flagged at once, unlike the contacts screen, which stops at
        // the first bad number.
        fillPasswords(screen, "", "", "");
        assertEquals(required, field(screen, R.id.old_password).getError());
        assertEquals(required, field(screen, R.id.new_password).getError());
        assertEquals(required, field(screen, R.id.confirm_new_password).getError());

        // A confirm that differs from the new password is flagged on the confirm field.
        fillPasswords(screen, PASSWORD, "newpass1", "newpass2");
        assertEquals(screen.getString(R.string.error_password_not_equal),
                field(screen, R.id.confirm_new_password).getError());

        // A wrong old password reaches the server; its refusal is shown while the screen stays
        // open, the old password still works and the session is kept.
        fillPasswords(screen, "wrong", "newpass1", "newpass1");
        waitFor(() -> "The current password is incorrect.".equals(toast()));
        assertFalse(screen.isFinishing());
        assertNotNull(server.loginToken(EMAIL, PASSWORD));
        assertTrue(UserPrefs.isLoggedIn(main));
    }
}
