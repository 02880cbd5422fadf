// Stand-in for the maker's library: the audio player that runs as a separate process.
package com.fm.desktop.common.wrappers.player;

import com.fm.core.PlayerProcessState;
import com.fm.core.PlayerProcessStateDescr;
import com.fm.core.interfaces.PlayerInterfaces;
import com.fm.desktop.common.providers.SPPlayerProvider;

import java.util.List;

public class VLCAudioPlayerSP implements PlayerInterfaces.Player {
    private final PlayerProcessState player;

    public VLCAudioPlayerSP(PlayerProcessState player) {
        this.player = player;
    }

    /**
     * The position the player process reports, or -1 when it does not answer.
     */
    public long getPositionMsec() {
        PlayerProcessStateDescr state = SPPlayerProvider.getInstance().sendCmds(player, List.of());
        return state == null ? -1L : state.positionMs;
    }
}
