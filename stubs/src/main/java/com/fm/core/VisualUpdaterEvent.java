// Stand-in for the maker's library: a view update queued for the visual updater thread.
package com.fm.core;

import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.libcore4all.core.RunnableAsSafe;

public class VisualUpdaterEvent {
    private final VisualUpdaterEventType type;
    private final RunnableAsSafe runnable;

    public VisualUpdaterEvent(VisualUpdaterEventType type, RunnableAsSafe runnable) {
        this.type = type;
        this.runnable = runnable;
    }

    public VisualUpdaterEventType getType() {
        return type;
    }

    public RunnableAsSafe getRunnable() {
        return runnable;
    }
}
