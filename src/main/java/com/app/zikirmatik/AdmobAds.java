package com.app.zikirmatik;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial shared by the counter screen's buttons. It is loaded again after each close, so
 * that the next show finds it ready.
 */
public class AdmobAds {

    static InterstitialAd mInterstitialAd;

    public static void AdmobInterstitialRequest(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(MyConstants.INTERSTITIAL_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public static void ShowInterstitialAds() {
        if (MyConstants.SHOW_INTERSTITIAL && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
