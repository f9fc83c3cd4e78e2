/*
 * Stand-in for the Google Mobile Ads SDK (not served here): the callbacks of a banner or an
 * interstitial; the stand-in calls onAdLoaded() and onAdClosed().
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void onAdClosed() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
