/* Stand-in for the Apero ad wrapper library's AppLovin callback: empty hooks. */
package com.ads.control.applovin;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class AppLovinCallback {
    public void onAdFailedToLoad(MaxError maxError) {
    }

    public void onUnifiedNativeAdLoaded(MaxNativeAdView unifiedNativeAd) {
    }

    public void onAdClosed() {
    }

    public void onUserRewarded() {
    }

    public void onUserRewarded(MaxReward reward) {
    }
}
