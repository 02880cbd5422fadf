/*
 * The window is shown and the EnterKeyPane is waited for. The controller, root pane and key pane
 * are then kept in static fields that every test shares, so all tests act on one app whose key
 * pane stays active. Keys are typed into the pane's text field on the JavaFX thread, submitted
 * through the root pane's key pane wrapper, and read back from ConfigHelper and from the field.
 * The popup test adds dialog panels to the root pane and removes them.
 */
package app.controllers.component;

import app.AppTestSupport;
import app.controllers.MainStageRootPaneController;
import app.controllers.component.stages.MainStage;
import app.start.Main;

import com.fm.core.MainViewPlayerInfo;
import com.fm.desktop.common.controllers.component.ParentForPopupPanes;
import com.fm.desktop.common.helpers.ConfigHelper;
import com.fm.desktop.net.clients.controllers.component.EnterKeyPane;
import com.fm.lib.app.Provider;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static app.AppTestSupport.drainVisualUpdater;
import static app.AppTestSupport.onFxThread;
import static app.AppTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The licence key flow and the root pane's children, as the window joins them (under Xvfb).
 */
class MainStageRootPaneTest {
    private static MainStageRootPaneController controller;
    private static MainStageRootPane rootPane;
    private static EnterKeyPane keyPane;

    @BeforeAll
    static void start() {
        Main main = AppTestSupport.startApp(new Main(), "showgui=true");
        controller = ((MainStage) main.getIMainStage()).getMainStageRootPaneController();
        rootPane = controller.getMainStageRootPane();
        waitFor("the key pane", () -> rootPane.getActiveFirstPane() instanceof EnterKeyPane);
        keyPane = (EnterKeyPane) rootPane.getActiveFirstPane();
    }

    private static void typeKey(String key) {
        // lookup returns the first node with the text-field style class, so the key is typed into
        // the pane's first text field.
        onFxThread(() -> ((TextField) keyPane.lookup(".text-field")).setText(key));
    }

    private static String shownKey() {
        return ((TextField) keyPane.lookup(".text-field")).getText();
    }

    @Test
    void typedKeyIsSavedRefusedAndShownAgain() throws Throwable {
        // nanoTime gives a key that no earlier run saved, so finding it in the config shows that
        // this run saved it.
        String key = "KEY-" + System.nanoTime();
        typeKey(key);
        rootPane.enterKeyPaneWrapper.authorize();
        waitFor("the refusal", () -> keyPane.getAlertText().contains("refused the key \"" + key + "\""));
        assertEquals(key, ConfigHelper.getLicenseKey());

        // The field is cleared first, so seeing the key in it again shows that the editor reloaded
        // the key from the config.
        typeKey("");
        controller.showLicenseKeyEditor();
        waitFor("the saved key", () -> key.equals(shownKey()));
    }

    @Test
    void nothingPassesTheLicenceCheck() throws Throwable {
        typeKey("ANY-KEY");
        rootPane.enterKeyPaneWrapper.authorize();
        // Right after authorize, no session exists; the key pane flow gives none here.
        assertNull(Provider.getAppWrapper().getPrivateSession());
        controller.showPlayerFragment(new MainViewPlayerInfo("Song", "Artist"));
        drainVisualUpdater();
        // Without a session, showPlayerFragment leaves the key pane active, and the default pane
        // is not placed beside it.
        assertSame(keyPane, rootPane.getActiveFirstPane());
        assertFalse(keyPane.getParent().getChildrenUnmodifiable().contains(rootPane.getDefaultStatePaneWrapper().getActualPane()));
    }

    @Test
    void popupChildrenAreRemovedByExactClassOrByEquality() {
        ParentForPopupPanes popup = new ParentForPopupPanes();
        // The anonymous subclass has its own runtime class. Removal by ParentForPopupPanes.class
        // takes only the plain instance, and the subclass has to be removed as that object.
        ParentForPopupPanes popupSubclass = new ParentForPopupPanes() { };
        rootPane.showDialogPanel(popup);
        rootPane.showDialogPanel(popupSubclass);
        assertTrue(rootPane.isContainsChild(popup));
        // null is never reported as a child.
        assertFalse(rootPane.isContainsChild(null));

        rootPane.removeAnyChildByClass(ParentForPopupPanes.class);
        assertFalse(rootPane.isContainsChild(popup));
        assertTrue(rootPane.isContainsChild(popupSubclass));
        rootPane.removeAnyChild(popupSubclass);
        assertFalse(rootPane.isContainsChild(popupSubclass));
    }
}
