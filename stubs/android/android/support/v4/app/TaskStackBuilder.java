// Stand-in for the Android support library's TaskStackBuilder: hands on to the framework TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class TaskStackBuilder {

    private final android.app.TaskStackBuilder builder;

    private TaskStackBuilder(Context context) {
        builder = android.app.TaskStackBuilder.create(context);
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    /** Adds the activity's parent stack from the manifest. */
    public TaskStackBuilder addParentStack(Class<?> activityClass) {
        builder.addParentStack(activityClass);
        return this;
    }

    /** Adds the intent on top of the stack. */
    public TaskStackBuilder addNextIntent(Intent intent) {
        builder.addNextIntent(intent);
        return this;
    }

    /** The PendingIntent that starts the stack. */
    public PendingIntent getPendingIntent(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
