/* Stand-in for the Apero ad wrapper library's "loading ad" dialog: a plain spinner. */
package com.ads.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class PrepareLoadingAdsDialog extends Dialog {
    public PrepareLoadingAdsDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
