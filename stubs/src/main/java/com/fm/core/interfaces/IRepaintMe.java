// Stand-in for the maker's library: a pane that repaints itself off the visual thread.
package com.fm.core.interfaces;

public interface IRepaintMe {
    void repaintMe() throws Throwable;

    void startResize() throws Throwable;
}
