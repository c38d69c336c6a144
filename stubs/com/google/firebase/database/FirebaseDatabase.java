package com.google.firebase.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Small in-memory replacement for the Firebase Realtime Database (a server that can't be had):
// a tree of values by path, and the listeners of each path
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final Map<String, Object> values = new HashMap<>();
    final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
