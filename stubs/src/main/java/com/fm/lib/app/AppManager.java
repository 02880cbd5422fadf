// Stand-in for the maker's library: registers the wrappers, starts the app's services once and
// closes the app.
package com.fm.lib.app;

import com.fm.core.BuildConfigHelper;
import com.fm.core.enums.AppCloseSource;
import com.fm.desktop.common.helpers.ConfigHelper;
import com.fm.desktop.common.providers.SPPlayerProvider;
import com.fm.lib.platform.PlatformWrapper;

public class AppManager {
    private static final String TAG = AppManager.class.getName();
    private static final AppManager instance = new AppManager();
    private volatile boolean initialized = false;

    public static AppManager getInstance() {
        return instance;
    }

    public void init(PlatformWrapper platformWrapper, AppWrapper appWrapper) {
        Provider.register(platformWrapper, appWrapper);
    }

    public boolean initialized() {
        return initialized;
    }

    /**
     * Starts the separate-process players; a second call does nothing.
     */
    public synchronized void initialize() throws Throwable {
        if (initialized) {
            return;
        }
        SPPlayerProvider.getInstance().startPlayers(BuildConfigHelper.getInstance().getNeedPlayerCount(),
                ConfigHelper.getFirstPlayerPort());
        initialized = true;
    }

    public void sendLetsDieCmdToSPPlayersAsSafe() {
        SPPlayerProvider.getInstance().sendLetsDieCmdAsSafe();
    }

    /**
     * Releases what the app started, then ends the process with the given state as its exit status.
     */
    public void closeApplicationWithState2(AppCloseSource source, int state) {
        try {
            Provider.getAppLogger().logError(TAG, "closeApplicationWithState2: source = " + source + ", state = " + state, null);
            sendLetsDieCmdToSPPlayersAsSafe();
            AppWrapper appWrapper = Provider.getAppWrapper();
            if (appWrapper != null && appWrapper.getMainPresenter().getMainView() != null) {
                appWrapper.getMainPresenter().getMainView().close();
            }
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
        } finally {
            System.exit(state);
        }
    }
}
