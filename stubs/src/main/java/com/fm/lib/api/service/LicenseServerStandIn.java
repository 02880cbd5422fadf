// Stand-in for the licence server (not rebuilt): it calls no network and refuses every key.
package com.fm.lib.api.service;

public class LicenseServerStandIn {
    private static final LicenseServerStandIn instance = new LicenseServerStandIn();

    public static LicenseServerStandIn getInstance() {
        return instance;
    }

    /**
     * Returns why the key was refused; no key is ever accepted.
     */
    public String checkLicenseKey(String key, String machineKey) {
        return "The licence server refused the key \"" + key + "\": no licence server is available in this build.";
    }
}
