package com.google.firebase.database;

// Part of the in-memory Realtime Database replacement: the value at a path
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Casts the object; Firebase converts stored data.
     */
    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }
}
