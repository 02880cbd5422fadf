// Stand-in for the maker's library: conversions used in logging.
package com.fm.libcore4all.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ConvertUtils {
    private static final ConvertUtils instance = new ConvertUtils();

    public static ConvertUtils getInstance() {
        return instance;
    }

    public String convertThrowableToString(Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
