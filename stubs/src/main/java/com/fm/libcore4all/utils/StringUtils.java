// Stand-in for the maker's library: string helpers.
package com.fm.libcore4all.utils;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
