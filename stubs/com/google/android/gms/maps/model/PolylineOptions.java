package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

// Stand-in (Google Maps): polyline options; keeps the points
public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        points.forEach(this.points::add);
        return this;
    }

    /**
     * Width and color are dropped; real options keep them.
     */
    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
