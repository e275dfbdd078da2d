/* Stand-in for the Apero ad wrapper library's revenue/click logger: logs nothing. */
package com.ads.control.event;

import android.content.Context;

import com.ads.control.funtion.AdType;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;

/**
 * All three methods have empty bodies in this stub, so no ad impression or click is ever logged.
 */
public class AperoLogEventManager {
    public static void logPaidAdImpression(Context context, MaxAd ad, AdType adType) {
    }

    public static void logPaidAdImpression(Context context, AdValue adValue, String adUnitId,
                                           String mediationAdapterClassName, AdType adType) {
    }

    public static void logClickAdsEvent(Context context, String adUnitId) {
    }
}
