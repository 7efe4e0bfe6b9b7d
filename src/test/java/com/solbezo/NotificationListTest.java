/*
 * Checks the notifications screen against notifications seeded on the server: rows appear newest
 * first, dates are shown through DialogUtils relative formatting, a pull-down refresh picks up new
 * ones, and tapping a row opens the detail screen with its own date format. A second test stops
 * the server after login and expects the progress bar hidden and the server error toast.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbezo.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The notification list, newest first, with refresh and the detail screen. */
public class NotificationListTest extends MainScreenTestBase {

    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsServerNotificationsNewestFirstRefreshesAndOpensDetail() {
        server.addNotification("Water cut", "No water until 5 pm");
        server.addNotification("Road closed", "PR-2 closed at km 10");
        MainActivity main = startMain();
        clickMenu(main, R.id.menu_notifications);
        ListView list = main.findViewById(R.id.notification_list);
        // The list fills asynchronously, so its count is polled.
        waitFor(() -> list.getCount() == 2);
        // Rows are inflated through the adapter with no convertView so their text can be read.
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("Road closed", text(first, R.id.notification_title));
        assertEquals("PR-2 closed at km 10", text(first, R.id.notification_message));
        // List items are cursor rows whose column 3 holds the created value; the screen must show
        // it reformatted, not as stored.
        String created = ((Cursor) list.getItemAtPosition(0)).getString(3);
        assertEquals(DialogUtils.formatRelativeTime(created).toString(), text(first, R.id.notification_date));
        assertNotEquals(created, text(first, R.id.notification_date));
        assertEquals("Water cut", text(list.getAdapter().getView(1, null, list), R.id.notification_title));

        server.addNotification("Shelter open", "The school gym is open");
        // Reuses the pull gesture from CityPickerTest on the swipe container.
        CityPickerTest.pullDown(main.findViewById(R.id.swipe_container));
        waitFor(() -> list.getCount() == 3);
        assertEquals("Shelter open", text(list.getAdapter().getView(0, null, list), R.id.notification_title));

        // After the refresh, index 1 is "Road closed", the row whose created value was read
        // earlier, so the detail checks below refer to it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));
        Intent open = nextStarted(main);
        assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
        NotificationDetailActivity detail =
                Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        assertEquals("Road closed", text(detail.getWindow().getDecorView(), R.id.notification_title));
        assertEquals("PR-2 closed at km 10", text(detail.getWindow().getDecorView(), R.id.notification_message));
        assertEquals(DialogUtils.formatDisplayDate(created).toString(),
                text(detail.getWindow().getDecorView(), R.id.notification_date));
    }

    @Test
    public void unreachableServerHidesTheProgressBar() {
        MainActivity main = startMain();
        // Stopping the server after startMain lets login succeed while the notification request
        // fails.
        stopServer();
        clickMenu(main, R.id.menu_notifications);
        waitFor(() -> main.findViewById(R.id.loadingProgress).getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.error_server), toast());
    }
}
