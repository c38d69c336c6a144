package com.google.firebase.database;

// Part of the in-memory Realtime Database replacement: a value listener
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
