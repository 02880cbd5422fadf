// Stand-in for the maker's library: the app's logger.
package com.fm.libcore4all.core.interfaces;

public interface IAppLogger {
    void logError(String tag, String message, Throwable ex);

    void startLoggers();
}
