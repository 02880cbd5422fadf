// Stand-in for the maker's library: logs to stdout, and also to logs/app.log once startLoggers ran.
package com.fm.libcore4all.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;

public class AppLoggerSystemOut implements IAppLogger {
    private volatile File logFile = null;

    @Override
    public synchronized void logError(String tag, String message, Throwable ex) {
        String line = LocalDateTime.now() + " " + tag + ": " + message
                + (ex == null ? "" : "\n" + ConvertUtils.getInstance().convertThrowableToString(ex));
        System.out.println(line);
        if (logFile != null) {
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(line + System.lineSeparator());
            } catch (IOException ioEx) {
                System.out.println("Can not write to " + logFile + ": " + ioEx);
            }
        }
    }

    @Override
    public void startLoggers() {
        File dir = new File("logs");
        dir.mkdirs();
        logFile = new File(dir, "app.log");
    }
}
