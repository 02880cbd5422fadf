// Stand-in for the maker's library: the start arguments, name=value words kept in order.
package com.fm.desktop.common.helpers;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ArgsHelper {
    private static final ArgsHelper instance = new ArgsHelper();
    private final Map<String, String> args = new LinkedHashMap<>();

    public static ArgsHelper getInstance() {
        return instance;
    }

    /**
     * A word without '=' is kept with an empty value.
     */
    public synchronized void parseArgs(String[] words) {
        args.clear();
        for (String word : words) {
            int pos = word.indexOf('=');
            if (pos < 0) {
                args.put(word, "");
            } else {
                args.put(word.substring(0, pos), word.substring(pos + 1));
            }
        }
    }

    public synchronized String getValue(String name) {
        return args.get(name);
    }

    public boolean isShowGui() {
        return "true".equalsIgnoreCase(getValue("showgui"));
    }

    public synchronized Iterator<Map.Entry<String, String>> getArgsIterator() {
        return new LinkedHashMap<>(args).entrySet().iterator();
    }
}
