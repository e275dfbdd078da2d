/* Stand-in for the AppLovin MAX SDK: a loaded ad (none ever exists). */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
