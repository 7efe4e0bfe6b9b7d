// Stand-in for the Android support library's notification builder (NotificationCompat.Builder): the framework Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class cd extends Notification.Builder {

    public cd(Context context) {
        super(context);
    }

    /** Small icon. */
    public cd a(int icon) {
        setSmallIcon(icon);
        return this;
    }

    /** Colour. */
    public cd b(int argb) {
        setColor(argb);
        return this;
    }

    /** Title. */
    public cd a(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** Text. */
    public cd b(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** Auto-cancel. */
    public cd b(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** Ongoing. */
    public cd a(boolean ongoing) {
        setOngoing(ongoing);
        return this;
    }

    /** Group. */
    public cd a(String group) {
        setGroup(group);
        return this;
    }

    /** Sound. */
    public cd a(Uri sound) {
        setSound(sound);
        return this;
    }

    /** Style. */
    public cd a(cc style) {
        setStyle(style);
        return this;
    }

    /** Content intent. */
    public cd a(PendingIntent intent) {
        setContentIntent(intent);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return build();
    }
}
