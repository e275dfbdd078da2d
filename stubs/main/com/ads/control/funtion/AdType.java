/* Stand-in for the Apero ad wrapper library's ad kinds. */
package com.ads.control.funtion;

public enum AdType {
    APP_OPEN, BANNER, INTERSTITIAL, NATIVE
}
