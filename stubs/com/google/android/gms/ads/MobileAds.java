// Stand-in for the ad SDK's set-up call (ad services are not rebuilt): does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
