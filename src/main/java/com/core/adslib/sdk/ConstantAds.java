/*
 * Process-wide mutable state: the interstitial frequency counter and two cached native ads.
 */
package com.core.adslib.sdk;

import com.google.android.gms.ads.nativead.NativeAd;

public class ConstantAds {
    public static int count = 0;
    public static NativeAd cacheNativeAd1;
    public static NativeAd cacheNativeAd2;

}
