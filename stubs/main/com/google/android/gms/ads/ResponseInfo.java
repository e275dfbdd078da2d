/* Stand-in for Google Mobile Ads: response info of a loaded ad (none ever loads). */
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }
}
