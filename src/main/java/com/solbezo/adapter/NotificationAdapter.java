package com.solbezo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.solbezo.R;
import com.solbezo.utils.DialogUtils;

/**
 * Shows each notification's title, message and relative date. Columns are read in
 * NotificationListFragment.PROJECTION order: _id, title, message, created_at.
 */
public class NotificationAdapter extends CursorAdapter {

    public NotificationAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.notification_title)).setText(cursor.getString(1));
        ((TextView) view.findViewById(R.id.notification_message)).setText(cursor.getString(2));
        ((TextView) view.findViewById(R.id.notification_date))
                .setText(DialogUtils.formatRelativeTime(cursor.getString(3)));
    }
}
