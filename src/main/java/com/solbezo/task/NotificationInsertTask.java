/*
 * Writes a list of AlertNotification objects into the notification table off the main thread.
 * onPreExecute shows the optional progress bar. doInBackground maps each notification to one
 * ContentValues row and sends them all in one bulkInsert through the content resolver.
 * onPostExecute hides the bar and calls the optional listener. Each constructor sets only one of
 * progressBar and listener, leaving the other null.
 */
package com.solbezo.task;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.solbezo.data.NotificationContract;
import com.solbezo.model.AlertNotification;

import java.util.List;

public class NotificationInsertTask extends AsyncTask<String, Void, Void> {

    private Context context;
    private ProgressBar progressBar;
    private OnTaskCompleteListener listener;
    private List<AlertNotification> notifications;

    @Override
    protected Void doInBackground(String... params) {
        return insertNotifications(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        finishInsert(v);
    }

    public NotificationInsertTask(Context context, List<AlertNotification> notifications, ProgressBar progressBar) {
        this.context = context;
        this.notifications = notifications;
        this.progressBar = progressBar;
    }

    public NotificationInsertTask(Context context, List<AlertNotification> notifications, OnTaskCompleteListener listener) {
        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    protected Void insertNotifications(String... params) {

        // An empty list skips the write, yet onPostExecute still runs and the listener is still
        // called.
        if (notifications.size() > 0) {

            ContentValues[] cvArray = new ContentValues[notifications.size()];

            int i = 0;

            for (AlertNotification notification : notifications) {

                ContentValues cv = new ContentValues();
                // The notification id becomes _id, so re-inserting a stored id replaces that row
                // rather than adding one.
                cv.put("_id", notification.getId());
                cv.put("title", notification.getTitle());
                cv.put("message", notification.getMessage());
                // title, message and created_at are NOT NULL columns. A row with any of them null
                // is rejected by db.insert and dropped from the batch, while the other rows are
                // still written.
                cv.put("created_at", notification.getCreatedAt());

                cvArray[i++] = cv;
            }

            Uri uri = NotificationContract.CONTENT_URI;

            // add to database
            if (context != null)
                context.getContentResolver().bulkInsert(uri, cvArray);
        }

        return null;
    }

    protected void finishInsert(Void v) {
        super.onPostExecute(v);

        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (listener != null)
            listener.onTaskComplete();
    }
}
