/*
 * Walks the toolbar menu of the main screen and the session check MainActivity runs when it
 * starts. Each menu entry must swap in a screen whose marker view exists and set the matching
 * title; the privacy and terms text must be rendered from HTML with bold spans. A session the
 * server no longer knows must clear the stored user data and the SDK token and then open login.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.solbezo.gcm.RegisterGCMIntentService;
import com.solbezo.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;

/** Main navigation, privacy and terms, and the session end. */
public class MainNavigationTest extends MainScreenTestBase {

    @Test
    public void menuReachesEachScreenAndTheTimer() {
        MainActivity main = startMain();
        assertNotNull(main.findViewById(R.id.alert_fire_btn));
        // Starting the main screen also starts the push registration service.
        assertEquals(RegisterGCMIntentService.class.getName(),
                shadowOf((Application) context()).getNextStartedService().getComponent().getClassName());

        // Each row is a menu item, a view only that screen has, and the expected title; the last
        // row goes back to alerts, so the loop ends where it began.
        int[][] screens = {
                {R.id.menu_contacts, R.id.contact_1_text, R.string.title_fragment_contact_settings},
                {R.id.menu_configurations, R.id.person_first_name, R.string.title_configurations},
                {R.id.menu_notifications, R.id.notification_list, R.string.title_fragment_notification},
                {R.id.menu_privacy, R.id.privacy_text, R.string.title_privacy},
                {R.id.menu_terms, R.id.terms_text, R.string.title_terms},
                {R.id.menu_alerts, R.id.alert_fire_btn, R.string.app_name}};
        for (int[] screen : screens) {
            clickMenu(main, screen[0]);
            assertNotNull(main.findViewById(screen[1]));
            assertEquals(main.getString(screen[2]), main.getTitle().toString());
        }
        // Switching screens removes the previous screen's views from the hierarchy rather than
        // hiding them behind the new one.
        assertNull(main.findViewById(R.id.terms_text));

        clickMenu(main, R.id.menu_timer);
        assertEquals(TimerActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * Raw tags in the text would mean the HTML was shown as is, while a bold StyleSpan shows it
     * was parsed; only the first span's style is checked.
     */
    private static void assertStyledText(TextView view) {
        CharSequence text = view.getText();
        assertFalse(text.toString().contains("<"));
        StyleSpan[] spans = ((Spanned) text).getSpans(0, text.length(), StyleSpan.class);
        assertTrue(spans.length > 0);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
    }

    @Test
    public void privacyAndTermsShowStyledHtml() {
        MainActivity main = startMain();
        clickMenu(main, R.id.menu_privacy);
        assertStyledText(main.findViewById(R.id.privacy_text));
        clickMenu(main, R.id.menu_terms);
        assertStyledText(main.findViewById(R.id.terms_text));
    }

    @Test
    public void mainStartKeepsValidSessionAndLogsOutExpiredOne() {
        MainActivity main = startMain();
        // Stores a contact in shared preferences so the expired-session case below can show that
        // logout clears it.
        UserPrefs.saveContacts(main, "787-555-0101", null, null);
        // Lets about a second of wall time pass so any session check started at creation has
        // finished, then confirms it left the session and opened nothing.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertTrue(UserPrefs.isLoggedIn(main));
        assertNull(nextStarted(main));

        // After reset() the server no longer holds the account, so the next start's session check
        // fails.
        server.reset();
        // A token that never expires is set so the test can see the logout clear it.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "42", new Date(Long.MAX_VALUE)));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(again::isFinishing);
        assertFalse(UserPrefs.isLoggedIn(again));
        assertEquals(0, UserPrefs.getPersonId(again));
        assertNull(UserPrefs.getContact1(again));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
