// Stand-in for the maker's library: what the view shows of the current track.
package com.fm.core;

public class MainViewPlayerInfo {
    public String trackTitle;
    public String artist;

    public MainViewPlayerInfo(String trackTitle, String artist) {
        this.trackTitle = trackTitle;
        this.artist = artist;
    }

    @Override
    public String toString() {
        return artist + " - " + trackTitle;
    }
}
