/*
 * Connects the alert activity to the bound location service. On connect it stores the service on
 * the activity and registers the activity for location callbacks; on disconnect it clears that
 * reference.
 */
package com.solbezo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solbezo.location.LocationBinder;

class LocationServiceConnection implements ServiceConnection {

    final ActiveAlertActivity activity;

    LocationServiceConnection(ActiveAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast assumes the service returns a LocationBinder.
        LocationBinder binder = (LocationBinder)iBinder;
        activity.positionService = binder.getService();
        activity.positionService.setLocationCallback(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.positionService = null;
    }
}
