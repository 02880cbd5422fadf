// Stand-in for the maker's library: hands out the players.
package com.fm.lib.player;

import com.fm.core.PlayersHolder;
import com.fm.core.interfaces.PlayerInterfaces;
import com.fm.desktop.common.wrappers.player.VLCVideoPlayerSP;

public class PlayerProvider {
    private static final PlayerProvider instance = new PlayerProvider();

    public static PlayerProvider getInstance() {
        return instance;
    }

    /**
     * The video player is the second separate-process player; null while it was not started.
     */
    public PlayerInterfaces.Player prepareVideoPlayer() {
        return PlayersHolder.getInstance().getPlayers().size() < 2 ? null
                : new VLCVideoPlayerSP(PlayersHolder.getInstance().getPlayers().get(1));
    }
}
