/* Stand-in for the AppLovin MAX SDK: revenue listener (never called). */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
