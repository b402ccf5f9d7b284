// Stand-in for the Google Mobile Ads service (not the real SDK): a full-screen ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("Set the ad unit ID before loading an interstitial ad.");
        }
    }

    public boolean isLoaded() {
        // Never loaded here, unlike the SDK.
        return false;
    }

    public void show() {
    }
}
