// Stand-in for the maker's library: the platform wrapper and the desktop platform's tools.
package com.fm.desktop.common.tools;

import com.fm.desktop.common.core.interfaces.PlatformTools;
import com.fm.lib.app.Provider;
import com.fm.lib.platform.PlatformWrapper;
import com.fm.libcore4all.utils.OSValidator;

import java.io.File;

public class PlatformProvider {
    private static final String TAG = PlatformProvider.class.getName();
    private static final PlatformTools platformTools = new DesktopPlatformTools();

    public static PlatformWrapper initPlatformWrapper(boolean showGui) {
        return new PlatformWrapper();
    }

    public static PlatformTools getPlatformTools() {
        return platformTools;
    }

    private static class DesktopPlatformTools implements PlatformTools {
        private volatile String javaPath = null;

        @Override
        public void init() {
            String exe = OSValidator.getInstance().isWindows() ? "java.exe" : "java";
            javaPath = new File(new File(System.getProperty("java.home"), "bin"), exe).getAbsolutePath();
            Provider.getAppLogger().logError(TAG, "Platform tools: java path = " + javaPath, null);
        }

        /**
         * Lets HTTP connections use the system's proxy settings.
         */
        @Override
        public void proxyAutoConfig() {
            System.setProperty("java.net.useSystemProxies", "true");
        }

        @Override
        public String getJavaPath() {
            return javaPath;
        }

        /**
         * What separates the words of a console command.
         */
        @Override
        public String getConsoleSplitter() {
            return " ";
        }
    }
}
