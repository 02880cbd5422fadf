/*
 * Starts the desktop GUI from a thread other than the JavaFX thread. It creates the main stage,
 * then hands two blocks to the JavaFX thread: one turns off implicit exit, the other places and
 * shows the stage and adds a tray icon. It then polls until the stage is showing, and only after
 * that initializes the root pane controller. Exceptions raised along the way are printed, logged
 * and rethrown wrapped in a RuntimeException.
 */
package app.controllers;

import app.controllers.component.stages.MainStage;

import com.fm.desktop.common.core.AVLogSingleton;
import com.fm.desktop.common.core.StyleController;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.desktop.common.helpers.TrayHelper;
import com.fm.lib.app.MainViewPresenter;
import com.fm.lib.app.Provider;
import com.fm.lib.player.CustomPlayer;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.OSValidator;
import com.fm.libcore4all.utils.ThreadUtils;

import java.util.Objects;

import javafx.application.Platform;
import javafx.stage.Stage;

public class VisualApp {

    private final static String TAG = VisualApp.class.getName();
    private final static int MAX_WAITING_TIME_TO_SHOW_PRIMARY_STAGE_MS = 10000;

    /**
     * Stays null until loadNewDesign2023 assigns it. It is volatile because it is written on the
     * loading thread and may be read by getPrimaryStage from another thread.
     */
    protected volatile MainStage primaryStage = null;

    public void start() throws Throwable {
        // The caller must not be the JavaFX thread, because loading later blocks while it polls
        // for the stage to appear.
        ThreadType.checkNoVisualThread();

        loadGuiInBackThread();
    }

    private void loadGuiInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();

        loadNewDesign2023();
    }

    protected void loadNewDesign2023() throws Throwable {
        try {
            primaryStage = MainStage.createInstance();

            // With implicit exit off, the JavaFX runtime keeps running after the last window is
            // hidden, so the tray icon added below can outlive the window.
            getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> Platform.setImplicitExit(false));

            getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
                primaryStage.setX(0);
                primaryStage.setY(0);

                primaryStage.show();
                TrayHelper.getInstance().addTrayIcon();

                primaryStage.toFront();
            });

            // Blocks this thread until the stage reports showing, so init runs only on a visible
            // stage.
            waitUntilPrimaryStageWillShown(primaryStage);

            primaryStage.getMainStageRootPaneController().init();
        } catch (Exception e) {
            e.printStackTrace();
            final String error = ConvertUtils.getInstance().convertThrowableToString(e);
            AVLogSingleton.getInstance().addToAVLog("loadGUI() - error occured: " + error);

            throw new RuntimeException(e);
        }
    }


    /**
     * Polls every 500 ms and throws once 10000 ms have passed without the stage showing, so there
     * are about 20 checks at most.
     */
    protected void waitUntilPrimaryStageWillShown(Stage primaryStage) throws Throwable {
        ThreadType.checkNoVisualThread();
        Objects.requireNonNull(primaryStage);

        final long startTime = System.currentTimeMillis();
        boolean exit = false;
        while ( ! exit){
            ThreadUtils.getInstance().safeSleep(500);
            // The showing check comes before the timeout test, so a stage that appears on the last
            // poll still exits normally. Example: a stage shown at 1200 ms is missed at about 500
            // and 1000 ms, then seen at about 1500 ms.
            if(primaryStage.isShowing() == true){
                exit = true;
            }
            final long currTime = System.currentTimeMillis();
            final long diffMs = currTime - startTime;
            // A stage that never shows throws once the elapsed time is at least 10000 ms, and the
            // message reports the actual elapsed time.
            if( ! exit && diffMs >= MAX_WAITING_TIME_TO_SHOW_PRIMARY_STAGE_MS){
                String errorMessage = "waitUntilPrimaryStageWillShown: Something wrong!!. The primaryStage not shown very long time! " +
                        String.format("\n waitinTime = %s ms, max time = %s ms", diffMs, MAX_WAITING_TIME_TO_SHOW_PRIMARY_STAGE_MS);
                throw new Exception(errorMessage);
            }
        }
    }

    protected static IAppLogger getAppLogger() {
        return Provider.getAppLogger();
    }


    private StyleController getStyleController(){
        return StyleController.getInstance();
    }

    protected OSValidator getOSValidator(){
        return OSValidator.getInstance();
    }

    protected ThreadUtils getThreadUtils() {
        return ThreadUtils.getInstance();
    }

    protected JavaFxUtilsIVWrapper getJavaFxUtilsIV() {
        return JavaFxUtilsIVWrapper.getInstance();
    }

    private MainViewPresenter getPresenter(){
        return Provider.getAppWrapper().getMainPresenter();
    }

    protected CustomPlayer getCustomPlayer(){
        return Provider.getAppWrapper().getPlayer();
    }

    public MainStage getPrimaryStage() {
        return this.primaryStage;
    }
}
