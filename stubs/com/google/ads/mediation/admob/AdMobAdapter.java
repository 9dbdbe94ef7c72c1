// Stand-in for the Google Mobile Ads AdMob adapter (not served here): only a key for network extras.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdMobAdapter implements MediationExtrasReceiver {
}
