// Stand-in for the maker's library: a view that shows video.
package com.fm.lib.player;

public interface VideoFrame {
    void changeMode(VideoController.VideoMode newMode) throws Throwable;
}
