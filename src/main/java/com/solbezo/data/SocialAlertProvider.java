/*
 * Serves the notification and city SQLite tables through content URIs. buildUriMatcher maps each
 * URI to a code, and each operation switches on that code to pick the table; unmatched URIs throw
 * UnsupportedOperationException. Queries use the helper's readable database and register the query
 * URI for change notices. Insert, delete and bulk insert use the writable database and then notify
 * observers of the URI they were given. Insert and delete take only whole-table URIs.
 */
package com.solbezo.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SocialAlertProvider extends ContentProvider {

    /**
     * Built once when the class loads and shared by every provider instance.
     */
    private static final UriMatcher uriMatcher = buildUriMatcher();
    /**
     * Set in onCreate; the helper opens the database file lazily on the first getReadableDatabase
     * or getWritableDatabase call.
     */
    private SocialAlertDbHelper dbHelper;

    static final int NOTIFICATION = 101;
    static final int NOTIFICATION_WITH_ID = 102;

    static final int CITY = 105;
    static final int CITY_WITH_ID = 106;

    static UriMatcher buildUriMatcher() {

        // Qualquer URI que nao tiver correspondencia retornara NO MATCH
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Must equal the authority in ContentContract.BASE_URI, or no contract URI will match.
        final String authority = "com.solbezo";

        matcher.addURI(authority, "notification", NOTIFICATION);
        matcher.addURI(authority, "notification/*", NOTIFICATION_WITH_ID);

        matcher.addURI(authority, "city", CITY);
        matcher.addURI(authority, "city/*", CITY_WITH_ID);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; no database is opened here.
        dbHelper = new SocialAlertDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor cursor;

        String id;

        switch (uriMatcher.match(uri)) {

            case NOTIFICATION:
                cursor = dbHelper.getReadableDatabase().query(
                        "notification",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case NOTIFICATION_WITH_ID:
                // The last segment is bound as the only selection argument, and the caller's
                // selection and selectionArgs are ignored; for notification/42 this runs "_id = ?"
                // with {"42"}.
                id = NotificationContract.getIdFromUri(uri);

                cursor = dbHelper.getReadableDatabase().query(
                        "notification",
                        projection,
                        "_id = ?",
                        new String[]{id},
                        null,
                        null,
                        sortOrder);
                break;

            case CITY:
                cursor = dbHelper.getReadableDatabase().query(
                        "city",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            case CITY_WITH_ID:
                id = CityContract.getIdFromUri(uri);

                cursor = dbHelper.getReadableDatabase().query(
                        "city",
                        projection,
                        "_id = ?",
                        new String[]{id},
                        null,
                        null,
                        sortOrder);
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Lets observers of this cursor hear notifyChange calls made on the same URI by the write
        // methods.
        if (getContext() != null)
            cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public String getType(Uri uri) {

        String type;

        switch (uriMatcher.match(uri)) {

            // The dir type describes the whole table; the item types below describe one row.
            case NOTIFICATION:
                type = "vnd.android.cursor.dir/com.solbezo/notification";
                break;
            case NOTIFICATION_WITH_ID:
                type = "vnd.android.cursor.item/com.solbezo/notification";
                break;
            case CITY:
                type = "vnd.android.cursor.dir/com.solbezo/city";
                break;
            case CITY_WITH_ID:
                type = "vnd.android.cursor.item/com.solbezo/city";
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        Uri returnUri;

        switch (uriMatcher.match(uri)) {
            case NOTIFICATION: {
                // db.insert returns -1 when the row cannot be written. Because _id is INTEGER
                // PRIMARY KEY ON CONFLICT REPLACE, reusing a stored id replaces that row.
                long _id = db.insert("notification", null, values);

                if (_id > 0)
                    returnUri = NotificationContract.buildUri(_id);
                else
                    throw new SQLException("Failed to insert row into: " + uri);

                break;
            }
            case CITY: {
                long _id = db.insert("city", null, values);

                if (_id > 0)
                    returnUri = CityContract.buildUri(_id);
                else
                    throw new SQLException("Failed to insert row into: " + uri);

                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown Uri: " + uri);
        }

        if (getContext() != null)
            getContext().getContentResolver().notifyChange(uri, null);

        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Only table URIs are accepted, so a row URI such as city/5 throws; a single row is
        // removed through selection and selectionArgs.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        int rowsDeleted;

        switch (uriMatcher.match(uri)) {

            case NOTIFICATION:
                rowsDeleted = db.delete("notification", selection, selectionArgs);
                break;

            case CITY:
                rowsDeleted = db.delete("city", selection, selectionArgs);
                break;

            default:
                throw new UnsupportedOperationException("Unknown Uri: " + uri);
        }

        // A selection that matches no rows returns 0 and sends no notice.
        if ((rowsDeleted > 0) && (getContext() != null))
            getContext().getContentResolver().notifyChange(uri, null);

        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Known tables go to insertRows in one transaction. Other URIs fall to the ContentProvider
     * default, which calls insert for each row and so throws here.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {

            case NOTIFICATION:
                return insertRows(uri, values, db, "notification");

            case CITY:
                return insertRows(uri, values, db, "city");

            default:
                return super.bulkInsert(uri, values);
        }
    }

    /**
     * Runs every insert inside one transaction. A row that db.insert rejects (returns -1) is
     * skipped and not counted, while the rest still commit; 3 values with one rejected return 2.
     * The notice is sent even when nothing was inserted.
     */
    private int insertRows(Uri uri, ContentValues[] values, SQLiteDatabase db, String tableName) {

        int rowsInserted = 0;

        db.beginTransaction();

        try {

            for (ContentValues value : values) {

                long _id = db.insert(tableName, null, value);

                if (_id != -1)
                    rowsInserted++;
            }

            db.setTransactionSuccessful();

        } finally {
            // In finally so the transaction is always closed. If an exception left the loop,
            // setTransactionSuccessful was skipped and the whole batch rolls back.
            db.endTransaction();
        }

        if (getContext() != null)
            getContext().getContentResolver().notifyChange(uri, null);

        return rowsInserted;
    }
}
