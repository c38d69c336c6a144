package com.google.android.gms.maps.model;

// Stand-in (Google Maps): a marker's position
public class Marker {
    private LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Ignored; a real marker hides.
     */
    public void setVisible(boolean visible) {
    }
}
