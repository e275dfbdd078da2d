/* Stand-in for Google Mobile Ads: an interstitial (type only; none ever loads). */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
