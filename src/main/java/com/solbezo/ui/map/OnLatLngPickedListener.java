/*
 * Callback that hands a picked LatLng position to its implementer.
 */
package com.solbezo.ui.map;

import com.google.android.gms.maps.model.LatLng;

public interface OnLatLngPickedListener {
    void onLatLngPicked(LatLng latLng);
}
