// Stand-in for the maker's library: thread helpers.
package com.fm.libcore4all.utils;

public class ThreadUtils {
    private static final ThreadUtils instance = new ThreadUtils();

    public static ThreadUtils getInstance() {
        return instance;
    }

    /**
     * Sleeps without throwing; an interrupt ends the sleep early and is kept on the thread.
     */
    public void safeSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
