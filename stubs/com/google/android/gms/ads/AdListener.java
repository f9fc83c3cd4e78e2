/*
 * Stand-in for the Google Mobile Ads SDK (not served here): the callbacks of a banner or an
 * interstitial. a() is called when an ad has loaded and c() when a shown ad has closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
