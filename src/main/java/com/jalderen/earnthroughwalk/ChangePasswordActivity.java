/*
 * Lets the signed-in user set a new password. A non-empty entry goes to the current Firebase
 * user's updatePassword, and the screen closes only when that task succeeds.
 */
package com.jalderen.earnthroughwalk;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

public class ChangePasswordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        EditText etNewPassword = findViewById(R.id.etNewPassword);
        findViewById(R.id.btnChangePassword).setOnClickListener(view -> {
            String password = etNewPassword.getText().toString();
            if (password.isEmpty()) {
                Toast.makeText(this, "Enter a new password", Toast.LENGTH_SHORT).show();
                return;
            }
            // A user must already be signed in, because getCurrentUser() is used without a null
            // check. Tying the listener to this activity drops it if the activity stops. The
            // password is not trimmed, so spaces count.
            FirebaseAuth.getInstance().getCurrentUser().updatePassword(password).addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    Toast.makeText(this, "Password changed", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        });
    }
}
