// Stand-in for the Android support library's big-text notification style: the framework Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public class cc extends Notification.BigTextStyle {

    /** The big text. */
    public cc a(CharSequence text) {
        bigText(text);
        return this;
    }
}
