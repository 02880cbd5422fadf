// Stand-in for the maker's library: a view update queued for the visual updater thread.
package com.fm.core;

import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.libcore4all.core.RunnableAsSafe;

public class VisualUpdaterEvent {
    private final RunnableAsSafe runnable;

    public VisualUpdaterEvent(VisualUpdaterEventType type, RunnableAsSafe runnable) {
        this.runnable = runnable;
    }

    public RunnableAsSafe getRunnable() {
        return runnable;
    }
}
