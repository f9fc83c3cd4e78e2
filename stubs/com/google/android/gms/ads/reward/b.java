/*
 * Stand-in for the Google Mobile Ads SDK (not served here): the reward of a rewarded video under
 * the name that d.java uses; RewardItem is the same type under its full name.
 */
package com.google.android.gms.ads.reward;

public interface b {
}
