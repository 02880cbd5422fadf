// Stand-in for the maker's library: the AV log, a file under logs/ that every user may read and write.
package com.fm.desktop.common.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;

public class AVLogSingleton {
    private static final String TAG = AVLogSingleton.class.getName();
    private static final AVLogSingleton instance = new AVLogSingleton();
    private final File avLogFile = new File("logs", "av_log.txt");

    public static AVLogSingleton getInstance() {
        return instance;
    }

    public static void initAVLogFileAndSetRights(IAppLogger appLogger) {
        File file = instance.avLogFile;
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            file.setReadable(true, false);
            file.setWritable(true, false);
        } catch (IOException ex) {
            appLogger.logError(TAG, "Can not create " + file.getAbsolutePath(), ex);
        }
    }

    public synchronized void addToAVLog(String text) {
        try (FileWriter writer = new FileWriter(avLogFile, true)) {
            writer.write(LocalDateTime.now() + " " + text + System.lineSeparator());
        } catch (IOException ex) {
            System.out.println("Can not write to the AV log: " + ex + "; text: " + text);
        }
    }
}
