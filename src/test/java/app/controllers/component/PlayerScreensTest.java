/*
 * The window is shown and the test waits for any first pane other than the default one. It then
 * sets a session, shows the player fragment and removes the preloader, and waits until the
 * DefaultStatePane is active and visible. All tests share this pane and controller. Each one calls
 * the controller, drains the visual updater, and reads either the pane's labels in layout order or
 * the state that the second player reports through SPPlayerProvider. The test that hides the pane
 * shows it again before it ends, so the shared state stays as the others expect.
 */
package app.controllers.component;

import app.AppTestSupport;
import app.controllers.MainStageRootPaneController;
import app.controllers.component.stages.MainStage;
import app.start.Main;

import com.fm.core.Alert;
import com.fm.core.MainViewPlayerInfo;
import com.fm.core.MainViewStatusInfo;
import com.fm.core.PlayerProcessStateDescr;
import com.fm.core.PlayersHolder;
import com.fm.core.ProgressEventParam;
import com.fm.core.TotalMainQTrack;
import com.fm.desktop.common.providers.SPPlayerProvider;
import com.fm.desktop.net.clients.controllers.component.DefaultStatePane;
import com.fm.desktop.net.clients.controllers.component.InformationPane;
import com.fm.lib.api.model.PrivateSession;
import com.fm.lib.app.Provider;
import com.fm.lib.cache.RuntimeCache;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static app.AppTestSupport.drainVisualUpdater;
import static app.AppTestSupport.labels;
import static app.AppTestSupport.onFxThread;
import static app.AppTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The player screens behind the licence: the test's own call sets the session (under Xvfb).
 */
class PlayerScreensTest {
    private static MainStage stage;
    private static MainStageRootPaneController controller;
    private static MainStageRootPane rootPane;
    private static Node pane;

    @BeforeAll
    static void start() {
        Main main = AppTestSupport.startApp(new Main(), "showgui=true");
        stage = (MainStage) main.getIMainStage();
        controller = stage.getMainStageRootPaneController();
        rootPane = controller.getMainStageRootPane();
        // The pane is fetched before it is shown, and the waits below compare against this same
        // node object.
        pane = rootPane.getDefaultStatePaneWrapper().getActualPane();
        // The key pane is recognised as any active first pane that is not the default pane.
        waitFor("the key pane", () -> rootPane.getActiveFirstPane() != null && rootPane.getActiveFirstPane() != pane);
        Provider.getAppWrapper().setPrivateSession(new PrivateSession("TEST-SESSION"));
        controller.showPlayerFragment(new MainViewPlayerInfo("Song", "Artist"));
        // The pane is added hidden; as in the presenter's flow, removing the preloader shows it.
        controller.removePreloader();
        waitFor("the default pane", () -> rootPane.getActiveFirstPane() == pane && pane.isVisible());
    }

    private static PlayerProcessStateDescr videoPlayerState() {
        // Index 1 is the player whose displayInfo the tests check, so the list must hold at least
        // two players. An empty command list is sent here only to read back the state description.
        return SPPlayerProvider.getInstance().sendCmds(PlayersHolder.getInstance().getPlayers().get(1), List.of());
    }

    @Test
    void playerFragmentShowsTheTrackOverTheKeyPane() {
        assertTrue(pane instanceof DefaultStatePane);
        waitFor("the track", () -> labels(pane).contains("Artist - Song"));
        // The key pane has been replaced in its parent, which now holds only the default pane.
        assertEquals(1, rootPane.getActiveFirstPane().getParent().getChildrenUnmodifiable().size());
    }

    @Test
    void titleIsSplitIntoPlaceIdAndPointName() throws Throwable {
        // With "123, Shop", the part before the comma becomes the place id and the rest, trimmed,
        // becomes the point name. With no comma, as in "Shop only", the id is empty and the whole
        // text is the name.
        controller.updateTitle("123, Shop", "Main st. 1");
        drainVisualUpdater();
        // The title labels are the first three in layout order: the id, the name and the address.
        assertEquals(List.of("123", "Shop", "Main st. 1"), labels(pane).subList(0, 3));
        controller.updateTitle("Shop only", "Side st. 2");
        drainVisualUpdater();
        assertEquals(List.of("", "Shop only", "Side st. 2"), labels(pane).subList(0, 3));
    }

    @Test
    void statusesAlertsProgressAndPositionAreShown() throws Throwable {
        controller.updateStatuses(List.of(new MainViewStatusInfo("Online")));
        controller.updateAlerts(List.of(new Alert("Disk full")));
        controller.showProgressInfo(new ProgressEventParam("Loading", 40));
        // 65000 ms of 180000 ms reads "1:05 / 3:00". The same position is read back from the
        // player as positionMs, through Number so that either an int or a long passes.
        controller.updatePlayerPosition(65000, 180000);
        drainVisualUpdater();
        assertTrue(labels(pane).containsAll(List.of("Online", "Disk full", "Loading 40%", "1:05 / 3:00")));
        assertEquals(65000, ((Number) videoPlayerState().displayInfo.get("positionMs")).longValue());

        controller.hideProgressInfo();
        drainVisualUpdater();
        // Only the progress label goes away after hideProgressInfo; the other values are not
        // checked again.
        assertFalse(labels(pane).contains("Loading 40%"));
    }

