// Stand-in for the maker's library: where the desktop parts find the app's start class.
package com.fm.desktop.common.providers;

import com.fm.desktop.common.core.interfaces.IMain;

public class DesktopProvider {
    private static volatile IMain mainWrapper = null;

    public static void init(IMain main) {
        mainWrapper = main;
    }

    public static IMain getMainWrapper() {
        return mainWrapper;
    }
}
