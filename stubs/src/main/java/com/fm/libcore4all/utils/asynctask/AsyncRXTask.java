// Stand-in for the maker's library: runs work on background threads and logs its failures.
package com.fm.libcore4all.utils.asynctask;

import com.fm.lib.app.Provider;
import com.fm.libcore4all.core.interfaces.ThrowingRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncRXTask {
    private static final String TAG = AsyncRXTask.class.getName();
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncRXTask");
        thread.setDaemon(true);
        return thread;
    });

    public static void doInBackgroundAsSafe(ThrowingRunnable body) {
        executor.execute(() -> runAsSafe(body));
    }

    /**
     * For long jobs: a thread of its own, outside the shared pool.
     */
    public static void doInBackgroundHardAsSafe(ThrowingRunnable body) {
        Thread thread = new Thread(() -> runAsSafe(body), "AsyncRXTaskHard");
        thread.setDaemon(true);
        thread.start();
    }

    private static void runAsSafe(ThrowingRunnable body) {
        try {
            body.run();
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
        }
    }
}
