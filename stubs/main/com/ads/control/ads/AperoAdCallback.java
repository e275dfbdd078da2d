/* Stand-in for the Apero ad wrapper library's callback: empty hooks. */
package com.ads.control.ads;

import com.ads.control.ads.wrapper.ApAdError;

public class AperoAdCallback {
    public void onNextAction() {
    }

    public void onAdFailedToLoad(ApAdError adError) {
    }
}
