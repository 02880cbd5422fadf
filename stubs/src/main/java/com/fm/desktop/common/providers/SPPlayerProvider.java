// Stand-in for the maker's library: starts the separate-process players (here StandInPlayerProcess,
// on consecutive ports) and sends them commands.
package com.fm.desktop.common.providers;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.InterProcessCmdFtResults;
import com.fm.core.PlayerProcessOptions;
import com.fm.core.PlayerProcessState;
import com.fm.core.PlayerProcessStateDescr;
import com.fm.core.PlayersHolder;
import com.fm.core.interfaces.ISPPlayerProvider;
import com.fm.lib.app.Provider;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SPPlayerProvider implements ISPPlayerProvider {
    private static final String TAG = SPPlayerProvider.class.getName();
    private static final SPPlayerProvider instance = new SPPlayerProvider();
    private final ObjectMapper mapper = new ObjectMapper();
    private final Set<PlayerProcessState> toldToDie = ConcurrentHashMap.newKeySet();

    public static SPPlayerProvider getInstance() {
        return instance;
    }

    public synchronized void startPlayers(int count, int firstPort) {
        for (int i = 0; i < count; i++) {
            int port = firstPort + i;
            try {
                StandInPlayerProcess.start(port);
            } catch (IOException ex) {
                Provider.getAppLogger().logError(TAG, "Can not start the player on port " + port, ex);
            }
            PlayerProcessState player = new PlayerProcessState();
            PlayerProcessOptions options = player.getPlayerProcessStateDescr().getPlayerProcessOptions();
            options.setHostForClientWebServer("127.0.0.1");
            options.setPortForClientWebServer(port);
            options.setRendererPathForCmdByServerHandler(StandInPlayerProcess.PATH);
            PlayersHolder.getInstance().getPlayers().add(player);
            sendCmds(player, List.of());
        }
    }

    /**
     * Returns the player's answer, or null (logged) when it does not answer; a player that was told
     * to die gets no more commands.
     */
    public PlayerProcessStateDescr sendCmds(PlayerProcessState player, List<InterProcessCmdFtResults> cmds) {
        if (toldToDie.contains(player)) {
            return null;
        }
        return PlayersHolder.getInstance().executeCommandsByPlayerAsSafe(Provider.getAppLogger(), mapper, player, cmds,
                Thread.currentThread().getId(), true);
    }

    private boolean isAnswering(int index) {
        List<PlayerProcessState> players = PlayersHolder.getInstance().getPlayers();
        return players.size() > index && sendCmds(players.get(index), List.of()) != null;
    }

    @Override
    public boolean isInited() {
        return isInitedAudio() && (PlayersHolder.getInstance().getPlayers().size() < 2 || isInitedVideo());
    }

    @Override
    public boolean isInitedAudio() {
        return isAnswering(0);
    }

    @Override
    public boolean isInitedVideo() {
        return isAnswering(1);
    }

    public void sendLetsDieCmdAsSafe() {
        for (PlayerProcessState player : PlayersHolder.getInstance().getPlayers()) {
            if (player.isInited()) {
                sendCmds(player, List.of(new InterProcessCmdFtResults(InterProcessCmdFtResults.LETS_DIE)));
                toldToDie.add(player);
                player.setInited(false);
            }
        }
    }
}
