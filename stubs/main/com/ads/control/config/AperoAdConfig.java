/* Stand-in for the Apero ad wrapper library's config: only stores what it is given. */
package com.ads.control.config;

import java.util.List;

public class AperoAdConfig {
    private int mediationProvider;
    private String adjustToken;
    private String adjustEnvironment;
    private List<String> listDeviceTest;

    public void setMediationProvider(int mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void enableAdjust(String adjustToken, String adjustEnvironment) {
        this.adjustToken = adjustToken;
        this.adjustEnvironment = adjustEnvironment;
    }

    public void setListDeviceTest(List<String> listDeviceTest) {
        this.listDeviceTest = listDeviceTest;
    }
}
