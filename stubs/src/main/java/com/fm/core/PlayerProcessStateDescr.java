// Stand-in for the maker's library: the state a separate-process player reports.
package com.fm.core;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerProcessStateDescr {
    @JsonIgnore
    private PlayerProcessOptions playerProcessOptions = new PlayerProcessOptions();

    public String trackIdent;
    public boolean playing;
    public float volume;
    public long positionMs;
    public boolean visible;
    public java.util.Map<String, Object> displayInfo;

    public PlayerProcessOptions getPlayerProcessOptions() {
        return playerProcessOptions;
    }

    public void setPlayerProcessOptions(PlayerProcessOptions playerProcessOptions) {
        this.playerProcessOptions = playerProcessOptions;
    }

    @Override
    public String toString() {
        return "PlayerProcessStateDescr{trackIdent=" + trackIdent + ", playing=" + playing + ", volume=" + volume
                + ", positionMs=" + positionMs + ", visible=" + visible + ", displayInfo=" + displayInfo + "}";
    }
}
