package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stand-in (Firebase Auth, a sign-in service): a user, its uid stable per email
public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    /**
     * Derived from the email; real uids are service-assigned.
     */
    public String getUid() {
        return Integer.toHexString(email.hashCode());
    }

    public Task<Void> updatePassword(String password) {
        FirebaseAuth.getInstance().passwords.put(email, password);
        return Tasks.forResult(null);
    }
}
