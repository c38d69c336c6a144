/*
 * Follows GPS fixes for as long as the service runs. Each fix adds the straight-line distance from
 * the previous fix to a running total in km. It then broadcasts position, total and speed under
 * the "location_broad" action. Updates are requested in onCreate and removed in onDestroy. The
 * total lives only in this instance, so a restarted service counts again from zero.
 */
package com.jalderen.earnthroughwalk;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

public class LocationService extends Service implements LocationListener {
    private LocationManager locationManager;
    private Location lastLocation;
    private double distance = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // A minimum time and distance of 0 ask for every fix; location permission must already be
        // held, which MainActivity checks before starting this service.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first fix only becomes the starting point and adds nothing.
        if (lastLocation != null) {
            // distanceTo gives metres, so a 222 m step adds 0.222 to the km total.
            distance += lastLocation.distanceTo(location) / 1000.0;
        }
        lastLocation = location;
        Intent intent = new Intent("location_broad");
        intent.putExtra("Latitude", location.getLatitude());
        intent.putExtra("Longitude", location.getLongitude());
        intent.putExtra("distance", distance);
        // getSpeed is in m/s, and multiplying by 3.6 gives km/h; for example, 2.78 m/s becomes
        // about 10 km/h.
        intent.putExtra("speed", location.getSpeed() * 3.6f);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers use startService.
        return null;
    }
}
