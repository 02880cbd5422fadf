/*
 * Builds and drives the application's main window. createInstance, called off the visual thread,
 * constructs the stage on the FX thread, then initInBackThread builds the root pane controller and
 * the scene. After that it sizes the window, switches to the screen-sized mode, and installs the
 * maximize listener, a JVM shutdown hook and a close handler that ends the process, followed by
 * the key, focus, shown and iconify handlers. The screen-sized mode is a window stretched over the
 * current screen, tracked in the fullScreenMode flag. It can be switched by Ctrl+Shift+E or by
 * maximizing. setFullScreenMode runs off the visual thread and pushes each geometry step onto the
 * FX thread, so the key and maximize handlers hand their work to background tasks.
 */
package app.controllers.component.stages;

import app.controllers.MainStageRootPaneController;
import app.controllers.component.MainStageRootPane;

import com.fm.core.BuildConfigHelper;
import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.desktop.common.controllers.component.ParentForPopupPanes;
import com.fm.desktop.common.core.AVLogSingleton;
import com.fm.desktop.common.core.StyleController;
import com.fm.desktop.common.core.interfaces.IMainStage;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.desktop.common.helpers.ResourceHelper;
import com.fm.desktop.common.helpers.RestartHelper;
import com.fm.desktop.common.wrappers.player.VLCVideoPlayerSP;
import com.fm.desktop.net.clients.controllers.component.InformationPane;
import com.fm.desktop.nonet.clients.controllers.component.InformationPane2024;
import com.fm.lib.app.AppManager;
import com.fm.lib.app.Provider;
import com.fm.lib.service.VisualUpdaterProvider;
import com.fm.lib.utils.handler.RxHandler;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.PointFM;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.ThreadUtils;
import com.fm.libcore4all.utils.asynctask.AsyncRXTask;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

public class MainStage extends Stage implements IMainStage {

////////////////////////////////////////////////////////////////////////

    private static final String TAG = MainStage.class.getName();

    /**
     * One static handler shared by every focus listener, used to post delayed runnables.
     */
    private static RxHandler rxHandler = new RxHandler();

//////////////////////////////////////////////////////////////////////////

