// Stand-in for AdMob's InterstitialAd (an ad service): a non-empty unit id loads, an empty one
// fails; show() of a loaded ad logs it and reports it opened and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loads and calls back synchronously here; AdMob loads over the network and calls back
        // later.
        this.loaded = this.adUnitId != null && !this.adUnitId.isEmpty();
        if (this.loaded) {
            this.listener.onAdLoaded();
        } else {
            this.listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        if (!this.loaded) {
            return;
        }
        this.loaded = false;
        Log.i("AdMob", "interstitial shown: " + this.adUnitId);
        this.listener.onAdOpened();
        this.listener.onAdClosed();
    }
}
