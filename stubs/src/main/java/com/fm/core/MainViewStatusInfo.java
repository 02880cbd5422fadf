// Stand-in for the maker's library: one status line the presenter hands to the view.
package com.fm.core;

public class MainViewStatusInfo {
    public String text;

    public MainViewStatusInfo(String text) {
        this.text = text;
    }
}
