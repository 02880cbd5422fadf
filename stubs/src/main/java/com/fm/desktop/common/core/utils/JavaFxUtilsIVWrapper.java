// Stand-in for the maker's library: JavaFX helpers; the visual thread is the JavaFX application thread.
package com.fm.desktop.common.core.utils;

import com.fm.lib.app.Provider;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ThrowingRunnable;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;
import javafx.geometry.Rectangle2D;
import javafx.scene.CacheHint;
import javafx.scene.Node;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Region;
import javafx.stage.Screen;
import javafx.stage.Window;

public class JavaFxUtilsIVWrapper {
    private static final String TAG = JavaFxUtilsIVWrapper.class.getName();
    private static volatile JavaFxUtilsIVWrapper instance = new JavaFxUtilsIVWrapper();

    private JavaFxUtilsIVWrapper() {
    }

    public static void initMe(boolean showGui) {
        instance = new JavaFxUtilsIVWrapper();
    }

    public static JavaFxUtilsIVWrapper getInstance() {
        return instance;
    }

    /**
     * Puts the app's own folder on java.library.path, where native player libraries are looked for.
     */
    public void correctJavaLibPathWhenStartingAsSafe(IAppLogger appLogger, boolean showGui) {
        try {
            String appDir = new File("").getAbsolutePath();
            String libPath = System.getProperty("java.library.path", "");
            if (!libPath.contains(appDir)) {
                libPath = libPath.isEmpty() ? appDir : libPath + File.pathSeparator + appDir;
                System.setProperty("java.library.path", libPath);
            }
            appLogger.logError(TAG, "java.library.path = " + libPath + ", showGui = " + showGui, null);
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
    }

    /**
     * Starts the JavaFX toolkit, only when the window is to be shown.
     */
    public void initJavaFxThread(boolean showGui) {
        if (showGui) {
            try {
                Platform.startup(() -> { });
            } catch (IllegalStateException ex) {
                // The toolkit already runs.
            }
        }
    }

    /**
     * Runs the body on the visual thread and waits for it; on the visual thread it runs at once.
     * What it throws is logged.
     */
    public void publishInMainThreadAsSafeWithWaiting(ThrowingRunnable body) {
        if (ThreadType.isVisualThread()) {
            runAsSafe(body);
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        try {
            Platform.runLater(() -> {
                try {
                    runAsSafe(body);
                } finally {
                    latch.countDown();
                }
            });
            latch.await();
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
        }
    }

    private void runAsSafe(ThrowingRunnable body) {
        try {
            body.run();
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
        }
    }

    public void setAnchors(AnchorPane parent, Node child, double top, double right, double bottom, double left) {
        AnchorPane.setTopAnchor(child, top);
        AnchorPane.setRightAnchor(child, right);
        AnchorPane.setBottomAnchor(child, bottom);
        AnchorPane.setLeftAnchor(child, left);
    }

    public void applyFastSpeed(Node node) {
        node.setCache(true);
        node.setCacheHint(CacheHint.SPEED);
    }

    public <T extends Node> T overrideStyle(T node, String styleClass) {
        node.getStyleClass().setAll(styleClass);
        return node;
    }

    public void applySizeForMinPrefMax(Region region, double width, double height) {
        region.setMinSize(width, height);
        region.setPrefSize(width, height);
        region.setMaxSize(width, height);
    }

    public Screen tryFindScreenByCoordsOnly(double x, double y) {
        for (Screen screen : Screen.getScreens()) {
            if (screen.getBounds().contains(x, y)) {
                return screen;
            }
        }
        return null;
    }

    /**
     * The screen that holds most of the window, or the primary screen.
     */
    public Screen getWindowScreen(Window window) {
        Rectangle2D bounds = new Rectangle2D(window.getX(), window.getY(), Math.max(1, window.getWidth()), Math.max(1, window.getHeight()));
        Screen result = Screen.getPrimary();
        double largestArea = 0;
        for (Screen screen : Screen.getScreensForRectangle(bounds)) {
            Rectangle2D screenBounds = screen.getBounds();
            double width = Math.min(bounds.getMaxX(), screenBounds.getMaxX()) - Math.max(bounds.getMinX(), screenBounds.getMinX());
            double height = Math.min(bounds.getMaxY(), screenBounds.getMaxY()) - Math.max(bounds.getMinY(), screenBounds.getMinY());
            if (width * height > largestArea) {
                largestArea = width * height;
                result = screen;
            }
        }
        return result;
    }
}
