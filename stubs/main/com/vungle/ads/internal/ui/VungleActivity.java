/* Stand-in for the Vungle SDK's ad activity: only its class name is used (never started). */
package com.vungle.ads.internal.ui;

import android.app.Activity;

public class VungleActivity extends Activity {
}
