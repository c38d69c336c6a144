/*
 * Edits the display name kept by SharedPreferencesManager. The field starts with the stored name,
 * which is empty when none is stored. Save stores the trimmed text and closes the screen, but
 * refuses a blank entry.
 */
package com.jalderen.earnthroughwalk;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class EditProfileActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        EditText etName = findViewById(R.id.etName);
        etName.setText(SharedPreferencesManager.getName(this));
        findViewById(R.id.btnSave).setOnClickListener(view -> {
            // Trimming makes an all-space entry such as " " count as empty, so it is rejected.
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, "Enter your name", Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferencesManager.setName(this, name);
            Toast.makeText(this, "Profile saved", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
