/*
 * A GUI app is started whose build has no net clients, and the EnterKeyPane2024 is waited for. A
 * session is then set, the player fragment shown and the preloader removed, so that
 * DefaultStatePane2024 is active for every test. Tests drive the controller or the
 * DefaultStatePaneWrapper and check two things: the pane's labels, and the last values recorded by
 * the LimitedFuncStageProvider that getINoNetClientsDesignProvider returns. The wrapper and
 * controller are shared, so a test that switches a setting off switches it back before it ends.
 */
package app.controllers.component;

import app.AppTestSupport;
import app.controllers.MainStageRootPaneController;
import app.controllers.component.stages.MainStage;
import app.start.Main;

import com.fm.core.MainViewPlayerInfo;
import com.fm.core.TotalMainQTrack;
import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.desktop.common.core.enums.CircleButtonType;
import com.fm.desktop.common.core.enums.NavigationPaneType;
import com.fm.desktop.common.providers.LimitedFuncStageProvider;
import com.fm.desktop.nonet.clients.controllers.component.DefaultStatePane2024;
import com.fm.desktop.nonet.clients.controllers.component.EnterKeyPane2024;
import com.fm.lib.api.model.PrivateSession;
import com.fm.lib.app.Provider;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Label;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static app.AppTestSupport.drainVisualUpdater;
import static app.AppTestSupport.labels;
import static app.AppTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

/**
 * A build of the no net clients design: its panes, and the wrapper's forwarding to them and to the
 * limited function stage (under Xvfb).
 */
class NoNetClientsDesignTest {
    private static Main main;
    private static MainStageRootPaneController controller;
    private static DefaultStatePaneWrapper wrapper;

    @BeforeAll
    static void start() throws InterruptedException {
        main = AppTestSupport.startApp(AppTestSupport.createNoNetClientsMain(), "showgui=true");
        controller = ((MainStage) main.getIMainStage()).getMainStageRootPaneController();
        wrapper = controller.getMainStageRootPane().getDefaultStatePaneWrapper();
        waitFor("the key pane", () -> controller.getMainStageRootPane().getActiveFirstPane() instanceof EnterKeyPane2024);
        // The player fragment is not shown without a session, so the session is set before
        // showPlayerFragment.
        Provider.getAppWrapper().setPrivateSession(new PrivateSession("TEST-SESSION"));
        controller.showPlayerFragment(new MainViewPlayerInfo("Song", "Artist"));
        controller.removePreloader();
        // The queued show and the preloader removal are applied before any test reads the pane.
        drainVisualUpdater();
    }

    @Test
    void positionAndPlayerInfoReachThePaneAndTheLimitedFunctionStage() throws Throwable {
        assertTrue(wrapper.getActualPane() instanceof DefaultStatePane2024);
        // 5000 ms of 60000 ms are shown as "0:05 / 1:00": minutes, then two-digit seconds, for
        // both position and duration.
        controller.updatePlayerPosition(5000, 60000);
        drainVisualUpdater();
        // The cast relies on this build's design provider being the limited function stage.
        LimitedFuncStageProvider stage = (LimitedFuncStageProvider) main.getINoNetClientsDesignProvider();
        assertEquals(5000, stage.getLastPosition());
        assertEquals(60000, stage.getLastDuration());
        assertEquals("Song", stage.getLastPlayerInfo().trackTitle);
        assertTrue(labels(wrapper.getActualPane()).contains("0:05 / 1:00"));

        // With display updates off the pane keeps what it shows; the limited function stage still follows.
        wrapper.setEnableUpdateDisplayOfMainStageState(false);
        // This call goes to the wrapper directly, with no drain. The stage's recorded position is
        // read at once, while the label check shows that the pane kept the old text.
        wrapper.updatePlayerPosition(7000, 60000);
        assertEquals(7000, stage.getLastPosition());
        assertFalse(labels(wrapper.getActualPane()).contains("0:07 / 1:00"));
        // Display updates are switched back on for the tests that follow.
        wrapper.setEnableUpdateDisplayOfMainStageState(true);
    }

    @Test
    void the2024CallsReachThe2024Pane() throws Throwable {
        Node pane = wrapper.getActualPane();
        Provider.getAppWrapper().getPlayer().getHistory().add(new TotalMainQTrack("h1", "Old song"));
        // The history entry goes straight into the player's list, and this call passes it to the
        // pane as "History: Old song". The label check follows without a drain, so all four calls
        // are expected to have reached the pane by then.
        controller.updateTracksHistoryInBackThread();
        wrapper.navigateFromSourceToTargetPane(NavigationPaneType.MAIN, NavigationPaneType.PLAYLISTS);
        wrapper.updateNextTrack(new TotalMainQTrack("n1", "Coming song"));
        wrapper.updateStyleForInformationCircleButton(CircleButtonType.ATTENTION);
        assertTrue(labels(pane).containsAll(
                List.of("History: Old song", "PLAYLISTS", "Next: Coming song")));
        // The first button in the pane carries the attention style once the call is made.
        assertTrue(pane.lookup(".button").getStyleClass().contains("circle-button-attention"));

        // Opening the expanded manage pane hides the container of the next-track label. The label
        // is found by its text among all .label nodes, and orElseThrow fails the test when none
        // matches.
        controller.getMainStageRootPane().openManageExpandedPane(VisualUpdaterEventType.manageCollapsedPane_openManageExpandedPane);
        drainVisualUpdater();
        Node nextTrackLabel = pane.lookupAll(".label").stream()
                .filter(label -> "Next: Coming song".equals(((Label) label).getText())).findFirst().orElseThrow();
        assertFalse(nextTrackLabel.getParent().isVisible());
    }
}
