package app.controllers.component.stages;

import app.AppTestSupport;
import app.start.Main;

import com.fm.desktop.net.clients.controllers.component.EnterKeyPane;
import com.fm.desktop.net.clients.controllers.component.InformationPane;
import com.fm.lib.app.MainViewPresenter;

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
        return new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, ctrlShift, ctrlShift, false, false);
    }

    private static void mouse(javafx.event.EventType<MouseEvent> type, double x, double y) {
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
        assertEquals(1205, stage.getWidth());
        assertEquals(800, stage.getHeight());

        // Out of full screen the right edge drags the width, never below the minimum.
        mouse(MouseEvent.MOUSE_PRESSED, 1200, 400);
        mouse(MouseEvent.MOUSE_DRAGGED, 1300, 400);
        assertEquals(1300, stage.getWidth());
        mouse(MouseEvent.MOUSE_DRAGGED, 600, 400);
        assertEquals(1205, stage.getWidth());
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
        // The window's maximized listener, fed directly: without a window manager the property itself
        // is not reliable.
        var maximizedListener = MainStage.createMaximizedPropertyListener(stage);
        MainStage.onKeyPressedInStage(stage, key(KeyCode.E, true));
        maximizedListener.changed(null, false, true);
        waitFor("full screen", () -> stage.isFullScreenMode() && stage.getWidth() == Screen.getPrimary().getBounds().getWidth());
        // A change that comes while the last one is still applied is dropped, so give it time to end.
        Thread.sleep(1000);
        maximizedListener.changed(null, true, false);
        waitFor("the preferred size", () -> !stage.isFullScreenMode() && stage.getWidth() == 1205);
        MainStage.onKeyPressedInStage(stage, key(KeyCode.E, true));
    }

    @Test
    void escapeRemovesTheInformationPane() throws Throwable {
        stage.getMainStageRootPane().showDialogPanel(InformationPane.getInstance());
        assertTrue(stage.getMainStageRootPane().isContainsChild(InformationPane.getInstance()));
        MainStage.onKeyPressedInStage(stage, key(KeyCode.ESCAPE, false));
        assertFalse(stage.getMainStageRootPane().isContainsChild(InformationPane.getInstance()));
    }

    @Test
    void enterSubmitsTheKeyPane() throws Throwable {
        EnterKeyPane pane = (EnterKeyPane) stage.getMainStageRootPane().getActiveFirstPane();
        onFxThread(() -> ((TextField) pane.lookup(".text-field")).setText(""));
        MainStage.onKeyPressedInStage(stage, key(KeyCode.ENTER, false));
        waitFor("the empty key error", () -> MainViewPresenter.EMPTY_KEY_ERROR.equals(pane.getAlertText()));
    }
}
