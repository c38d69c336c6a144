package com.google.android.gms.ads;

// Stand-in (ad service): an ad request
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
