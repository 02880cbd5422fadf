package app.start;

import app.AppTestSupport;

import com.fm.core.PlayerProcessState;
import com.fm.core.PlayerProcessStateDescr;
import com.fm.core.PlayersHolder;
import com.fm.desktop.common.providers.SPPlayerProvider;
import com.fm.desktop.common.wrappers.player.VLCAudioPlayerSP;
import com.fm.lib.app.AppManager;
import com.fm.lib.app.Provider;

import java.net.ServerSocket;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static app.AppTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The separate-process players that a headless start launches, and the commands sent to them.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayersTest {
    private static Main main;

    @BeforeAll
    static void start() {
        main = AppTestSupport.startApp(new Main());
    }

    private static PlayerProcessStateDescr audioPlayerState() {
        return SPPlayerProvider.getInstance().sendCmds(PlayersHolder.getInstance().getPlayers().get(0), List.of());
    }

    @Test
    @Order(1)
    void playersAnswerOnConsecutivePortsAfterStart() {
        assertTrue(SPPlayerProvider.getInstance().isInited());
        List<PlayerProcessState> players = PlayersHolder.getInstance().getPlayers();
        assertEquals("http://127.0.0.1:10001/cmdbyserverhandler/", players.get(0).getPlayerProcessStateDescr().getPlayerProcessOptions().getFullUrlToPostCmdsByServer());
        assertEquals("http://127.0.0.1:10002/cmdbyserverhandler/", players.get(1).getPlayerProcessStateDescr().getPlayerProcessOptions().getFullUrlToPostCmdsByServer());
    }

    @Test
    @Order(2)
    void someTests1CommandsPlayThePreparedTrack() {
        main.someTests1();
        waitFor("the prepared track to play", () -> audioPlayerState().playing);
        assertEquals("8888", audioPlayerState().trackIdent);

        VLCAudioPlayerSP audioPlayer = (VLCAudioPlayerSP) Provider.getPlatformWrapper().getPlayerFactory().createAudioPlayer();
        waitFor("the position to start", () -> audioPlayer.getPositionMsec() > 0);
        long first = audioPlayer.getPositionMsec();
        waitFor("the position to grow", () -> audioPlayer.getPositionMsec() > first);
    }

    @Test
    @Order(3)
    void aPlayerThatDoesNotAnswerGivesNull() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        PlayerProcessState player = new PlayerProcessState();
        player.getPlayerProcessStateDescr().getPlayerProcessOptions().setPortForClientWebServer(port);
        assertNull(PlayersHolder.getInstance().executeCommandsByPlayerAsSafe(Provider.getAppLogger(),
                Provider.getAppWrapper().getJacksonMapper(), player, List.of(), 0L, true));
        assertFalse(player.isInited());
    }

    @Test
    @Order(4)
    void letsDieStopsThePlayers() {
        AppManager.getInstance().sendLetsDieCmdToSPPlayersAsSafe();
        waitFor("the players to stop", () -> !SPPlayerProvider.getInstance().isInitedAudio()
                && !SPPlayerProvider.getInstance().isInitedVideo());
        assertFalse(PlayersHolder.getInstance().isPresentSuccessInitedActivePlayers(false));
    }
}
