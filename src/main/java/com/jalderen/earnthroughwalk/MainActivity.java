/*
 * Home screen whose Start button begins a walk. With fine location granted, it starts
 * LocationService and opens Map_acticity. Otherwise it only asks for the permission, and Start
 * must be pressed again once the permission is granted.
 */
package com.jalderen.earnthroughwalk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnStart).setOnClickListener(view -> {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                startService(new Intent(this, LocationService.class));
                startActivity(new Intent(this, Map_acticity.class));
            }
        });
    }
}
