/* Stand-in for the Unity Ads SDK's ad activity: only its class name is used (never started). */
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
