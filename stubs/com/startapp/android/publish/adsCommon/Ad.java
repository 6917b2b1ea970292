// Stand-in for the second ad SDK's ad (ad services are not rebuilt).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
