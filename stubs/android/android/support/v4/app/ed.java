// Stand-in for the Android support library's TaskStackBuilder: hands on to the framework TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class ed {

    private final TaskStackBuilder builder;

    private ed(Context context) {
        builder = TaskStackBuilder.create(context);
    }

    public static ed a(Context context) {
        return new ed(context);
    }

    /** Adds the activity's parent stack from the manifest. */
    public ed a(Class<?> activityClass) {
        builder.addParentStack(activityClass);
        return this;
    }

    /** Adds the intent on top of the stack. */
    public ed a(Intent intent) {
        builder.addNextIntent(intent);
        return this;
    }

    /** The PendingIntent that starts the stack. */
    public PendingIntent a(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
