// Stand-in for the maker's library: tells which system the app runs on.
package com.fm.libcore4all.utils;

public class OSValidator {
    private static final OSValidator instance = new OSValidator();
    private final String os = System.getProperty("os.name").toLowerCase();

    public static OSValidator getInstance() {
        return instance;
    }

    public boolean isWindows() {
        return os.contains("win");
    }

    public boolean isMacOrUnixAndNotAndroid() {
        boolean android = System.getProperty("java.vendor", "").toLowerCase().contains("android");
        return !android && (os.contains("mac") || os.contains("nix") || os.contains("nux") || os.contains("aix"));
    }
}
