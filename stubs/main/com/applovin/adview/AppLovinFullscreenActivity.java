/* Stand-in for the AppLovin SDK's full-screen ad activity: only its class name is used (never started). */
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
}
