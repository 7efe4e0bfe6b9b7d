/*
 * Exercises the app's content provider through a ContentResolver on its two tables, cities and
 * notifications. The tests check that a bulk insert with existing _id values replaces those rows,
 * that a batch row lacking a required column is dropped while the rest are written, that row URIs
 * return one row, and how deletes count. A URI that matches no table, or a delete on a row URI,
 * must throw UnsupportedOperationException. The static helpers build ContentValues rows and read
 * one column of a cursor into a string.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.solbezo.data.CityContract;
import com.solbezo.data.ContentContract;
import com.solbezo.data.NotificationContract;
import com.solbezo.ui.NotificationListFragment;

import org.junit.Test;

/** The content provider behind both lists. */
public class SocialAlertProviderTest extends AppTestBase {

    /**
     * The id is put as a string; the row written with "3" is the one that buildUri(3) later finds.
     */
    static ContentValues city(String id, String name) {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("name", name);
        return cv;
    }

    /**
     * All rows share the same created_at, so only _id, title and the derived message m plus the id
     * vary.
     */
    static ContentValues notification(int id, String title) {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("title", title);
        cv.put("message", "m" + id);
        cv.put("created_at", "2026-03-04T09:15:00.000");
        return cv;
    }

    /**
     * Joins one column of every row, each followed by a semicolon, so two rows give A;B; and it
     * closes the cursor, which the caller must not read again.
     */
    static String names(Cursor cursor, int column) {
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(cursor.getString(column)).append(';');
        }
        cursor.close();
        return names.toString();
    }

    @Test
    public void citiesAndNotificationsAreStoredQueriedAndDeleted() {
        ContentResolver resolver = context().getContentResolver();
        // bulkInsert returns how many rows were written, 2 here.
        assertEquals(2, resolver.bulkInsert(CityContract.CONTENT_URI,
                new ContentValues[]{city("3", "Bayamón"), city("1", "Aguadilla")}));
        // The same ids again replace the rows instead of adding more.
        assertEquals(2, resolver.bulkInsert(CityContract.CONTENT_URI,
                new ContentValues[]{city("3", "Bayamon"), city("1", "Aguadilla")}));
        // Column 1 of the projection is the name; sorted by name the list reads Bayamon without
        // the accent, so the second batch overwrote the first instead of adding two more rows.
        assertEquals("Aguadilla;Bayamon;", names(resolver.query(CityContract.CONTENT_URI,
                CityListActivity.PROJECTION, null, null, "name ASC"), 1));
        // The row URI for id 3 narrows the query to that single city.
        assertEquals("Bayamon;", names(resolver.query(CityContract.buildUri(3),
                CityListActivity.PROJECTION, null, null, null), 1));

        Uri uri = resolver.insert(NotificationContract.CONTENT_URI, notification(7, "Seven"));
        // insert answers with the row URI built from the inserted _id, 7.
        assertEquals(NotificationContract.buildUri(7), uri);
        // A row missing a required column is skipped; the rest of the batch is written.
        ContentValues noTitle = notification(9, "x");
        noTitle.remove("title");
        // Only 1 is counted: row 8 is written and the untitled row 9 is skipped without failing
        // the batch.
        assertEquals(1, resolver.bulkInsert(NotificationContract.CONTENT_URI,
                new ContentValues[]{notification(8, "Eight"), noTitle}));
        // Sorted by _id descending, 8 comes before 7.
        assertEquals("Eight;Seven;", names(resolver.query(NotificationContract.CONTENT_URI,
                NotificationListFragment.PROJECTION, null, null, "_id DESC"), 1));
        assertEquals("Seven;", names(resolver.query(uri, NotificationListFragment.PROJECTION,
                null, null, null), 1));

        // The selection on the table URI removes just row 8; the city delete with no selection
        // removes both cities and returns 2, leaving row 7 as the only notification.
        assertEquals(1, resolver.delete(NotificationContract.CONTENT_URI, "_id = ?", new String[]{"8"}));
        assertEquals(2, resolver.delete(CityContract.CONTENT_URI, null, null));
        assertEquals("Seven;", names(resolver.query(NotificationContract.CONTENT_URI,
                NotificationListFragment.PROJECTION, null, null, null), 1));
    }

    @Test
    public void unknownUrisThrow() {
        ContentResolver resolver = context().getContentResolver();
        // The path alert sits under the provider's base URI but matches no table, so every
        // operation on it must throw.
        Uri unknown = ContentContract.BASE_URI.buildUpon().appendPath("alert").build();
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.query(unknown, null, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(unknown, city("1", "a")));
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.bulkInsert(unknown, new ContentValues[]{city("1", "a")}));
        // Rows are deleted only through the table's own URI.
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.delete(CityContract.buildUri(1), null, null));
    }
}
