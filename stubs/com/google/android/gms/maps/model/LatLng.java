package com.google.android.gms.maps.model;

// Stand-in (Google Maps): a position
public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Stored as given; the real class clamps latitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
