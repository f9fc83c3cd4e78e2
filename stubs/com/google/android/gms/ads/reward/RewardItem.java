/*
 * Stand-in for the Google Mobile Ads SDK (not served here): the reward of a rewarded video.
 * The stand-in grants none, and the app reads none.
 */
package com.google.android.gms.ads.reward;

/**
 * Declares no getType or getAmount, unlike the SDK's.
 */
public interface RewardItem {
}
