// Stand-in for the maker's library: posts delayed runnables and removes pending ones.
package com.fm.lib.utils.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RxHandler {
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RxHandler");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Runnable, List<ScheduledFuture<?>>> pending = new HashMap<>();

    public synchronized void postDelayed(Runnable runnable, long delayMs) {
        List<ScheduledFuture<?>> futures = pending.computeIfAbsent(runnable, key -> new ArrayList<>());
        futures.removeIf(future -> future.isDone());
        futures.add(scheduler.schedule(runnable, delayMs, TimeUnit.MILLISECONDS));
    }

    public synchronized void removeCallbacks(Runnable runnable) {
        List<ScheduledFuture<?>> futures = pending.remove(runnable);
        if (futures != null) {
            futures.forEach(future -> future.cancel(false));
        }
    }
}
