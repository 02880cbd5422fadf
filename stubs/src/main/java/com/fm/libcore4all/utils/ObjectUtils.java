// Stand-in for the maker's library: object helpers.
package com.fm.libcore4all.utils;

import java.util.Objects;

public class ObjectUtils {
    public static boolean nullSafeEquals(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
