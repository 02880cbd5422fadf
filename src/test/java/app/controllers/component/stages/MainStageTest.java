/*
 * The window is shown and the EnterKeyPane is waited for. The tests then drive the stage in
 * several ways: through its static key handler onKeyPressedInStage, through synthetic mouse events
 * fired at the root pane, through setMaximized on the hidden stage, through the shutdown thread,
 * and through Enter on the key pane. Ctrl+Shift+E switches between an emulated full screen sized
 * to the primary screen and PREF_SIZE. Every test that toggles it toggles back, so the stage is in
 * full screen between tests.
 */
package app.controllers.component.stages;

import app.AppTestSupport;
import app.controllers.component.MainStageRootPane;
import app.start.Main;

import com.fm.core.PlayerProcessState;
import com.fm.core.PlayersHolder;
import com.fm.desktop.net.clients.controllers.component.EnterKeyPane;
import com.fm.lib.app.MainViewPresenter;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.List;

import javafx.geometry.Rectangle2D;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Screen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static app.AppTestSupport.onFxThread;
import static app.AppTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The main window with its keys, window state and resizing (under Xvfb).
 */
class MainStageTest {
    private static MainStage stage;

    @BeforeAll
    static void start() {
        Main main = AppTestSupport.startApp(new Main(), "showgui=true");
        stage = (MainStage) main.getIMainStage();
        waitFor("the key pane", () -> stage.getMainStageRootPane().getActiveFirstPane() instanceof EnterKeyPane);
    }

    private static KeyEvent key(KeyCode code, boolean ctrlShift) {
        // When ctrlShift is true, both shift and control are down; alt and meta are always up.
        return new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, ctrlShift, ctrlShift, false, false);
    }

    private static void mouse(javafx.event.EventType<MouseEvent> type, double x, double y) {
        // The scene and screen coordinates are the same x and y. The event is one primary click
        // with the primary button down; it is not synthesized and is not a popup trigger.
        onFxThread(() -> stage.getMainStageRootPane().fireEvent(new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY,
                1, false, false, false, false, true, false, false, false, false, false, null)));
    }

    @Test
    void windowOpensFullScreenAndCtrlShiftEToggles() throws Throwable {
        Rectangle2D screen = Screen.getPrimary().getBounds();
        assertEquals("Acme", stage.getTitle());
        assertEquals(1, stage.getIcons().size());
        assertTrue(stage.isFullScreenMode());
        assertEquals(screen.getWidth(), stage.getWidth());

        MainStage.onKeyPressedInStage(stage, key(KeyCode.E, true));
        assertFalse(stage.isFullScreenMode());
        assertEquals(MainStageRootPane.PREF_SIZE.getX(), stage.getWidth());
        assertEquals(MainStageRootPane.PREF_SIZE.getY(), stage.getHeight());

        // Out of full screen the right edge drags the width, never below the minimum.
        mouse(MouseEvent.MOUSE_PRESSED, 1200, 400);
        mouse(MouseEvent.MOUSE_DRAGGED, 1300, 400);
        assertEquals(1300, stage.getWidth());
        mouse(MouseEvent.MOUSE_DRAGGED, 600, 400);
        assertEquals(MainStageRootPane.MIN_SIZE.getX(), stage.getWidth());
        mouse(MouseEvent.MOUSE_RELEASED, 600, 400);

        MainStage.onKeyPressedInStage(stage, key(KeyCode.E, true));
        assertTrue(stage.isFullScreenMode());
        assertEquals(screen.getWidth(), stage.getWidth());
        assertEquals(screen.getHeight(), stage.getHeight());
        // Back in full screen, dragging the edge no longer resizes.
        mouse(MouseEvent.MOUSE_PRESSED, screen.getWidth() - 5, 400);
        mouse(MouseEvent.MOUSE_DRAGGED, screen.getWidth() - 300, 400);
        assertEquals(screen.getWidth(), stage.getWidth());
    }

    @Test
    void maximizeMapsToTheEmulatedFullScreen() throws Throwable {
        // The stage leaves full screen first, so that setMaximized(true) is a real change.
        MainStage.onKeyPressedInStage(stage, key(KeyCode.E, true));
        // Hidden, the stage's maximized property changes only when it is set: a shown window without
        // a window manager reports its own state back at random times.
        onFxThread(stage::hide);
        onFxThread(() -> stage.setMaximized(true));
        waitFor("full screen", () -> stage.isFullScreenMode() && stage.getWidth() == Screen.getPrimary().getBounds().getWidth());
        // A change that comes while the last one is still applied is dropped, so give it time to end.
        Thread.sleep(1000);
        onFxThread(() -> stage.setMaximized(false));
        waitFor("the preferred size", () -> !stage.isFullScreenMode() && stage.getWidth() == MainStageRootPane.PREF_SIZE.getX());
        onFxThread(stage::show);
        // The stage is shown again and toggled back into full screen, the state the other tests
        // start from.
        MainStage.onKeyPressedInStage(stage, key(KeyCode.E, true));
    }

    @Test
    void shutdownThreadStopsThePlayers() throws InterruptedException {
        List<PlayerProcessState> players = PlayersHolder.getInstance().getPlayers();
        // A player counts as answering when a TCP connection to the host and port of its command
        // URL opens.
        assertTrue(!players.isEmpty() && players.stream().allMatch(MainStageTest::answers));
        // The thread is started and joined directly rather than registered as a shutdown hook, so
        // its work runs in this JVM. The ports are polled afterwards because they may close a
        // little later.
        Thread shutdownThread = MainStage.createShutdownThread();
        shutdownThread.start();
        shutdownThread.join();
        waitFor("the players to stop", () -> players.stream().noneMatch(MainStageTest::answers));
    }

    private static boolean answers(PlayerProcessState player) {
        URI uri = URI.create(player.getPlayerProcessStateDescr().getPlayerProcessOptions().getFullUrlToPostCmdsByServer());
        // The socket is closed straight away; only whether the connection opens matters.
        try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    @Test
    void enterSubmitsTheKeyPane() throws Throwable {
        EnterKeyPane pane = (EnterKeyPane) stage.getMainStageRootPane().getActiveFirstPane();
        onFxThread(() -> ((TextField) pane.lookup(".text-field")).setText(""));
        // Enter has no modifiers here. Submitting an empty field is expected to set the
        // presenter's EMPTY_KEY_ERROR as the pane's alert.
        MainStage.onKeyPressedInStage(stage, key(KeyCode.ENTER, false));
        waitFor("the empty key error", () -> MainViewPresenter.EMPTY_KEY_ERROR.equals(pane.getAlertText()));
    }
}
