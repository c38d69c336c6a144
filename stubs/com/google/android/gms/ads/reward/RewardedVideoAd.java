package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

// Stand-in for a rewarded ad (ad service): fills no ad by itself; a test's fillForTest() loads a requested one,
// and show() then plays the listener's callbacks, the reward among them;
// a test's whileShown runs while the ad covers the screen
public class RewardedVideoAd {
    public Runnable whileShown = () -> {
    };
    private RewardedVideoAdListener listener;
    private boolean requested;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        requested = true;
    }

    public void fillForTest() {
        if (requested) {
            requested = false;
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Plays opened, whileShown, rewarded and closed at once, skipping the started and completed
     * callbacks a real ad also sends.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        whileShown.run();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
