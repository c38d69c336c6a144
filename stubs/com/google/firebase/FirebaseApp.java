package com.google.firebase;

import android.content.Context;

// Stand-in (Firebase): the in-memory stand-ins need no set-up
public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
