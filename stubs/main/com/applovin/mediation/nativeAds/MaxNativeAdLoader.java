/* Stand-in for the AppLovin MAX SDK: a native ad loader that never loads anything. */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    public MaxNativeAdLoader(String adUnitId, Context context) {
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void setNativeAdListener(MaxNativeAdListener nativeAdListener) {
    }

    public void loadAd() {
    }

    public void destroy(MaxAd nativeAd) {
    }
}
