// Stand-in for the maker's library: a body that may throw, run by the AsSafe helpers.
package com.fm.libcore4all.core.interfaces;

@FunctionalInterface
public interface ThrowingRunnable {
    void run() throws Throwable;
}
