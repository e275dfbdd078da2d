/* Stand-in for the Apero ad wrapper library's AppLovin helper: no native or rewarded ad ever loads or shows. */
package com.ads.control.applovin;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;

public class AppLovin {
    private static AppLovin instance;

    public static AppLovin getInstance() {
        if (instance == null) {
            instance = new AppLovin();
        }
        return instance;
    }

    public void setNumShowAds(int numShowAds) {
    }

    public void loadNativeAd(Activity activity, String id, int layoutCustomNative, AppLovinCallback callback) {
    }

    /** The returned ad is never ready. */
    public MaxRewardedAd getRewardAd(Activity activity, String id) {
        return MaxRewardedAd.getInstance(id, activity);
    }

    /** Never reached: callers first check isReady(), which is always false. */
    public void showRewardAd(Activity activity, MaxRewardedAd maxRewardedAd, AppLovinCallback callback) {
    }
}
