/* Stand-in for Google Mobile Ads: a load error (every load ends in one). */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
