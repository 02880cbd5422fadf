// Stand-in for the maker's library: the platform's own tools.
package com.fm.desktop.common.core.interfaces;

public interface PlatformTools {
    void init();

    void proxyAutoConfig();

    String getJavaPath();

    String getConsoleSplitter();
}
