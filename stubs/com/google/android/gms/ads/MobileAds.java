// Stand-in for Google Mobile Ads MobileAds (no ads here): a(Context) gives the rewarded video ad, initialize(Context, String) initializes nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /**
     * Makes a new instance on each call, where the real one returns a shared instance.
     */
    public static RewardedVideoAd a(Context context) {
        return new RewardedVideoAd();
    }

    public static void initialize(Context context, String appId) {
    }
}
