package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

// Stand-in (Google Maps): a millionth of a degree a pixel, north up, both ways alike
public class Projection {
    /**
     * Ignores the camera; the real projection follows it.
     */
    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round(position.longitude * 1e6), (int) Math.round(-position.latitude * 1e6));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(-point.y / 1e6, point.x / 1e6);
    }
}
