// Stand-in for the maker's library: the separate-process players.
package com.fm.core.interfaces;

public interface ISPPlayerProvider {
    boolean isInited();

    boolean isInitedAudio();

    boolean isInitedVideo();
}
