/*
 * Opens the device's location settings screen when a dialog button is clicked;
 * showGpsSettingsDialog passes it as the OK action.
 */
package com.solbezo.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsListener implements DialogInterface.OnClickListener {

    final Activity activity;

    LocationSettingsListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The which argument is ignored, so any button this listener is set on opens the settings
        // screen.
        Intent intentGpsSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intentGpsSettings);
    }
}
