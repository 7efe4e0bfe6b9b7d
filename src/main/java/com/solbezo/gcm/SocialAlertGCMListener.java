package com.solbezo.gcm;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gms.gcm.GcmListenerService;
import com.solbezo.NotificationDetailActivity;
import com.solbezo.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns each incoming GCM message into a notification that opens NotificationDetailActivity.
 */
public class SocialAlertGCMListener extends GcmListenerService {
    /**
     * Tag used on log messages.
     */
    private static final String LOG_TAG = SocialAlertGCMListener.class.getSimpleName();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Message and title arrive URL-encoded. A null value is left as null. UTF-8 is always
        // supported, so the empty catch keeps the encoded text unchanged.
        String message = data.getString("message");
        if(message != null) {
            try {
                message = URLDecoder.decode(message, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
        }
        String id = data.getString("notificationId", null);
        String title = data.getString("notificationTitle", null);

        String created = data.getString("notificationCreated", null);
        if(title != null) {
            try {
                title = URLDecoder.decode(title, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
        }

        // A null date stays null. Text that does not match the expected pattern is passed on
        // unchanged.
        String createdDate = formatDate(created);

        // For a topic message, "from" is a path such as "/topics/global", and its last segment
        // ("global") becomes the notification group. Direct messages are grouped as "personal".
        if (from.startsWith("/topics/")) {
            // message received from some topic.
            String[] fromSplitted = from.split("/");
            String topic = fromSplitted[fromSplitted.length - 1];
            showNotification(message, id, title, createdDate, topic);
        } else {
            // normal downstream message.
            showNotification(message, id, title, createdDate, "personal");
        }
    }

    /**
     * Create a notification to be shown to the user.
     * @param message carrying the notification message.
     * @param id the notification id.
     * @param title the notification title.
     * @param created the notification created date.
     * @param group the notification group.
     */
    private void showNotification(String message, String id, String title, String created, String group) {
        Intent intent = new Intent(this, NotificationDetailActivity.class);
        intent.putExtra("notification_title", title);
        intent.putExtra("notification_message", message);
        intent.putExtra("notification_created", created);
        // FLAG_ACTIVITY_CLEAR_TOP: if the detail activity is already in the task, the activities
        // above it are closed and it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //Initialize the stack builder
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        //Register the parent stack
        stackBuilder.addParentStack(NotificationDetailActivity.class);
        //Set the intent on the top of stack
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and its extras are replaced by those of the latest message.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(getResources().getColor(R.color.md_red_800))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setGroup(group)
                .setSound(alertSound)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent);

        NotificationManagerCompat.from(this).notify(0, notificationBuilder.build());
    }

    /**
     * Format date according to ISO 8601
     * @param created string with date in format: MM/dd/yy hh:mm:ss a
     * @return string with date in format: yyyy-MM-dd'T'HH:mm:ss.SSS
     */
    private String formatDate(String created) {
        // Converts a 12-hour time to 24-hour ISO form. For example, "02:30:00 PM" becomes
        // "14:30:00.000" after the yyyy-MM-dd date part.
        if (created == null) {
            return null;
        }
        try {
            // The server's AM/PM marker is read in English whatever the device locale. Text that
            // does not match throws, and the raw string is returned.
            SimpleDateFormat fromEsSDF = new SimpleDateFormat("MM/dd/yy hh:mm:ss a", Locale.US);
            Date date = fromEsSDF.parse(created);
            SimpleDateFormat toEsSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
            created = toEsSDF.format(date);
        } catch (ParseException e) {

        }
        return created;
    }
}
