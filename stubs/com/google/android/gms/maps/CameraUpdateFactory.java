package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

// Stand-in (Google Maps): a camera move is the position to go to
public class CameraUpdateFactory {
    public static CameraPosition newCameraPosition(CameraPosition position) {
        return position;
    }
}
