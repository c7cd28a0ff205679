/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it shows no ad
 * and reaches no network, so that the app's ad code runs.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
