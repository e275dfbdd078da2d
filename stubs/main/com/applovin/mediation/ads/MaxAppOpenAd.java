/* Stand-in for the AppLovin MAX SDK: an app-open ad that never loads and is never ready. */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAppOpenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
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
    public void showAd(String placement) {
    }
}
