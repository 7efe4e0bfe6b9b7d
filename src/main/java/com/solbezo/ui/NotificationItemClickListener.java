/*
 * Opens NotificationDetailActivity for a tapped row. It reads the row's id, title, message and
 * creation time from the adapter's Cursor and passes them as Intent extras.
 */
package com.solbezo.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.solbezo.NotificationDetailActivity;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {

    final NotificationListFragment fragment;

    NotificationItemClickListener(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item means there is no row to open, so the tap is ignored.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (cursor != null) {
            // Indexes 0 to 3 follow the order of NotificationListFragment.PROJECTION (_id, title,
            // message, created_at). The id is read as an int and widened to long.
            long notificationId = cursor.getInt(0);
            String title = cursor.getString(1);
            String message = cursor.getString(2);
            String createdAt = cursor.getString(3);
            Intent intent = new Intent(fragment.getActivity(), NotificationDetailActivity.class);
            intent.putExtra("notification_id", notificationId);
            intent.putExtra("notification_title", title);
            intent.putExtra("notification_message", message);
            intent.putExtra("notification_created", createdAt);
            fragment.startActivity(intent);
        }
    }
}
