/*
 * Creates one interstitial ad when the process starts and begins loading it at once, keeping it in
 * a public static field that other classes read through App.
 */
package com.nortaria.habit_successful_peoples;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {

    public static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        interstitialAd = new InterstitialAd(this);
        // The ad unit ID must be set before loadAd is called.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
