// Stand-in for the maker's library: where the app's wrappers and logger are found.
package com.fm.lib.app;

import com.fm.lib.platform.PlatformWrapper;
import com.fm.libcore4all.core.AppLoggerSystemOut;
import com.fm.libcore4all.core.interfaces.IAppLogger;

public class Provider {
    private static final IAppLogger appLogger = new AppLoggerSystemOut();
    private static volatile AppWrapper appWrapper = null;
    private static volatile PlatformWrapper platformWrapper = null;

    static void register(PlatformWrapper platform, AppWrapper app) {
        platformWrapper = platform;
        appWrapper = app;
    }

    public static IAppLogger getAppLogger() {
        return appLogger;
    }

    public static AppWrapper getAppWrapper() {
        return appWrapper;
    }

    public static PlatformWrapper getPlatformWrapper() {
        return platformWrapper;
    }
}
