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
        ScheduledFuture<?>[] posted = new ScheduledFuture<?>[1];
        posted[0] = scheduler.schedule(() -> {
            drop(runnable, posted);
            runnable.run();
        }, delayMs, TimeUnit.MILLISECONDS);
        pending.computeIfAbsent(runnable, key -> new ArrayList<>()).add(posted[0]);
    }

    /**
     * Drops the entry of a posted runnable that starts to run.
     */
    private synchronized void drop(Runnable runnable, ScheduledFuture<?>[] posted) {
        List<ScheduledFuture<?>> futures = pending.get(runnable);
        if (futures != null && futures.remove(posted[0]) && futures.isEmpty()) {
            pending.remove(runnable);
        }
    }

    public synchronized void removeCallbacks(Runnable runnable) {
        List<ScheduledFuture<?>> futures = pending.remove(runnable);
        if (futures != null) {
            futures.forEach(future -> future.cancel(false));
        }
    }
}
