package com.solbezo.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solbezo.R;
import com.solbezo.ui.map.OnLatLngPickedListener;

/**
 * Map display that shows the current location in a marker, to access
 * the map you must wait until the onMapReady callback is fired.
 */
public class LocationMapFragment extends SupportMapFragment
        implements GoogleMap.OnMarkerDragListener, OnMapReadyCallback {

    private static final String TAG = LocationMapFragment.class.getSimpleName();

    private static final String ARG_ALERT_ID = "arg_alert_id";

    private static final String ARG_LATITUDE = "arg_latitude";
    private static final String ARG_LONGITUDE = "arg_longitude";

    /**
     * Set in newInstance, or from the host activity in onAttach when the system recreates the
     * fragment.
     */
    private OnLatLngPickedListener listener;

    private long alertId;
    private double latitude;
    private double longitude;

    private GoogleMap map;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener == null && context instanceof OnLatLngPickedListener) {
            listener = (OnLatLngPickedListener) context;
        }
    }

    /**
     * The coordinates go into the arguments so they survive recreation.
     */
    public static LocationMapFragment newInstance(OnLatLngPickedListener listener, long alertId,
                                                  double latitude, double longitude) {
        LocationMapFragment fragment = new LocationMapFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putLong(ARG_ALERT_ID, alertId);
        args.putDouble(ARG_LATITUDE, latitude);
        args.putDouble(ARG_LONGITUDE, longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the position stays at 0, 0.
        if (getArguments() != null) {
            alertId = getArguments().getLong(ARG_ALERT_ID);
            latitude = getArguments().getDouble(ARG_LATITUDE);
            longitude = getArguments().getDouble(ARG_LONGITUDE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the map on every resume until onMapReady has stored it. A null map means that
        // has not happened yet.
        ensureMapReady();
    }

    /**
     * Keeps the map once available, listens for marker drags and adds the
     * marker for the given location.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Once map is set, ensureMapReady stops requesting it.
        map = googleMap;
        map.setOnMarkerDragListener(this);
        addLocationMarker();
    }

    private void addLocationMarker() {
        LatLng position = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(position)
                .title(getString(R.string.current_location_txt))
                .draggable(true);
        // map must be non-null here. This is called only from onMapReady.
        map.addMarker(markerOptions);
        // Zoom level 15 centred on the marker.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }

    private void ensureMapReady() {
        if (map == null) {
            getMapAsync(this);
        }
    }

    /**
     * Clear the previous position of markers and reprint the current location in
     * the map according to given arguments.
     *
     * @param latitude double coordinate for the world position in latitude
     * @param longitude double coordinate for the world position in longitude
     */
    public void showLocation(double latitude, double longitude) {
        // Before the map is ready, the call is ignored and the position is not kept. Unlike
        // addLocationMarker, the camera does not move.
        if (map != null) {
            // Removes every marker on the map, not just the previous location.
            map.clear();
            LatLng position = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .title(getString(R.string.current_location_txt))
                    .draggable(true);
            map.addMarker(markerOptions);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        Log.d(TAG, "Marker Drag Start");
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // Nothing to do here.
    }

    /**
     * Only the final position of a drag is reported.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        LatLng moved = marker.getPosition();
        if (listener != null) {
            listener.onLatLngPicked(moved);
        }
    }
}
