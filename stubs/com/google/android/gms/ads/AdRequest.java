/*
 * Stand-in for the Google Mobile Ads SDK (not served here): an ad request, built by
 * Builder.build(). It carries nothing, as the stand-in fetches no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