    public static MainStage createInstance() throws Throwable {
        ThreadType.checkNoVisualThread();

        // A holder object is used because the lambda cannot assign a local variable; the stage is
        // read from it right after the publishing call returns.
        final Model<MainStage> mainStageModel = new Model<>(null);
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            final MainStage mainStage = new MainStage();
            mainStageModel.setObject(mainStage);
        });

        // This relies on the preceding call having run the lambda before returning; otherwise the
        // calls below would act on null.
        final MainStage stage = mainStageModel.getObject();

        // Must come before the size and pane calls below, since getMainStageRootPane returns null
        // until initInBackThread has created the controller.
        stage.initInBackThread();
        stage.setMinWidth(MainStageRootPane.MIN_SIZE.getX());
        stage.setMinHeight(MainStageRootPane.MIN_SIZE.getY());
        // These preferred sizes are replaced at once by the screen size in
        // setFullScreenMode(true); they matter when the window later leaves that mode.
        stage.setWidth(MainStageRootPane.PREF_SIZE.getX());
        stage.setHeight(MainStageRootPane.PREF_SIZE.getY());
        stage.setFullScreenMode(true);
        // The window starts screen-sized, so the root pane's own resizing is switched off until
        // Ctrl+Shift+E turns the mode off.
        stage.getMainStageRootPane().removeResizingAbility();
        stage.maximizedProperty().addListener(createMaximizedPropertyListener(stage));
        final Thread shutdownHook = createShutdownThread();
        Runtime.getRuntime().addShutdownHook(shutdownHook);
        // Closing the window logs a message and then, in finally, exits the FX toolkit and the JVM
        // even if logging throws; System.exit also starts the shutdown hook registered above.
        stage.setOnCloseRequest(event -> {
            try {
                String msg = "before syste.exit(0) at\n src/main/java/app/controllers/component/MainStage.java\n stage.setOnCloseRequest()";
                getAppLogger().logError(TAG, msg, null);
            } catch (Throwable ex) {
                getAppLogger().logError(TAG, "", ex);
            } finally {
                Platform.exit();
                System.exit(0);
            }
        });
        // Settings that JavaFX requires on the FX thread; initStyle must run before the stage is
        // first shown, so this block has to finish before the caller shows it.
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            stage.setTitle(BuildConfigHelper.getInstance().getBrandName());
            stage.addEventHandler(KeyEvent.KEY_PRESSED, createKeyPressedEventHandler(stage));
            // NO_MATCH means no key combination leaves native full screen, and the empty hint
            // suppresses the exit message.
            stage.setFullScreenExitKeyCombination(KeyCombination.NO_MATCH);
            stage.setFullScreenExitHint("");
            stage.initStyle(StageStyle.TRANSPARENT);
            final Image iconImage = ResourceHelper.getInstance().getImageFromResourceByName("app_icon.png");
            stage.getIcons().add(iconImage);
            stage.focusedProperty().addListener(createFocusedChangeListener());
            stage.setOnShown(createOnShownEventHandler(stage));
            stage.iconifiedProperty().addListener(createIconifiedChangeListener(stage));
            });
            return stage;
    }

    /**
     * The hook logs a start message, asks the player processes to quit, and waits 3000 ms for them
     * unless the JVM runs under a debugger. Any Throwable goes to the AV log, and the end message,
     * including the debug flag, is logged in finally.
     */
    protected static Thread createShutdownThread(){
        final Thread result = new Thread() {
            @Override
            public void run() {
            // Declared outside the try so the finally block can report it, still false if an
            // exception came before the debug check.
            boolean debugMode = false;
                try {
            String msg = "addShutdownHook (need to get close cmd by MSI-installer: START";
            getAppLogger().logError(TAG, msg, null);

                    AppManager.getInstance().sendLetsDieCmdToSPPlayersAsSafe();

                    // give the players time to stop unless running under a debugger
                    debugMode = RestartHelper.isJavaInDebugMode();
                    if(debugMode == false) {
                        getThreadUtils().safeSleep(3000L);
                    }
                } catch (Throwable ex) {
                    final String err = ConvertUtils.getInstance().convertThrowableToString(ex);
                    AVLogSingleton.getInstance().addToAVLog(err);
                }finally {
                    String msg = "addShutdownHook (need to get close cmd by MSI-installer: END\n debugMode = "+debugMode;
                    getAppLogger().logError(TAG, msg, null);
                }
            } //run
        };
        return result;
    }

    /**
     * Every iconify change asks the players to update their visibility, and a repaint is requested
     * only when newVal is false.
     */
    protected static ChangeListener<Boolean> createIconifiedChangeListener(final MainStage stage){
        final ChangeListener<Boolean> result = new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observableValue, Boolean oldVal, Boolean newVal) {

                try {

            //restored from the minimized state
                    if (newVal==false){
                        stage.getMainStageRootPane().addEventToRepaintAsSafe();
                    }
                    VLCVideoPlayerSP.addEventToUpdVisibilityPlayersAsSafe(VisualUpdaterEventType.mainStage_iconifiedProperty);
                }catch (Throwable ex){
                    getAppLogger().logError(TAG, "", ex);
                }
            } //changed
        };
        return result;
    }

    /**
     * Runs off the FX thread so the sleeps do not block it: repaint request, 300 ms pause, direct
     * repaint of the root stack pane, another request, 500 ms pause, then a player visibility
     * update.
     */
    protected static EventHandler<WindowEvent> createOnShownEventHandler(final MainStage stage){
        final EventHandler<WindowEvent> result = new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent windowEvent) {
                AsyncRXTask.doInBackgroundAsSafe(()->{
                    stage.getMainStageRootPane().addEventToRepaintAsSafe();
                    getThreadUtils().safeSleep(300L);
                    stage.getMainStageRootPane().repaintRootStackPaneInBackThread();
                    stage.getMainStageRootPane().addEventToRepaintAsSafe();
                    getThreadUtils().safeSleep(500L);
                    VLCVideoPlayerSP.addEventToUpdVisibilityPlayersAsSafe(VisualUpdaterEventType.mainStage_setOnShown);
                });
            } //handle
        };
        return result;
    }

    /**
     * Every focus change, whether focus is gained or lost, posts one player visibility update that
     * runs 1000 ms later.
     */
    protected static ChangeListener<Boolean> createFocusedChangeListener(){
        final ChangeListener<Boolean> result = new ChangeListener<>(){
            @Override
            public void changed(ObservableValue<? extends Boolean> observableValue, Boolean oldVal, Boolean newVal) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        VLCVideoPlayerSP.addEventToUpdVisibilityPlayersAsSafe(VisualUpdaterEventType.mainStage_addEventOnFocusedPropertyAsSafe);
                    }
                };
                // With two changes 200 ms apart, two updates run, at about 1000 ms and 1200 ms
                // after the first change.
                rxHandler.postDelayed(runnable, 1000L);
            } //changed
        };

        return result;
    } //def createFocusedChangeListener()

    /**
     * Key events are handed to a background task because onKeyPressedInStage refuses the visual
     * thread.
     */
    protected static EventHandler<KeyEvent> createKeyPressedEventHandler(final MainStage stage){
        final EventHandler<KeyEvent> result = new EventHandler<KeyEvent>() {

            // key presses are ignored while the previous one is still being handled
            boolean enableToExec = true;

            @Override
            public void handle(final KeyEvent keyEvent){
                if (enableToExec) {
                    enableToExec = false;
                    AsyncRXTask.doInBackgroundAsSafe(() -> {
                        try {
                            // The flag is reset in finally, so an exception in handling does not
                            // lock out all later key presses.
                            onKeyPressedInStage(stage, keyEvent);
                        } finally {
                            enableToExec = true;
                        }
                    });
                } //if ..enableToExec..
            }
        };
        return result;
    }

