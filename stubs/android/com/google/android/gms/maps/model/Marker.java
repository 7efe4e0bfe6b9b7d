// Stand-in for Google Maps' Marker: a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    /**
     * Title and draggable stay fixed here; the Maps Marker has setters for both.
     */
    private final String title;
    private final boolean draggable;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
