/* Stand-in for the Apero ad wrapper library's AdMob callback: empty hooks. */
package com.ads.control.funtion;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

public class AdCallback {
    public void onAdFailedToLoad(LoadAdError i) {
    }

    public void onAdFailedToShow(AdError adError) {
    }

    public void onNextAction() {
    }

    public void onAdClosed() {
    }
}
