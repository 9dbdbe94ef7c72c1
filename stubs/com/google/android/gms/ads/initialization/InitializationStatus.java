// Stand-in for Google Mobile Ads (not served here): loads always answer no fill.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
