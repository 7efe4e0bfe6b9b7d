/*
 * Toggles the alert screen between its two views: while location is active a click shows the alert
 * fragment, otherwise the map fragment.
 */
package com.solbezo;

import android.view.View;

class AlertToggleClickListener implements View.OnClickListener {

    final ActiveAlertActivity activity;

    AlertToggleClickListener(ActiveAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.locationActive) {
            activity.showAlertFragment();
        } else {
            activity.showMapFragment();
        }
    }

}
