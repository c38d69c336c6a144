/*
 * Tracks a walk on a map and pays out through rewarded video ads. A location service broadcasts
 * position, distance and speed; the receiver moves a marker, extends the drawn path, shows the
 * distance and, once that distance reaches a speed-based threshold, stops the service and shows an
 * ad. When the reward arrives, the session distance is added to the total, points and amount are
 * raised, and the record is written to the user's total_values node, which is also read at start
 * to restore earlier values. Spoken cues announce start, pause, resume and stop.
 */
package com.jalderen.earnthroughwalk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Map_acticity extends AppCompatActivity implements OnMapReadyCallback, TextToSpeech.OnInitListener {
    private LinearLayout layoutTwoButton;
    ImageView back;
    RelativeLayout layoutPause, layoutStart, layoutStop;
    private GoogleMap map;
    private TextView tvShowDistance;
    private MapView mapView;
    private Marker marker = null;
    private RewardedVideoAd mRewardedVideoAd;
    private DatabaseReference referenceCurrent;
    private TextToSpeech tts;
    /**
     * Lifetime distance. It grows only when a reward is granted, and is seeded from the database
     * while it is still zero.
     */
    private double totalDistanceCovered = 0;
    /**
     * Distance since the last reward, taken as reported by the location service and compared
     * against KeyConstants.DISTANCE_DEF_KM to decide when an ad is due.
     */
    private double currentDistance = 0;
    /**
     * Rebuilt from currentPoints on each reward rather than added to, so it always matches the
     * point total at that moment.
     */
    private double currentAmount = 0;
    /**
     * Written to the record's totalAds field and read back from it.
     */
    private double currentPoints = 0;
    private double currentSpeed=0;

    /**
     * Phrase that the next onInit speaks, so it has to be assigned before speakText is called.
     */
    private String textToSpeech = "Activity Start";
    BroadcastReceiver broadcastReceiver;

    /**
     * Scratch list that holds only the previous and the new point during one createPolyline call,
     * and is cleared afterwards.
     */
    ArrayList<LatLng> pathPoint = new ArrayList<>();
    LatLng currentLocPoly = null;
    /**
     * Shared across all createPolyline calls, so the points it holds build up for the whole
     * session.
     */
    PolylineOptions pathOptions = new PolylineOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_map_acticity);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, getString(R.string.ads_app_id));
        // The path is built from the current user's uid, so this screen needs a signed-in user
        // before it opens.
        referenceCurrent = FirebaseDatabase.getInstance().getReference("other_data").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("total_values");
        // init has to run first because it binds tvShowDistance, which the database listener
        // writes to, and the views that setListener attaches handlers to.
        init(savedInstanceState);
        initFirebaseTotal();
        // initAds runs before initBroadCast because the receiver calls mRewardedVideoAd on every
        // update.
        initAds();
        setListener();
        initBroadCast();
        speakText();
        // Asks the platform to check for voice data; the answer comes back in onActivityResult
        // with request code 1.
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, 1);
        Toast.makeText(Map_acticity.this, "Started!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Registers a receiver for the location_broad action sent by the location service. Each update
     * resets the ad threshold from the speed, moves the marker, extends the path, recentres the
     * camera and checks whether an ad is due.
     */
    private void initBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_broad");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                if (intent.getAction().equals("location_broad")) {
                    // A missing extra falls back to 0, which would place the marker at latitude 0,
                    // longitude 0.
                    double lat = intent.getDoubleExtra("Latitude", 0);
                    double lng = intent.getDoubleExtra("Longitude", 0);
                    currentDistance = intent.getDoubleExtra("distance", 0);
                    currentSpeed=intent.getFloatExtra("speed",0);
                    // The faster the movement, the longer the distance needed before an ad is shown
                    if(currentSpeed>=80.0){
                        KeyConstants.DISTANCE_DEF_KM=1.0;
                    }
                    else if(currentSpeed>=60.0){
                        KeyConstants.DISTANCE_DEF_KM=0.8;
                    }
                    else if(currentSpeed>=40.0){
                        KeyConstants.DISTANCE_DEF_KM=0.6;
                    }
                    else if(currentSpeed>=20.0){
                        KeyConstants.DISTANCE_DEF_KM=0.4;
                    }
                    else {
                        KeyConstants.DISTANCE_DEF_KM=0.2;
                    }
                    // The threshold above is updated even before onMapReady sets map, but this
                    // return also skips the distance text and the ad check until the map exists.
                    if (map == null) {
                        return;
                    }
                    LatLng latLng = new LatLng(lat, lng);
                    // The first fix creates the marker in place; later fixes slide the existing
                    // marker over to the new point.
                    if (marker == null) {
                        marker = map.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title("Me"));
                    } else {
                        animateMarker(marker, latLng, false);
                    }
                    createPolyline(latLng);
                    // Each update recentres a close, slightly tilted, north-up camera on the
                    // newest point.
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(20)
                            .bearing(0)
                            .tilt(25)
                            .build();
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    tvShowDistance.setText(decimalFormat.format(currentDistance));
                    // For example, at a threshold of 0.6, a reported distance of 0.65 triggers the
                    // ad, while 0.55 waits for more updates.
                    if (currentDistance >= KeyConstants.DISTANCE_DEF_KM) {
                        if (mRewardedVideoAd.isLoaded()) {
                            // The service is stopped before the ad is shown, so no updates arrive
                            // while it plays. The ad listener starts the service again when the ad
                            // closes or the reward is granted.
                            stopServiceLoc();
                            mRewardedVideoAd.show();
                            Toast.makeText(Map_acticity.this, "Watch now and get paid", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(Map_acticity.this, "Please Check Your Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * The first call only records the anchor point. Each later call appends the previous and the
     * new point to the shared pathOptions, then adds a polyline built from everything pathOptions
     * holds so far.
     */
    private void createPolyline(LatLng latLng) {
        if (currentLocPoly != null) {
            pathPoint.add(currentLocPoly);
            pathPoint.add(latLng);
            pathOptions.addAll(pathPoint);
            pathOptions.width(5);
            pathOptions.color(Color.BLUE);
            map.addPolyline(pathOptions);
            pathPoint.clear();
        }
        // Updated on every call, so the next call joins onto this point.
        currentLocPoly = latLng;
    }

    private void stopServiceLoc() {
        Intent intent = new Intent(this, LocationService.class);
        stopService(intent);
    }

    private void startService() {
        Intent intent = new Intent(this, LocationService.class);
        startService(intent);
    }

    /**
     * The loaded ad is later checked with isLoaded in the receiver; every listener path that uses
     * up or loses an ad calls this again.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.ads_rewarded_id),
                new AdRequest.Builder().build());
    }

    /**
     * Creates the rewarded ad, attaches its listener and starts the first load. Only onRewarded
     * changes the earnings; closing the ad without a reward just reloads it and restarts tracking.
     */
    private void initAds() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("ads_distance_closed", "true");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("ads_distance_closed", "true");

            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("ads_distance_closed", "true");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Runs whether or not a reward was granted, so tracking always resumes after the
                // ad.
                loadRewardedVideoAd();
                startService();
                Log.d("ads_distance_closed", "true");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                loadRewardedVideoAd();
                // The session distance has to be added before it is reset to zero a few lines
                // below, or the walked distance would be lost.
                totalDistanceCovered = totalDistanceCovered + currentDistance;
                currentPoints = currentPoints + KeyConstants.POINT_PER_AD;
                // Amount is derived from the full point total each time: the new points divided by
                // KeyConstants.AMOUNT_PER_POINTS.
                currentAmount = currentPoints / KeyConstants.AMOUNT_PER_POINTS;
                currentDistance = 0;
                tvShowDistance.setText("0.00");
                String currentDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                // currentDistance is already zero here, so the stored record always carries a zero
                // session distance after a reward.
                referenceCurrent.setValue(new ModelDistanceInfo(currentDistance, totalDistanceCovered, currentAmount, currentDate, "Kilometers", currentPoints));
                startService();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("ads_distance_closed", "true");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("ads_status", "failed" + i);
                loadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("ads_distance_closed", "true");
            }
        });
        loadRewardedVideoAd();
    }

    /**
     * Listens to the user's total_values node for its whole lifetime, including changes caused by
     * this screen's own writes. A field is filled from the stored copy only while its local value
     * is still zero, so running values are not overwritten once they are set.
     */
    private void initFirebaseTotal() {
        referenceCurrent.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ModelDistanceInfo model = dataSnapshot.getValue(ModelDistanceInfo.class);
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                if (model != null) {
                    if (totalDistanceCovered == 0) {
                        totalDistanceCovered = model.getTotalDistance();
                    }
                    if (currentAmount == 0) {
                        currentAmount = model.getAmount();
                    }
                    if (currentDistance == 0) {
                        currentDistance = model.getCurrentDistance();
                        tvShowDistance.setText(decimalFormat.format(currentDistance));
                    }
                    if (currentPoints == 0) {
                        currentPoints = model.getTotalAds();
                    }
                    Log.d("firebase_total", model.getTotalDistance() + " --");
                } else {
                    Log.d("firebase_total", "null->map");
                    // Creates a zeroed record when the node does not exist; that write fires this
                    // listener again with a non-null model.
                    referenceCurrent.setValue(new ModelDistanceInfo(0, 0, 0, "00/00/0000", "Kilometers", 0));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                Log.d("firebase_total", "canceled");
            }
        });
    }

    /**
     * Pause stops the location service and swaps to the two-button layout; start (resume) reverses
     * this. Stop asks for confirmation first, and back simply finishes.
     */
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layoutStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStopAlert();
            }
        });
        layoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutTwoButton.setVisibility(View.GONE);
                layoutPause.setVisibility(View.VISIBLE);
                // The phrase is set before speakText because the new engine reads it in onInit.
                textToSpeech = "Activity Resumed";
                speakText();
                startService();
            }
        });
        layoutPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutPause.setVisibility(View.GONE);
                layoutTwoButton.setVisibility(View.VISIBLE);
                textToSpeech = "Activity Paused";
                speakText();
                stopServiceLoc();
            }
        });
    }

    /**
     * mapView.onCreate has to receive the saved state before getMapAsync, which later calls
     * onMapReady on this activity.
     */
    private void init(Bundle savedInstanceState) {
        back = findViewById(R.id.back);
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        layoutPause = findViewById(R.id.layoutPause);
        layoutStart = findViewById(R.id.layoutPlay);
        layoutStop = findViewById(R.id.layoutStop);
        layoutTwoButton = findViewById(R.id.layoutTwoButton);
        mapView.getMapAsync(this);
        tvShowDistance = findViewById(R.id.tvTxt2);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            map = googleMap;
            map.getUiSettings().setMyLocationButtonEnabled(true);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            }
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onResume() {
        mapView.onResume();
        mRewardedVideoAd.resume(Map_acticity.this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mRewardedVideoAd.pause(Map_acticity.this);
        mapView.onPause();

    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(Map_acticity.this);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Asks for confirmation; on Yes it announces the stop and finishes the screen. On No or a
     * cancel, the dialog just closes.
     */
    private void showStopAlert() {

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Are you sure you want to Stop?");
        alert.setCancelable(true);

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                textToSpeech = "Activity Stopped";
                speakText();
                finish();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    //Speak Text
    public void speakText() {
        tts = new TextToSpeech(this, this);
        tts.setLanguage(Locale.US);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                tts = new TextToSpeech(this, this);
            } else {
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }

    @Override
    public void onInit(int status) {

        Log.d("text_to_", status + "");
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("text_to_", "This Language is not supported");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Set<String> features = new HashSet<>();
                    features.add("male");
                    Voice voice = new Voice("en-us-x-sfg#male_2-local", new Locale("en", "US"), 400, 200, true, features);
                    tts.setVoice(voice);
                }
                // QUEUE_ADD places the phrase after any speech already queued instead of cutting
                // it off.
                tts.speak(textToSpeech, TextToSpeech.QUEUE_ADD, null);
            }
        } else {
            Log.e("text_to_", "Initilization Failed!");
        }
    }

    /**
     * Slides the marker in a straight line from where it is now to toPosition over 9000 ms, moving
     * it about every 16 ms on this thread's handler.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition,
                              final boolean hideMarker) {

        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = map.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        // The starting point is the marker's position, passed through the current map projection
        // to screen coordinates and back.
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Linear progress: for example, 4500 ms after the start, t is 0.5 and the marker
                // sits halfway between the start and the target.
                float t = interpolator.getInterpolation((float) elapsed
                        / 9000);
                double lng = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    // Only runs once t reaches 1, so visibility is set at the end of the slide;
                    // this screen always passes false, which leaves the marker visible.
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }
}
