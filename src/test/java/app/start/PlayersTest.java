/*
 * Starts the app once for all tests and runs Main.someTests1. It then keeps asking the first held
 * player for its state until that player reports playing, and checks that the track is "8888".
 */
package app.start;

import app.AppTestSupport;

import com.fm.core.PlayerProcessStateDescr;
import com.fm.core.PlayersHolder;
import com.fm.desktop.common.providers.SPPlayerProvider;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static app.AppTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The separate-process players that a headless start launches, and the commands sent to them.
 */
class PlayersTest {
    private static Main main;

    @BeforeAll
    static void start() {
        main = AppTestSupport.startApp(new Main());
    }

    /**
     * Sends an empty command list to the first player in PlayersHolder, so the call is used only
     * to read that player's current state.
     */
    private static PlayerProcessStateDescr audioPlayerState() {
        return SPPlayerProvider.getInstance().sendCmds(PlayersHolder.getInstance().getPlayers().get(0), List.of());
    }

    @Test
    void someTests1CommandsPlayThePreparedTrack() {
        main.someTests1();
        waitFor("the prepared track to play", () -> audioPlayerState().playing);
        assertEquals("8888", audioPlayerState().trackIdent);
    }
}
