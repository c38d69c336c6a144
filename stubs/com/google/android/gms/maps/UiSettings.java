package com.google.android.gms.maps;

// Stand-in (Google Maps): no controls to show
public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
