/* Stand-in for the Audience Network ad SDK, an ad service: it serves a blank ad at once. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** The blank ad loads at once. */
    public void loadAd() {
        loaded = true;
        // Called synchronously inside loadAd, whereas the SDK calls back after an asynchronous
        // network load.
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the blank ad, which closes at once; no ad is loaded until the next loadAd(). */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
