// Stand-in for the maker's library: drives the main view; here only the licence key step, which
// stays in force: every key goes to the licence server stand-in, and it refuses.
package com.fm.lib.app;

import com.fm.desktop.common.helpers.ConfigHelper;
import com.fm.lib.api.service.LicenseServerStandIn;
import com.fm.libcore4all.utils.StringUtils;

public class MainViewPresenter {
    private static final String TAG = MainViewPresenter.class.getName();
    public static final String EMPTY_KEY_ERROR = "Enter the licence key.";

    private volatile MainView mainView = null;
    private volatile String keyToSubmitAtStart = null;
    private volatile String machineKey = null;

    public void setMainView(MainView mainView) {
        this.mainView = mainView;
    }

    public MainView getMainView() {
        return mainView;
    }

    public void setKeyToSubmitAtStart(String key) {
        this.keyToSubmitAtStart = key;
    }

    public void setMachineKey(String machineKey) {
        this.machineKey = machineKey;
    }

    public void start() throws Throwable {
        if (keyToSubmitAtStart != null) {
            onSubmitLicenseKey(keyToSubmitAtStart);
        }
        mainView.showLicenseKeyEditor();
        mainView.removePreloader();
    }

    public void onSubmitLicenseKey(String key) {
        MainView view = mainView;
        if (StringUtils.isEmpty(key)) {
            view.showLicenseKeyError(EMPTY_KEY_ERROR);
            return;
        }
        ConfigHelper.setLicenseKey(key);
        String refusal = LicenseServerStandIn.getInstance().checkLicenseKey(key, machineKey);
        Provider.getAppLogger().logError(TAG, "Licence key refused: " + refusal, null);
        view.showLicenseKeyError(refusal);
    }
}