/////////////////////////////////////////////////////////////////////////////

    private MainStage(){
    }

    /**
     * The controller is built off the visual thread, while the scene is built on the FX thread,
     * where createSceneForMainStage requires to be.
     */
    protected void initInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();

        createSettingsForMe();
        mainStageRootPaneController = new MainStageRootPaneController();
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            final Scene scene = createSceneForMainStage();
            setScene(scene);
        });
    }

    protected Scene createSceneForMainStage() throws Throwable {
        ThreadType.checkVisualThread();
        // The scene's root is the controller's root pane; the transparent fill goes with the
        // TRANSPARENT stage style set in createInstance.
        final Scene result = getStyleController().createNewScene(getMainStageRootPane());
        result.setFill(Color.TRANSPARENT);
        return result;
    }
    protected StyleController getStyleController() {
        return StyleController.getInstance();
    }

///////////////////////////////////////////////////////////////////////////////

    public void removeMainStageRootPaneFromScene() {
        // The scene is kept and only its root is swapped for an empty Pane, which detaches the
        // root pane until setMainStageRootPaneToScene puts it back.
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            getScene().setRoot(new Pane());
        });
    }

    public void setMainStageRootPaneToScene() {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            // If the controller does not exist yet, the current root is left in place.
            if (getMainStageRootPane()!=null) {
                getScene().setRoot(getMainStageRootPane());
            }
        });
    }

///////////////////////////////////////////////////////////////////////////////

    private boolean fullScreenMode = false;

    @Override
    public MainStageRootPane getMainStageRootPane(){
        // Returns null until initInBackThread has created the controller.
        MainStageRootPane result = null;
        if (mainStageRootPaneController!=null) {
            result = mainStageRootPaneController.getMainStageRootPane();
        }
        return result;
    }

/////////////////////////////////////////////////////////////////////////////

    private MainStageRootPaneController mainStageRootPaneController;

    public MainStageRootPaneController getMainStageRootPaneController() {
        return mainStageRootPaneController;
    }

//////////////////////////////////////////////////////////////////////////////

    protected static void onKeyPressedInStage(final MainStage stage,
                                              final KeyEvent keyEvent)
            throws Throwable {
        // CTRL+SHIFT+E is parsed on every press and compared with modifiers and key code; ESC and
        // ENTER are compared by key code alone.
        ThreadType.checkNoVisualThread();

        if (KeyCombination.keyCombination("CTRL+SHIFT+E").match(keyEvent)) {

            // The order matters: changeResizeAbility reads the mode before it is flipped. In
            // screen-sized mode it enables resizing, then setFullScreenMode(false) resizes the
            // window to PREF_SIZE.
            removeSomeChilds(stage);

            changeResizeAbility(stage);

            stage.setFullScreenMode(!stage.isFullScreenMode());
        } else if (keyEvent.getCode() == KeyCode.ESCAPE){

            // ESC only closes popups and information panes; the window mode stays as it is.
            removeSomeChilds(stage);
        }
        else if (keyEvent.getCode()== KeyCode.ENTER) {

            // Enter is passed to the root pane, which decides what it triggers.
            enterKeyPushed(stage);

        }
    } //onKeyPressed

/////////////////////////////////////////////////////////////////////////////////

    protected static IAppLogger getAppLogger() {
        return Provider.getAppLogger();
    }

    protected static void removeSomeChilds(final MainStage stage)
            throws Throwable{
        // Removes children of these three classes, so both information pane variants are covered
        // whatever the design version.
        stage.getMainStageRootPane().removeAnyChildByClass(ParentForPopupPanes.class);
        stage.getMainStageRootPane().removeAnyChildByClass(InformationPane.class);
        stage.getMainStageRootPane().removeAnyChildByClass(InformationPane2024.class);
    }

    protected static void enterKeyPushed(final MainStage stage)
            throws Throwable {
        stage.getMainStageRootPane().enterKeyPushed();
    }

    protected static void changeResizeAbility(final MainStage stage) {
        // called before the mode is toggled: leaving full screen enables resizing
        if (stage.isFullScreenMode()) {
            stage.getMainStageRootPane().addResizingAbility();
        } else {
            stage.getMainStageRootPane().removeResizingAbility();
        }
    }

    protected void createSettingsForMe() {
    }

