package com.google.firebase.auth;

// Stand-in (Firebase Auth, a sign-in service): a sign-in result
public interface AuthResult {
}
