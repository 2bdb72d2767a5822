// Stand-in for Facebook's InterstitialAd (an ad service): a non-empty placement id loads, an empty
// one reports an error; show() of a loaded ad logs it and reports it displayed and dismissed;
// destroy() drops it.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        this.loaded = this.placementId != null && !this.placementId.isEmpty();
        if (this.loaded) {
            // Calls back at once, unlike the SDK's network load.
            this.listener.onAdLoaded(this);
        } else {
            this.listener.onError(this, new AdError("No placement id"));
        }
    }

    public boolean isAdLoaded() {
        return this.loaded;
    }

    public void show() {
        if (!this.loaded) {
            return;
        }
        this.loaded = false;
        Log.i("FacebookAds", "interstitial shown: " + this.placementId);
        this.listener.onInterstitialDisplayed(this);
        this.listener.onLoggingImpression(this);
        // Dismissed at once, without user action.
        this.listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        this.loaded = false;
        this.listener = null;
    }
}
