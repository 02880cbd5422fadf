// Stand-in for the maker's library: how many crashes came in a row, and since when.
package com.fm.libcore4all.utils;

public class CrashInfo {
    public int crashSequenceCount = 0;
    public long crashSequenceStartTime = 0L;

    @Override
    public String toString() {
        return "CrashInfo{crashSequenceCount=" + crashSequenceCount + ", crashSequenceStartTime=" + crashSequenceStartTime + "}";
    }
}
