/* Stand-in for the Apero ad wrapper library's AdMob helper: no ad ever loads; the splash interstitial load answers once with a failure so the app goes on. */
package com.ads.control.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ads.control.funtion.AdCallback;
import com.google.android.gms.ads.LoadAdError;

public class Admob {
    private static Admob instance;

    public static Admob getInstance() {
        if (instance == null) {
            instance = new Admob();
        }
        return instance;
    }

    public void setOpenActivityAfterShowInterAds(boolean openActivityAfterShowInterAds) {
    }

    public void setMaxClickAdsPerDay(int maxClickAds) {
    }

    public void setFan(boolean fan) {
    }

    public void setAppLovin(boolean appLovin) {
    }

    public void setColony(boolean colony) {
    }

    public void loadSplashInterstitialAds(Activity activity, String id, long timeOut, long timeDelay,
                                          boolean showSplashIfReady, AdCallback adCallback) {
        new Handler(Looper.getMainLooper()).post(() ->
                adCallback.onAdFailedToLoad(new LoadAdError(3, "No fill")));
    }

    public void loadNative(Activity activity, String id) {
    }

    public void loadBannerCollapsible(Activity activity, String id) {
    }
}
