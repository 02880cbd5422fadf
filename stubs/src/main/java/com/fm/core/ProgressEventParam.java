// Stand-in for the maker's library: a loading progress the view shows.
package com.fm.core;

public class ProgressEventParam {
    public String text;
    public int percent;

    public ProgressEventParam(String text, int percent) {
        this.text = text;
        this.percent = percent;
    }
}
