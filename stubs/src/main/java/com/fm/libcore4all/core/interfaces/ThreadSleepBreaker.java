// Stand-in for the maker's library: lets a long job sleep and be asked to stop.
package com.fm.libcore4all.core.interfaces;

import com.fm.libcore4all.core.exceptions.HandledStopThreadException;

public interface ThreadSleepBreaker {
    void throwHandledStopThreadExceptionIfNecessary() throws HandledStopThreadException;

    long sleepForStandardInterval();

    void sleepUsingPortions(long sleepForMs) throws Throwable;
}
