// Stand-in for the second ad SDK's interstitial (ad services are not rebuilt): showAd reports its
// ad hidden at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adHidden(this);
        return true;
    }
}
