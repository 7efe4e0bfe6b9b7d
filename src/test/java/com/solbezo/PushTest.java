/*
 * Tests push-token registration and the handling of push messages. Starting the main screen queues
 * RegisterGCMIntentService, which runNextRegistration runs on the test thread; it must send the
 * token with the person id to the server, subscribe to the global topic and set the sent flag in
 * default preferences. A token refresh queues the same registration again. Push messages are fed
 * to SocialAlertGCMListener as intents with URL-encoded text, and the tests read the notification
 * it posts and the detail screen its tap opens.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.solbezo.gcm.RegisterGCMIntentService;
import com.solbezo.gcm.SocialAlertGCMListener;
import com.solbezo.gcm.SocialAlertInstanceIdListener;
import com.solbezo.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Push registration from the main screen, token refresh and push messages. */
public class PushTest extends MainScreenTestBase {

    /**
     * Pops the queued service intent, checks it targets the registration service and runs its
     * handler synchronously.
     */
    static void runNextRegistration() {
        Intent start = shadowOf((Application) context()).getNextStartedService();
        assertEquals(RegisterGCMIntentService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildIntentService(RegisterGCMIntentService.class, start).create().handleIntent();
    }

    /**
     * Reads the flag straight from default shared preferences; false if it was never written.
     */
    static boolean sentFlag() {
        return PreferenceManager.getDefaultSharedPreferences(context())
                .getBoolean("pref_sent_token_to_server_key", false);
    }

    @Test
    public void mainScreenRegistersTokenAndRefreshRegistersAgain() throws Exception {
        startMain();
        runNextRegistration();
        // Requests the token the same way registration does, so it should match what the server
        // received.
        String token = InstanceID.getInstance(context())
                .getToken(context().getString(R.string.gcm_defaultSenderId), "GCM", null);
        List<JsonObject> devices = server.devices();
        assertEquals(1, devices.size());
        assertEquals(token, devices.get(0).get("PushKey").getAsString());
        assertEquals(personId, devices.get(0).get("PersonId").getAsInt());
        assertTrue(GcmPubSub.getInstance(context()).getTopics().contains("/topics/global"));
        assertTrue(sentFlag());

        // Clearing the flag first shows that the refresh path sets it again; the listener only
        // queues another registration, which runNextRegistration then runs.
        UserPrefs.setSentTokenToServer(context(), false);
        Robolectric.buildService(SocialAlertInstanceIdListener.class).create().startCommand(0, 1);
        runNextRegistration();
        assertTrue(sentFlag());
        // The same token is sent again and the first device record still holds it.
        assertEquals(token, server.devices().get(0).get("PushKey").getAsString());
    }

    @Test
    public void unreachableServerLeavesTheTokenUnsent() {
        startMain();
        stopServer();
        runNextRegistration();
        // A failed send leaves the flag false.
        assertFalse(sentFlag());
    }

    /**
     * Builds the extras the listener reads; title and message are URL-encoded, and created is text
     * that the detail screen reformats.
     */
    static void push(String from, String title, String message, String created) {
        Intent intent = new Intent(context(), SocialAlertGCMListener.class).putExtra("from", from)
                .putExtra("notificationTitle", title).putExtra("message", message)
                .putExtra("notificationCreated", created);
        Robolectric.buildService(SocialAlertGCMListener.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushMessagesPostOneNotificationOpeningTheLatestInDetail() {
        NotificationManager manager =
                (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both %20 and + decode to spaces, so the shown title and message are plain text.
        push("/topics/global", "Water%20cut", "No+water+until+5+pm", "03/04/26 09:15:00 AM");
        Notification first = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Water cut", shadowOf(first).getContentTitle().toString());
        // A sender under "/topics/" gives the topic name as the notification group.
        assertEquals("global", first.getGroup());

        push("12345", "Road%20closed", "PR-2+closed", "03/04/26 02:30:00 PM");
        // The second message replaces the first instead of adding one, so only the latest stays
        // posted.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification latest = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Road closed", shadowOf(latest).getContentTitle().toString());
        assertEquals("PR-2 closed", shadowOf(latest).getContentText().toString());
        // A sender that is not a topic, here "12345", is grouped as personal.
        assertEquals("personal", latest.getGroup());

        // The tap opens the detail screen on top of its parent stack.
        Intent[] stack = shadowOf(latest.contentIntent).getSavedIntents();
        // The pending intent holds a back stack whose first intent opens MainActivity and whose
        // last opens the detail screen.
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        Intent open = stack[stack.length - 1];
        assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
        NotificationDetailActivity detail =
                Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        assertEquals("Road closed", ((TextView) detail.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("PR-2 closed", ((TextView) detail.findViewById(R.id.notification_message)).getText().toString());
        // The created value is reformatted with a four-digit year and without seconds.
        assertEquals("03/04/2026 02:30 PM", ((TextView) detail.findViewById(R.id.notification_date)).getText().toString());
    }
}
