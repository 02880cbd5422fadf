// Stand-in for the maker's library: the tray icon, where the build supports one and the system has a tray.
package com.fm.desktop.common.helpers;

import com.fm.core.BuildConfigHelper;
import com.fm.lib.app.Provider;

import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;

public class TrayHelper {
    private static final String TAG = TrayHelper.class.getName();
    private static final TrayHelper instance = new TrayHelper();
    private static volatile boolean isService = false;

    public static TrayHelper getInstance() {
        return instance;
    }

    public static void setIsService(boolean service) {
        isService = service;
    }

    public void addTrayIcon() {
        try {
            if (!isService && BuildConfigHelper.getInstance().isSupportsTrayIcon() && SystemTray.isSupported()) {
                TrayIcon trayIcon = new TrayIcon(Toolkit.getDefaultToolkit().getImage(TrayHelper.class.getResource("/app_icon.png")),
                        BuildConfigHelper.getInstance().getBrandName());
                trayIcon.setImageAutoSize(true);
                SystemTray.getSystemTray().add(trayIcon);
            }
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
        }
    }
}
