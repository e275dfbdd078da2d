/* Stand-in for Google Mobile Ads: the ad activity; only its class name is used (never started). */
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
