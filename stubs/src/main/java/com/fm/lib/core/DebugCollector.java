// Stand-in for the maker's library: collects machine info, threads and players' state into one
// file under logs/.
package com.fm.lib.core;

import com.fm.core.PlayerProcessState;
import com.fm.core.PlayersHolder;
import com.fm.lib.app.Provider;
import com.fm.libcore4all.core.interfaces.ThreadSleepBreaker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DebugCollector {
    private static final String TAG = DebugCollector.class.getName();

    /**
     * Returns the written file, or null when collecting failed or was stopped.
     */
    public File collectInfoAsSafe(ThreadSleepBreaker breaker) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(Provider.getPlatformWrapper().getSystem().collectMachineInfo()).append("\n\nThreads:");
            breaker.throwHandledStopThreadExceptionIfNecessary();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                sb.append("\n ").append(thread.getName()).append(" (").append(thread.getState()).append(')');
            }
            breaker.throwHandledStopThreadExceptionIfNecessary();
            sb.append("\n\nPlayers:");
            for (PlayerProcessState player : PlayersHolder.getInstance().getPlayers()) {
                sb.append("\n ").append(player.getPlayerProcessStateDescr().getPlayerProcessOptions().getFullUrlToPostCmdsByServer())
                        .append(" inited = ").append(player.isInited()).append(' ').append(player.getPlayerProcessStateDescr());
            }
            breaker.throwHandledStopThreadExceptionIfNecessary();
            File dir = new File("logs");
            dir.mkdirs();
            File file = new File(dir, "debug_info_" + System.currentTimeMillis() + ".txt");
            Files.writeString(file.toPath(), sb.toString(), StandardCharsets.UTF_8);
            Provider.getAppLogger().logError(TAG, "Debug info written to " + file.getAbsolutePath(), null);
            return file;
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
            return null;
        }
    }
}
