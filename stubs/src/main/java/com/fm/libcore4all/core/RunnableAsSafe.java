// Stand-in for the maker's library: a Runnable that logs what its body throws.
package com.fm.libcore4all.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ThrowingRunnable;

public class RunnableAsSafe implements Runnable {
    private static final String TAG = RunnableAsSafe.class.getName();
    private final IAppLogger appLogger;
    private final ThrowingRunnable body;

    public RunnableAsSafe(IAppLogger appLogger, ThrowingRunnable body) {
        this.appLogger = appLogger;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            body.run();
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
    }
}
