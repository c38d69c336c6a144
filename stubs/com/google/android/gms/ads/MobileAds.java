package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

// Stand-in (ad service): one rewarded ad per context
public class MobileAds {
    private static final Map<Context, RewardedVideoAd> rewardedAds = new WeakHashMap<>();

    /**
     * Does nothing; the real call starts the ad SDK.
     */
    public static void initialize(Context context, String appId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return rewardedAds.computeIfAbsent(context, key -> new RewardedVideoAd());
    }
}
