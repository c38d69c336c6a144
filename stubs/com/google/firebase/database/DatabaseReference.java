package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

// Part of the in-memory Realtime Database replacement: one path of its tree
public class DatabaseReference {
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    /**
     * Notifies only this exact path's listeners; the real database also notifies listeners on
     * parent paths.
     */
    public void setValue(Object value) {
        database.values.put(path, value);
        for (ValueEventListener listener : new ArrayList<>(listeners())) {
            listener.onDataChange(new DataSnapshot(value));
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners().add(listener);
        listener.onDataChange(new DataSnapshot(database.values.get(path)));
        return listener;
    }

    private List<ValueEventListener> listeners() {
        return database.listeners.computeIfAbsent(path, key -> new ArrayList<>());
    }
}
