/*
 * Binder that PositionService returns from onBind, letting bound clients reach that same service
 * instance directly.
 */
package com.solbezo.location;

import android.os.Binder;

public class LocationBinder extends Binder {
    final PositionService service;

    public LocationBinder(PositionService service) {
        this.service = service;
    }

    public PositionService getService() {
        return service;
    }
}
