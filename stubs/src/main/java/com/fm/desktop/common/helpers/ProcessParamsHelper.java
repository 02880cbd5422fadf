// Stand-in for the maker's library: reads the start arguments into the parts that use them.
package com.fm.desktop.common.helpers;

import com.fm.lib.app.Provider;
import com.fm.libcore4all.utils.CrashInfo;

import java.io.File;

public class ProcessParamsHelper {
    private static final String TAG = ProcessParamsHelper.class.getName();
    public static final String CRASH_COUNT = "crashcount";
    public static final String CRASH_START = "crashstart";

    /**
     * crashcount=N and crashstart=MS give a CrashInfo; without them there is none.
     */
    public static void processCrashParams() {
        String count = getArgsHelper().getValue(CRASH_COUNT);
        String start = getArgsHelper().getValue(CRASH_START);
        if (count != null && start != null) {
            CrashInfo info = new CrashInfo();
            info.crashSequenceCount = Integer.parseInt(count);
            info.crashSequenceStartTime = Long.parseLong(start);
            Provider.getAppLogger().logError(TAG, "Started after a crash: " + info, null);
        }
    }

    public static void processCacheDirParam() {
        String dir = getArgsHelper().getValue("cachedir");
        File cacheDir = dir != null && !dir.isEmpty() ? new File(dir) : new File("cache");
        cacheDir.mkdirs();
    }

    public static void processMachineKeyParam() {
        String machineKey = getArgsHelper().getValue("machinekey");
        if (machineKey != null) {
            Provider.getAppWrapper().getMainPresenter().setMachineKey(machineKey);
        }
    }

    /**
     * A key=K argument is submitted by the presenter when it starts.
     */
    public static void processKeyParam() {
        String key = getArgsHelper().getValue("key");
        if (key != null) {
            Provider.getAppWrapper().getMainPresenter().setKeyToSubmitAtStart(key);
        }
    }

    public static void processNolaunchParam() {
        boolean noLaunch = "true".equalsIgnoreCase(getArgsHelper().getValue("nolaunch"));
        Provider.getAppWrapper().getPlayer().setLaunchAllowed(!noLaunch);
    }

    private static ArgsHelper getArgsHelper() {
        return ArgsHelper.getInstance();
    }
}
