// Stand-in for the maker's library: one command for a separate-process player, sent as JSON.
package com.fm.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class InterProcessCmdFtResults {
    public static final String PREPARE_NEXT_TRACK_FT_PAUSE = "prepare_next_track_ft_pause";
    public static final String FADE_IN = "fade_in";
    public static final String SET_VISIBLE = "set_visible";
    public static final String DISPLAY_INFO = "display_info";
    public static final String LETS_DIE = "lets_die";

    public String cmd;
    public Map<String, Object> params = new LinkedHashMap<>();

    public InterProcessCmdFtResults() {
    }

    public InterProcessCmdFtResults(String cmd) {
        this.cmd = cmd;
    }

    public InterProcessCmdFtResults put(String name, Object value) {
        params.put(name, value);
        return this;
    }
}
