/*
 * Robolectric tests that drive the app's screens end to end. Helpers open a screen through its
 * whole lifecycle, type and click, then idle the main looper so posted callbacks and toasts run
 * before asserting. openWalk prepares a walk: it signs in, finds that user's
 * other_data/<uid>/total_values node, grants location, and opens Map_acticity. It then grabs its
 * map, listens on the totals, and creates LocationService; walkTo then feeds it GPS fixes. The
 * test class is itself the database listener, so saved holds the latest totals written.
 */
package com.jalderen.earnthroughwalk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.*;

import com.google.android.gms.ads.*;
import com.google.android.gms.maps.*;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest implements ValueEventListener {
    /**
     * A random email per test instance means each test signs up a fresh account: the first sign-in
     * of an unknown email succeeds and records its password.
     */
    private final String email = UUID.randomUUID() + "@app.test";
    private Map_acticity walk;
    private DatabaseReference totals;
    private ModelDistanceInfo saved;
    private GoogleMap map;

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Idling runs work the click posted, such as task listeners bound to the activity, before the
     * caller asserts.
     */
    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T submit(T screen, int field, String text, int button) {
        ((EditText) screen.findViewById(field)).setText(text);
        click(screen, button);
        return screen;
    }

    private login signIn(String password) {
        login screen = open(login.class);
        ((EditText) screen.findViewById(R.id.etEmail)).setText(email);
        return submit(screen, R.id.etPassword, password, R.id.btnLogin);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls step through started
     * screens in order.
     */
    private String next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sign-in must come first because the totals path uses the current uid. Permission and the TTS
     * language are set before the walk screen opens. The listener, added after, receives the
     * current value at once.
     */
    private void openWalk() {
        signIn("secret");
        totals = FirebaseDatabase.getInstance().getReference("other_data")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("total_values");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        walk = open(Map_acticity.class);
        ((MapView) walk.findViewById(R.id.mapView)).getMapAsync(googleMap -> map = googleMap);
        totals.addValueEventListener(this);
        Robolectric.buildService(LocationService.class).create();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        saved = snapshot.getValue(ModelDistanceInfo.class);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    /**
     * Speed is given in km/h and stored in m/s; LocationService multiplies by 3.6, so the walk
     * sees the km/h passed in. A step of 0.001 degrees of latitude is about 0.111 km.
     */
    private void walkTo(double latitude, float kmh) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setSpeed(kmh / 3.6f);
        shadowOf(walk.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fillAd() {
        // This only fills an ad the walk screen has already requested, and each screen has its own
        // ad instance, so call it after opening the screen.
        MobileAds.getRewardedVideoAdInstance(walk).fillForTest();
    }

    /**
     * Reports a successful init by hand, because the test engine does not, then returns the last
     * text given to speak.
     */
    private String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    private boolean shown(int id) {
        return walk.findViewById(id).isShown();
    }

    private String distance() {
        return ((TextView) walk.findViewById(R.id.tvTxt2)).getText().toString();
    }

    @Test
    public void signsInAndOpensHome() {
        login screen = signIn("secret");
        assertEquals(MainActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() {
        // An empty password fails the field check before any sign-in is attempted.
        assertFalse(signIn("").isFinishing());
        assertEquals("Enter your email and password", toast());
        // This sign-in records "secret" for the email, so the "other" attempt after it fails.
        signIn("secret");
        assertFalse(signIn("other").isFinishing());
        assertEquals("The password is invalid.", toast());
        assertFalse(submit(open(EditProfileActivity.class), R.id.etName, " ", R.id.btnSave).isFinishing());
        assertFalse(submit(open(ChangePasswordActivity.class), R.id.etNewPassword, "", R.id.btnChangePassword).isFinishing());
        assertEquals("Enter a new password", toast());
    }

    @Test
    public void homeStartsTheWalkOnceLocationIsAllowed() {
        MainActivity home = open(MainActivity.class);
        home.findViewById(R.id.btnStart).performClick();
        // Without permission the first click only asks for it and starts nothing, so next() below
        // sees only the second click's screen.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.findViewById(R.id.btnStart).performClick();
        assertNotNull(shadowOf(home).getNextStartedService());
        assertEquals(Map_acticity.class.getName(), next(home));
    }

    @Test
    public void opensTheWalkScreen() {
        openWalk();
        assertFalse(walk.getSupportActionBar().isShowing());
        // With no totals yet, the open walk screen is expected to write a record dated 00/00/0000.
        assertEquals("00/00/0000", saved.getDate());
        assertEquals("Activity Start", spoken());
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, shadowOf(walk).getNextStartedActivityForResult().intent.getAction());
        assertEquals("Started!", toast());
        fillAd();
        assertTrue(MobileAds.getRewardedVideoAdInstance(walk).isLoaded());
        assertTrue(shown(R.id.layoutPause));
    }

    @Test
    public void tracksTheWalkAndItsSpeed() {
        openWalk();
        // The first fix only sets the starting point; the first step to 0.001 adds about 0.111 km,
        // and the later fixes at the same spot add 0.
        walkTo(0, 10);
        float[] speeds = {10, 25, 45, 65, 85};
        for (int i = 0; i < speeds.length; i++) {
            walkTo(0.001, speeds[i]);
            // The threshold is expected to grow by 0.2 km per fix here, reaching 1.0 after five.
            assertEquals(0.2 * (i + 1), KeyConstants.DISTANCE_DEF_KM, 1e-9);
        }
        // 0.111 km is shown to two decimals as 0.11.
        assertEquals("0.11", distance());
        assertEquals(0.001, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(0.001, map.polylines.get(0).get(1).latitude, 1e-9);
        // No threshold is crossed, so the service is never stopped.
        assertNull(shadowOf(walk).getNextStoppedService());
    }

    @Test
    public void reachingTheDistanceShowsTheAdThatPays() {
        openWalk();
        fillAd();
        // Runs the activity's onPause while the ad covers the screen, between its opened and
        // rewarded callbacks.
        MobileAds.getRewardedVideoAdInstance(walk).whileShown = walk::onPause;
        // Moving from 0 to 0.002 degrees is about 0.222 km, past 0.2 km, so the reward ad is
        // expected to show.
        walkTo(0, 10);
        walkTo(0.002, 10);
        assertNotNull(shadowOf(walk).getNextStoppedService());
        assertEquals("Watch now and get paid", toast());
        assertEquals(0.222, saved.getTotalDistance(), 0.001);
        assertEquals(KeyConstants.POINT_PER_AD, saved.getTotalAds(), 0);
        // The amount is 10 points / 100, which gives 0.1.
        assertEquals((double) KeyConstants.POINT_PER_AD / KeyConstants.AMOUNT_PER_POINTS, saved.getAmount(), 1e-9);
        // After the reward, the on-screen distance starts again at zero and the service is started
        // again.
        assertEquals("0", distance());
        assertNotNull(shadowOf(walk).getNextStartedService());
    }

    @Test
    public void withoutAnAdItAsksForInternet() {
        openWalk();
        walkTo(0, 10);
        walkTo(0.002, 10);
        // With no fillAd the ad never loads, so tracking continues and the walk asks for internet
        // instead.
        assertNull(shadowOf(walk).getNextStoppedService());
        assertEquals("Please Check Your Internet", toast());
    }

    @Test
    public void totalsComeBackFromTheDatabase() {
        openWalk();
        totals.setValue(new ModelDistanceInfo(0.1, 5, 0.5, "01/01/2026", "Kilometers", 50));
        assertEquals("0.1", distance());
        // The new screen needs its own fillAd because ads are kept per context.
        walk = open(Map_acticity.class);
        fillAd();
        walkTo(0, 10);
        walkTo(0.002, 10);
        // The total of 5.222 is the 5 written above plus the 0.222 km walk, so walks add to the
        // stored totals.
        assertEquals(5.222, saved.getTotalDistance(), 0.001);
    }

    @Test
    public void pausesResumesAndStopsAfterAsking() {
        openWalk();
        click(walk, R.id.layoutPause);
        assertTrue(shown(R.id.layoutTwoButton));
        assertEquals("Activity Paused", spoken());
        assertNotNull(shadowOf(walk).getNextStoppedService());
        click(walk, R.id.layoutPlay);
        assertTrue(shown(R.id.layoutPause));
        assertEquals("Activity Resumed", spoken());
        assertNotNull(shadowOf(walk).getNextStartedService());
        click(walk, R.id.layoutStop);
        // Cancelling the stop dialog keeps the screen open; only the positive button finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(walk, R.id.layoutStop);
        assertFalse(walk.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Speaking and finishing are posted work, so the looper must idle before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Activity Stopped", spoken());
        assertTrue(walk.isFinishing());
    }

    @Test
    public void backClosesTheWalkScreen() {
        openWalk();
        click(walk, R.id.back);
        assertTrue(walk.isFinishing());
        // A second walk screen must close on the system Back just as it does on the back view.
        Map_acticity other = open(Map_acticity.class);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void settingsLogOut() {
        signIn("secret");
        SharedPreferencesManager.setName(RuntimeEnvironment.getApplication(), "Ann");
        MainActivity home = open(MainActivity.class);
        assertTrue(((AdView) home.findViewById(R.id.adView)).isLoading());
        click(home, R.id.tvLogout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // getName falls back to "" once the preferences file is cleared.
        assertEquals("", SharedPreferencesManager.getName(home));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(login.class.getName(), intent.getComponent().getClassName());
        // CLEAR_TASK is expected so that the login screen replaces the whole back stack.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void editsTheProfileName() {
        assertTrue(submit(open(EditProfileActivity.class), R.id.etName, "Ann", R.id.btnSave).isFinishing());
        assertEquals("Ann", ((EditText) open(EditProfileActivity.class).findViewById(R.id.etName)).getText().toString());
    }

    @Test
    public void changesThePassword() {
        signIn("secret");
        assertTrue(submit(open(ChangePasswordActivity.class), R.id.etNewPassword, "better", R.id.btnChangePassword).isFinishing());
        // The returned task is already complete, so isSuccessful can be read without idling; it
        // passes only if updatePassword stored "better".
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "better").isSuccessful());
    }
}
