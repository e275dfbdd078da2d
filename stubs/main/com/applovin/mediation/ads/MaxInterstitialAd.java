/* Stand-in for the AppLovin MAX SDK: an interstitial that never loads and is never ready. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public boolean isReady() {
        return false;
    }

    public void loadAd() {
    }

    /** Never reached: callers first check isReady(). */
    public void showAd() {
    }
}
