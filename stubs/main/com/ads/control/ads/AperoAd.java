/* Stand-in for the Apero ad wrapper library's entry point: no ad ever loads; a splash load answers once with a failure and then lets the app go on. */
package com.ads.control.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ads.control.ads.wrapper.ApAdError;
import com.ads.control.config.AperoAdConfig;

public class AperoAd {
    private static AperoAd instance;

    public static AperoAd getInstance() {
        if (instance == null) {
            instance = new AperoAd();
        }
        return instance;
    }

    public void init(Application application, AperoAdConfig config, boolean enableDebugLog) {
    }

    /** Posts the failure to the main looper, followed by onNextAction (the library's way of letting the screen move on). */
    public void loadSplashInterstitialAds(Activity activity, String id, long timeOut, long timeDelay,
                                          boolean showSplashIfReady, AperoAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdFailedToLoad(new ApAdError());
            callback.onNextAction();
        });
    }
}
