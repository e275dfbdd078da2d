/* Stand-in for the Apero ad wrapper library's base Application: holds the config and test-device list the app fills; no ad SDK is started. */
package com.ads.control.application;

import android.app.Application;

import com.ads.control.config.AperoAdConfig;

import java.util.ArrayList;
import java.util.List;

public class AdsMultiDexApplication extends Application {
    protected AperoAdConfig aperoAdConfig = new AperoAdConfig();
    protected List<String> listTestDevice = new ArrayList<>();
}
