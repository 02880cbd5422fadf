// Stand-in for the maker's library: builds the command that starts this program again.
package com.fm.desktop.common.helpers;

import com.fm.libcore4all.utils.CrashInfo;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RestartHelper {
    public static boolean isJavaInDebugMode() {
        return ManagementFactory.getRuntimeMXBean().getInputArguments().toString().contains("-agentlib:jdwp");
    }

    /**
     * The same class path, main class and arguments, with the crash words replaced by the given
     * CrashInfo's (none when it is null); the words are joined by the console splitter.
     */
    public static String buildRestartCommand(CrashInfo crashInfo, String javaPath, String splitter) {
        List<String> words = new ArrayList<>(List.of(javaPath, "-cp", System.getProperty("java.class.path"), "app.start.Main"));
        Iterator<Map.Entry<String, String>> itr = ArgsHelper.getInstance().getArgsIterator();
        while (itr.hasNext()) {
            Map.Entry<String, String> arg = itr.next();
            if (!arg.getKey().equals(ProcessParamsHelper.CRASH_COUNT) && !arg.getKey().equals(ProcessParamsHelper.CRASH_START)) {
                words.add(arg.getKey() + "=" + arg.getValue());
            }
        }
        if (crashInfo != null) {
            words.add(ProcessParamsHelper.CRASH_COUNT + "=" + crashInfo.crashSequenceCount);
            words.add(ProcessParamsHelper.CRASH_START + "=" + crashInfo.crashSequenceStartTime);
        }
        return String.join(splitter, words);
    }
}
