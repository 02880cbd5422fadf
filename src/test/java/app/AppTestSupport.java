/*
 * Helpers shared by the start and window tests. startApp runs a Main on a daemon thread and then
 * polls, through waitFor, until the providers, the main view and the app manager report ready, and
 * until a window is showing when a GUI was asked for. drainVisualUpdater queues a marker event and
 * waits for it, so assertions run after UI updates queued earlier. onFxThread hands a body to the
 * JavaFX thread. initBuildConfig has to run before a Main reads its build settings, which is what
 * createNoNetClientsMain arranges by overriding initBuildConfigHelper.
 */
package app;

import app.start.Main;

import com.fm.core.BuildConfigHelper;
import com.fm.desktop.common.providers.DesktopProvider;
import com.fm.lib.app.AppManager;
import com.fm.lib.app.Provider;

import com.fm.core.VisualUpdaterEvent;
import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.interfaces.ThrowingRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Starts the app the way Main does, on a daemon thread (its start method never returns).
 */
public class AppTestSupport {

    public static Main startApp(Main main, String... args) {
        // The thread is a daemon so the never-returning start does not keep the test JVM alive
        // once the tests end.
        Thread thread = new Thread(() -> main.loadMeAsSafe(args), "test-main");
        thread.setDaemon(true);
        thread.start();
        // The joined args are searched for the exact text "showgui=true", so "showgui=TRUE" or
        // "showgui = true" count as no GUI, and the window is then not waited for.
        boolean gui = String.join(" ", args).contains("showgui=true");
        // The registered main wrapper must be this very instance, so a Main registered by an
        // earlier start does not end the wait.
        waitFor("the app to start", () -> DesktopProvider.getMainWrapper() == main && Provider.getAppWrapper() != null
                && Provider.getAppWrapper().getMainPresenter().getMainView() != null && AppManager.getInstance().initialized()
                && (!gui || (main.getIMainStage() != null && main.getIMainStage().isShowing())));
        return main;
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds from now, with polls every 50 ms, which is about 300 checks.
        // A condition that is already true returns before any sleep.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                // The method declares no checked exceptions, so an interruption is wrapped and
                // ends the wait.
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Waits until the visual updater ran every event queued before this call.
     */
    public static void drainVisualUpdater() throws InterruptedException {
        // The result of await is ignored. After 15 seconds the method returns as if the updater
        // were drained, and the caller's next assertion is what shows the failure.
        CountDownLatch latch = new CountDownLatch(1);
        Provider.getAppWrapper().getVisualUpdaterProvider().addEvent(new VisualUpdaterEvent(
                VisualUpdaterEventType.mainStageRootPane_repaintMe, new RunnableAsSafe(Provider.getAppLogger(), latch::countDown)));
        latch.await(15, TimeUnit.SECONDS);
    }

    /**
     * The texts of the labels under the node, in layout order.
     */
    public static List<String> labels(Node node) {
        // The walk is depth-first. A Label contributes its text, but its own children are not
        // visited. Other Parents are walked in child order. A node that is neither adds nothing,
        // so a leaf that is not a Label gives an empty list.
        List<String> result = new ArrayList<>();
        if (node instanceof Label) {
            result.add(((Label) node).getText());
        } else if (node instanceof Parent) {
            ((Parent) node).getChildrenUnmodifiable().forEach(child -> result.addAll(labels(child)));
        }
        return result;
    }

    public static void onFxThread(ThrowingRunnable body) {
        // Tests route node changes and fired events through here, because nodes in a shown JavaFX
        // scene are changed on the JavaFX thread.
        JavaFxUtilsIVWrapper.getInstance().publishInMainThreadAsSafeWithWaiting(body);
    }

    /**
     * The build settings Main passes, with the three flags the tests vary.
     */
    public static void initBuildConfig(boolean isService, boolean netClient, boolean needGui) {
        // The arguments are positional: isService comes first, netClient tenth and needGui last.
        // Every other setting is fixed, so tests that call this again only change those three
        // flags.
        BuildConfigHelper.initInstance(isService, 335, "ru.acme.app", "3.1.2001.335", "", "2.5.66", "Acme", "acme",
                "ru", netClient, "api.acme.example", "acme.example/login", "8 800 000-00-00", "support@acme.example",
                "https://t.me/acme_support_bot", false, false, 0, 1, 0, 1, true, false, "win3", "vlc-3.0.20-win32", 2,
                false, true, true, true, "+0 000 000-00-00", false, needGui);
    }

    /**
     * A Main whose build is of the no net clients design.
     */
    public static Main createNoNetClientsMain() {
        return new Main() {
            @Override
            protected void initBuildConfigHelper() {
                // This Main gets a build that is not a service, has no net clients and allows a
                // GUI. The override replaces the settings Main would otherwise set when it starts.
                initBuildConfig(false, false, true);
            }
        };
    }
}
