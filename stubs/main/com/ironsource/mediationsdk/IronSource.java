/* Stand-in for the ironSource SDK: no interstitial is ever ready. */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronSource {
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
    }

    /** Never reached: the caller first checks isInterstitialReady(). */
    public static void showInterstitial(String placementName) {
    }
}
