package com.solbezo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SocialAlertDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "socialalertdemo.db";

    // If the database schema changes, you must increment the database version.
    private static final int DATABASE_VERSION = 1;

    public SocialAlertDbHelper(Context context) {
        // Passing DATABASE_VERSION makes the framework call onCreate on first open and onUpgrade
        // when the version rises.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // INTEGER PRIMARY KEY makes _id the rowid, so db.insert returns it; ON CONFLICT REPLACE
        // turns an insert with an existing _id into a replacement of that row.
        final String SQL_CREATE_NOTIFICATION_TABLE =
                "CREATE TABLE " + "notification" + " (" +
                        "_id" + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, " +
                        "title" + " TEXT NOT NULL, " +
                        "message" + " TEXT NOT NULL, " +
                        "created_at" + " TEXT NOT NULL " +
                        ");";
        db.execSQL(SQL_CREATE_NOTIFICATION_TABLE);

        final String SQL_CREATE_CITY_TABLE =
                "CREATE TABLE " + "city" + " (" +
                        "_id" + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, " +
                        "name" + " TEXT NOT NULL " +
                        ");";
        db.execSQL(SQL_CREATE_CITY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrade policy: discard the data and start over.
        // Note that this only fires if you change the version number for your database.
        db.execSQL("DROP TABLE IF EXISTS " + "notification");
        db.execSQL("DROP TABLE IF EXISTS " + "city");

        onCreate(db);
    }
}
