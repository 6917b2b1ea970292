// Stand-in for the ad SDK's interstitial (ad services are not rebuilt): it counts as loaded once
// loadAd was called, and show() closes it at once through the listener's onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always false, unlike the SDK, which reports pending requests.
     */
    public boolean isLoading() {
        return false;
    }

    public void show() {
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
