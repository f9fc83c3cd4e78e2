/*
 * Stand-in for the Google Mobile Ads SDK (not served here): its entry point. There is no service
 * to initialise; getRewardedVideoAdInstance hands out a rewarded video ad of the stand-in.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /**
     * Does nothing here, unlike the SDK, which initialises itself.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
