// Stand-in for the maker's library: how a player prepares the next track.
package com.fm.core;

public class PrepareParams {
    public long startPositionMs = 0L;
}
