// Stand-in for the maker's library: one separate-process player as the app sees it.
package com.fm.core;

public class PlayerProcessState {
    private final PlayerProcessStateDescr playerProcessStateDescr = new PlayerProcessStateDescr();
    private volatile boolean inited = false;

    public PlayerProcessStateDescr getPlayerProcessStateDescr() {
        return playerProcessStateDescr;
    }

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }
}
