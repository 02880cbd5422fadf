// Stand-in for the maker's library: checks whether code runs on the visual (JavaFX) thread.
package com.fm.libcore4all.core;

public class ThreadType {
    public static boolean isVisualThread() {
        return "JavaFX Application Thread".equals(Thread.currentThread().getName());
    }

    public static void checkNoVisualThread() {
        if (isVisualThread()) {
            throw new IllegalStateException("Must not be called on the visual thread");
        }
    }

    public static void checkVisualThread() {
        if (!isVisualThread()) {
            throw new IllegalStateException("Must be called on the visual thread");
        }
    }
}
