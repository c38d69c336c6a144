package com.google.android.gms.ads.reward;

// Stand-in (ad service): a reward
public interface RewardItem {
}