    @Test
    void videoIsShownOnlyWhenTheProfileEnablesIt() throws Throwable {
        // With the profile's video service off, finishing loading creates no video player
        // presenter.
        controller.onFinishLoading();
        drainVisualUpdater();
        assertNull(controller.getVideoPlayerPresenter());

        // This changes the profile shared through RuntimeCache, and nothing here turns video off
        // again, so later onFinishLoading calls in this JVM see it enabled.
        RuntimeCache.getInstance().getProfile().getServices().setVideoEnabled(true);
        controller.onFinishLoading();
        drainVisualUpdater();
        assertEquals("Video: BACKGROUND", rootPane.getDefaultStatePaneWrapper().getVideoPlayerPane2023().getShownText());

        controller.hideVideoPlayer();
        drainVisualUpdater();
        // Hiding and showing only toggle the visibility of the wrapper's video pane; the presenter
        // created above stays in place.
        assertFalse(rootPane.getDefaultStatePaneWrapper().isVideoPlayerPane2023Visible());
        controller.showVideoPlayer();
        drainVisualUpdater();
        assertTrue(rootPane.getDefaultStatePaneWrapper().isVideoPlayerPane2023Visible());
    }

    @Test
    void queueAndNextTrackReachThePaneAndTheVideoPlayer() throws Throwable {
        // The track goes straight into the player's queue, and the queue is then pushed to the
        // forms. The pane shows the count, and the second player receives the next title as
        // nextTrack.
        Provider.getAppWrapper().getPlayer().getQueue().add(new TotalMainQTrack("t1", "Next song"));
        controller.updateTotalMainQueueInFormsInBackThread();
        drainVisualUpdater();
        assertTrue(labels(pane).contains("Queue: 1"));
        assertEquals("Next song", videoPlayerState().displayInfo.get("nextTrack"));
        // The wrapper is given the player's cloned next track, and no drain follows, so the label
        // is expected to be there at once.
        rootPane.getDefaultStatePaneWrapper().updateNextTrack(Provider.getAppWrapper().getPlayer().getNextTrackCloned());
        assertTrue(labels(pane).contains("Next: Next song"));
    }

    @Test
    void informationButtonOpensTheInformationPaneAndEscapeClosesIt() {
        // The first .button in the pane is treated as the information button; firing it runs its
        // action on the JavaFX thread.
        onFxThread(() -> ((Button) pane.lookup(".button")).fire());
        assertTrue(rootPane.isContainsChild(InformationPane.getInstance()));
        // The phone label joins the build's support phone with a second number.
        assertTrue(labels(InformationPane.getInstance()).contains("Phone: 8 800 000-00-00, +7(000)000-00-00"));
        // Escape is fired at the stage itself, and the close is polled for rather than checked at
        // once.
        onFxThread(() -> stage.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ESCAPE, false, false, false, false)));
        waitFor("the information pane to close", () -> !rootPane.isContainsChild(InformationPane.getInstance()));
    }

    @Test
    void repaintLoopRepaintsTheActivePaneAfterAResize() throws Throwable {
        // The pane's first child is the node whose opacity the resize and the repaint change.
        Node content = ((Parent) pane).getChildrenUnmodifiable().get(0);
        // Starting a resize dims the pane; only a repaint of the active pane restores it.
        rootPane.startResizeFunc();
        drainVisualUpdater();
        // The opacity is 0.5 after the resize starts and 1.0 after a repaint, and both values are
        // compared exactly.
        assertEquals(0.5, content.getOpacity());
        rootPane.addEventToRepaintAsSafe();
        waitFor("the repaint", () -> content.getOpacity() == 1.0);
    }

    @Test
    void playerFragmentNeedsASessionAndCanBeHidden() throws Throwable {
        // hidePlayerFragment detaches the pane from its parent.
        controller.hidePlayerFragment();
        drainVisualUpdater();
        assertNull(pane.getParent());

        // Without a session, showPlayerFragment leaves the pane detached; once a session is set
        // again, the pane returns as the active first pane.
        Provider.getAppWrapper().setPrivateSession(null);
        controller.showPlayerFragment(new MainViewPlayerInfo("Song", "Artist"));
        drainVisualUpdater();
        assertNull(pane.getParent());

        Provider.getAppWrapper().setPrivateSession(new PrivateSession("TEST-SESSION"));
        controller.showPlayerFragment(new MainViewPlayerInfo("Song", "Artist"));
        drainVisualUpdater();
        assertSame(pane, rootPane.getActiveFirstPane());
    }
}
