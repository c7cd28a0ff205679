/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it shows no ad
 * and reaches no network, so that the app's ad code runs.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
