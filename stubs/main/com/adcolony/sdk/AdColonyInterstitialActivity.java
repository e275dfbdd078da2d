/* Stand-in for the AdColony SDK's ad activity: only its class name is used (never started). */
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyInterstitialActivity extends Activity {
}
