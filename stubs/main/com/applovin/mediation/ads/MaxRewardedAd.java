/* Stand-in for the AppLovin MAX SDK: a rewarded ad that is never ready. */
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxRewardedAd {
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd();
    }

    public boolean isReady() {
        return false;
    }
}
