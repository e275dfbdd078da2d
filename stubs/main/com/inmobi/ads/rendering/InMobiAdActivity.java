/* Stand-in for the InMobi SDK's ad activity: only its class name is used (never started). */
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {
}
