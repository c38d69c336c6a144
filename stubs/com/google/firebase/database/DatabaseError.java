package com.google.firebase.database;

// Part of the in-memory Realtime Database replacement: it raises none
public class DatabaseError {
}
