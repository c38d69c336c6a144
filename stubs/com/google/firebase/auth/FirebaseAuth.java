package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Firebase Auth (a sign-in service), in memory: an unseen email signs up with its password,
// a known email signs in only with the password remembered for it
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * The task is already complete here; the real sign-in finishes later, after a network call.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String known = passwords.putIfAbsent(email, password);
        if (known != null && !known.equals(password)) {
            return Tasks.forException(new Exception("The password is invalid."));
        }
        currentUser = new FirebaseUser(email);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