/////////////////////////////////////////////////////////////////////

    protected static JavaFxUtilsIVWrapper getJavaFxUtilsIV() {
        return JavaFxUtilsIVWrapper.getInstance();
    }

    protected static ThreadUtils getThreadUtils() {
        return ThreadUtils.getInstance();
    }

    /**
     * Returns null when no app wrapper has been registered.
     */
    protected static VisualUpdaterProvider getVisualUpdaterProvider(){
        VisualUpdaterProvider result = null;
        if (Provider.getAppWrapper()!=null) {
            result = Provider.getAppWrapper().getVisualUpdaterProvider();
        }
        return result;
    }

    protected static ChangeListener<Boolean> createMaximizedPropertyListener(final MainStage stage){
        final ChangeListener<Boolean> result = new ChangeListener<Boolean>() {

            // Maximize changes that arrive while a previous one is still running are dropped, so
            // the window can end up out of step with the last value.
            boolean enableToExec = true;

            @Override
            public void changed(
                    final ObservableValue<? extends Boolean> observableValue,
                    final Boolean aBoolean,
                    final Boolean newVal
            )  {

                if (enableToExec) {
                    enableToExec = false;
                    AsyncRXTask.doInBackgroundAsSafe(()->{
                        try {
                            // Maximizing switches to the screen-sized mode and restoring switches
                            // back to PREF_SIZE; the root pane's resizing ability is left
                            // unchanged.
                            stage.setFullScreenMode(newVal);
                        }finally {
                            enableToExec = true;
                        }
                    });
                } //if
            } //changed
        };

        return result;
    }

    public void applyCoordsFtSize(final Rectangle2D coordsFtSize) {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(()->{

        // find the screen containing the given area, fall back to the primary one
        final double x = coordsFtSize.getMinX() + 1;
        final double y = coordsFtSize.getMinY() + 1;
        Screen currScreen = getJavaFxUtilsIV().tryFindScreenByCoordsOnly(x, y);
        if (currScreen==null){
            currScreen = Screen.getPrimary();
        }

        // The window covers the whole screen that was found; the rectangle's own width and height
        // are not used, and fullScreenMode is not changed.
        setX(currScreen.getBounds().getMinX());
        setY(currScreen.getBounds().getMinY());
        setWidth(currScreen.getBounds().getWidth());
        setHeight(currScreen.getBounds().getHeight());

        // CSS and layout are applied at once so the root matches the new size without waiting for
        // the next pulse.
        getScene().getRoot().applyCss();
        getScene().getRoot().layout();


        });
        
    }

    public PointFM getWindowSize(){
        // A new point is built on each call, so it is a snapshot of the current size.
        final PointFM result = new PointFM(this.getWidth(), this.getHeight());
        return result;
    }
    public PointFM getWindowCoords(){
        final PointFM result = new PointFM(this.getX(), this.getY());
        return result;
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public void setFullScreenMode(final boolean fullScreen) throws Throwable {
        ThreadType.checkNoVisualThread();

        // The flag changes before any geometry step, so isFullScreenMode already reports the new
        // value while resizing is still under way.
        fullScreenMode = fullScreen;

        // "full screen" here means a window sized to the current screen, not the native full screen mode
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(()->{
            // Native full screen is always turned off, and the window moves to the top-left corner
            // of the screen it is on before it is resized.
            setFullScreen(false);
            final Screen currScreen = getJavaFxUtilsIV().getWindowScreen(this);
            setX(currScreen.getBounds().getMinX());
            setY(currScreen.getBounds().getMinY());
        });

        if (fullScreen){
            getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(()->{
                // The screen is looked up again because the window may have moved in the previous
                // step.
                final Screen currScreen = getJavaFxUtilsIV().getWindowScreen(this);

                setWidth(currScreen.getBounds().getWidth());
                setHeight(currScreen.getBounds().getHeight());

             getScene().getRoot().applyCss();
             getScene().getRoot().layout();

            });
        }else{
            getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(()-> {
                setWidth(MainStageRootPane.PREF_SIZE.getX());
                setHeight(MainStageRootPane.PREF_SIZE.getY());
                getScene().getRoot().applyCss();
                getScene().getRoot().layout();
            });
        }
        // Runs after both publishing steps return, so the repaint request sees the final size.
        getMainStageRootPane().addEventToRepaintAsSafe();
    }

////////////////////////////////////////////////////////////////////////////////


} //MainStage
