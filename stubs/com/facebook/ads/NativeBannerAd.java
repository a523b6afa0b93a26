/* Stand-in for the Audience Network ad SDK, an ad service: it serves a blank ad at once. */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** The blank banner loads at once. */
    public void loadAd() {
        // Called at once, not after a network load as in the SDK.
        listener.onAdLoaded(this);
    }

    public void destroy() {
        listener = null;
    }
}
