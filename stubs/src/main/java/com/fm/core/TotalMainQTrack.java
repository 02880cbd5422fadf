// Stand-in for the maker's library: a track in the main queue.
package com.fm.core;

public class TotalMainQTrack implements Cloneable {
    public String ident;
    public String title;

    public TotalMainQTrack(String ident, String title) {
        this.ident = ident;
        this.title = title;
    }

    @Override
    public TotalMainQTrack clone() {
        return new TotalMainQTrack(ident, title);
    }
}
