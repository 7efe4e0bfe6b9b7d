// Stand-in for the Android support library's NotificationManagerCompat: hands on to the framework NotificationManager.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class df {

    private final NotificationManager manager;

    private df(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static df a(Context context) {
        return new df(context);
    }

    /** Posts the notification under the id. */
    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
