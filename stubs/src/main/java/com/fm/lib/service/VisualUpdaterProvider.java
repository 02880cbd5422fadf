// Stand-in for the maker's library: one background thread that runs queued view updates in order.
package com.fm.lib.service;

import com.fm.core.VisualUpdaterEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VisualUpdaterProvider {
    private final BlockingQueue<VisualUpdaterEvent> events = new LinkedBlockingQueue<>();
    private final Thread thread;

    public VisualUpdaterProvider() {
        thread = new Thread(() -> {
            while (true) {
                try {
                    events.take().getRunnable().run();
                } catch (InterruptedException ex) {
                    return;
                }
            }
        }, "VisualUpdaterProvider");
        thread.setDaemon(true);
        thread.start();
    }

    public void addEvent(VisualUpdaterEvent event) {
        events.add(event);
    }

    public long getThreadId() {
        return thread.getId();
    }
}
