// Stand-in for the maker's library: checks that throw when a rule is broken.
package com.fm.libcore4all.utils;

public class AnyValueCheckers {
    public static void throwIfFalse(boolean value) {
        if (!value) {
            throw new IllegalStateException("Value is false");
        }
    }

    public static void throwIfClassCallerNoEqualsToEtalon(String caller, String etalon) {
        if (!etalon.equals(caller)) {
            throw new IllegalStateException("Caller " + caller + " is not " + etalon);
        }
    }
}
