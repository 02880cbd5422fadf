/*
 * Hosts the application's main window content: a scroll pane that fills this pane and holds a root
 * stack pane. The stack pane shows one of three screens: a preloader, a license-key entry screen,
 * or the default state screen. Most public methods wrap work in a RunnableAsSafe and queue it as a
 * typed VisualUpdaterEvent, then forward it to DefaultStatePaneWrapper or EnterKeyPaneWrapper.
 * Direct JavaFX scene changes go through publishInMainThreadAsSafeWithWaiting. A background loop,
 * resize callbacks and delayed handler posts feed a shared repaint counter; each pass drains the
 * counter and queues one repaint of the active screen when it is above zero.
 */
package app.controllers.component;

import app.start.Main;

import com.fm.core.Alert;
import com.fm.core.MainViewPlayerInfo;
import com.fm.core.MainViewStatusInfo;
import com.fm.core.ProgressEventParam;
import com.fm.core.VisualUpdaterEvent;
import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.core.interfaces.IRepaintMe;
import com.fm.desktop.common.controllers.component.CommonPreloaderPane;
import com.fm.desktop.common.controllers.component.RootStackPane;
import com.fm.desktop.common.core.JfxResizeAbility;
import com.fm.desktop.common.core.StyleController;
import com.fm.desktop.common.core.enums.CircleButtonType;
import com.fm.desktop.common.core.enums.NavigationPaneType;
import com.fm.desktop.common.core.interfaces.IMainStageRootPane;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.desktop.net.clients.controllers.component.InformationPane;
import com.fm.lib.api.model.PrivateSession;
import com.fm.lib.app.Provider;
import com.fm.lib.service.VisualUpdaterProvider;
import com.fm.lib.utils.handler.RxHandler;
import com.fm.libcore4all.core.Model;
import com.fm.libcore4all.core.PointFM;
import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.enums.DevEnum;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.AnyValueCheckers;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.OSValidator;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;
import com.fm.libcore4all.utils.ThreadUtils;
import com.fm.libcore4all.utils.asynctask.AsyncRXTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Window;

public class MainStageRootPane extends AnchorPane implements IMainStageRootPane {
    /**
     * Log tag passed with every error this class logs.
     */
    private static final String TAG = MainStageRootPane.class.getName();

    /**
     * Both minimum and preferred size are 1205 by 800. MIN_SIZE is also the lower bound handed to
     * JfxResizeAbility.
     */
    public static final PointFM MIN_SIZE = new PointFM(1205, 800);
    public static final PointFM PREF_SIZE = new PointFM(1205, 800);
    /**
     * Period of the background repaint loop, and the base unit for delayed posts: 1 second here, 3
     * and 6 seconds for follow-up repaint requests.
     */
    private static final long VISUAL_CONTROLLER_SERVICE_INTERVAL_MILLIS = 1 * 1000; // 1 sec
    /**
     * The only caller string repaintMeFuncInBackThread accepts. boundsChangedProcAsSafe passes it
     * explicitly.
     */
    private static final String REPAINT_CALLER_ETALON = "boundsChangedProcAsSafe";
    private static final double DIFF_XY_BY_SIDE = 40.0;
    /**
     * Zero offset on all four sides, so the scroll pane is pinned to every edge of this pane.
     */
    private static final double ROOT_STACK_PANE_ANCHORS = 0.0;
    /**
     * Window size recorded by the last repaint that actually ran. It starts at 0 by 0, so the
     * first check against a real window size requests a repaint. Reads and writes synchronize on
     * this model.
     */
    private volatile Model<PointFM> lastWindowSizeModel = new Model<PointFM>(new PointFM(0.0, 0.0));
    private ScrollPane scrollPane;
    private RootStackPane rootStackPane = null;
    protected EnterKeyPaneWrapper enterKeyPaneWrapper = null;
    protected DefaultStatePaneWrapper defaultStatePaneWrapper = null;
    protected CommonPreloaderPane commonPreloaderPane = null;
    /**
     * Number of repaint requests since the last drain. Every change happens inside synchronized
     * blocks on this model, so an increment and a read-and-reset cannot interleave.
     */
    private volatile Model<Integer> repaintEventCountModel = new Model<Integer>(0);
    private JfxResizeAbility jfxResizeAbility;
    /**
     * Runs delayed posts: follow-up repaint requests and the deferred display-state toggle.
     */
    private final RxHandler rxHandler = new RxHandler();
    /**
     * One reused instance, so that removeCallbacks in addEventToRepaintAsSafe can cancel earlier
     * delayed posts of the same action.
     */
    private volatile RunnableAsSafe addEventToRepaintAction;


    /**
     * Factory that must run off the visual thread, because the constructor's setup posts work to
     * the JavaFX thread and waits for it. It clears this pane's own stylesheets, registers the
     * main stylesheet through StyleController, then applies the root style class and the 1205 by
     * 800 sizes.
     */
    public static MainStageRootPane createInstance() throws Throwable {
        ThreadType.checkNoVisualThread();
        MainStageRootPane mainStageRootPane = new MainStageRootPane();
        mainStageRootPane.getStylesheets().clear();
        StyleController.getInstance().addNewStyleClass("/app/styles/mainStageRootPane.css");
        mainStageRootPane.getStyleClass().add("root-pane-main-stage-root-pane");
        mainStageRootPane.setMinSize(MIN_SIZE.getX(), MIN_SIZE.getY());
        mainStageRootPane.setPrefSize(PREF_SIZE.getX(), PREF_SIZE.getY());
        return mainStageRootPane;
    }

    private MainStageRootPane() throws Throwable {
        initCore();
    }

    /**
     * Order matters here. The repaint action is created before anything can call
     * addEventToRepaintAsSafe. The scroll pane is created before showPreloader, because that
     * assigns rootStackPane. The preloader pane is created before showPreloader, whose null check
     * would otherwise skip it. The background loop starts first and touches nothing until its
     * first one-second sleep ends.
     */
    protected void initCore() throws Throwable {
        ThreadType.checkNoVisualThread();
        createVisualControllerService();
        createSettingsForMe();
        addEventToRepaintAction = createAddEventToRepaintAction();
        scrollPane = createScrollPaneFtChilds();
        getChildren().add(scrollPane);
        getJavaFxUtilsIV().setAnchors(this, scrollPane, ROOT_STACK_PANE_ANCHORS, ROOT_STACK_PANE_ANCHORS, ROOT_STACK_PANE_ANCHORS, ROOT_STACK_PANE_ANCHORS);

        commonPreloaderPane = CommonPreloaderPane.createInstance();
        showPreloader();

        enterKeyPaneWrapper = EnterKeyPaneWrapper.createInstance();
        defaultStatePaneWrapper = DefaultStatePaneWrapper.createInstance();

        // In dev mode the preloader removal is queued at once and the default state pane becomes
        // the stack's first child, skipping the license flow.
        if (Main.devMode) {
            System.out.println(getConvertUtils().convertThrowableToString(new Exception(DevEnum.NEED_TO_REMOVE_BEFORE_COMMIT.getName())));
            removePreloader();
            rootStackPane.setFirstChildPane(defaultStatePaneWrapper.getActualPane());
        }
    }


    /**
     * Queues a switch to the license-key screen. With needToShow false, the queued runnable does
     * nothing. The key field is refreshed each time, but the pane is only set as first child when
     * it is not already in the stack, so repeated calls do not re-add it.
     */
    public void showEnterKeyPane(boolean needToShow) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            if (needToShow) {
                if (enterKeyPaneWrapper != null) {
                    enterKeyPaneWrapper.setCurrLicenseKey();
                    if (!rootStackPane.getChildren().contains(enterKeyPaneWrapper.getActualPane())) {
                        rootStackPane.setFirstChildPane(enterKeyPaneWrapper.getActualPane());
                    }
                }
            }
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_showEnterKeyPane, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    /**
     * Queued forward to the default state pane. Unlike the neighbouring update methods, the
     * runnable does not check for a null wrapper.
     */
    @Override
    public void updateAddressAndPointName(String address, String pointName) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            defaultStatePaneWrapper.updateAddressAndPointName(address, pointName);
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_updateAddressAndPointName, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    @Override
    public void updatePlaceId(String placeTitle) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            if (defaultStatePaneWrapper != null) {
                defaultStatePaneWrapper.updatePlaceId(placeTitle);
            }
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_updatePlaceId, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    @Override
    public void updateStatuses(List<MainViewStatusInfo> statuses) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            if (defaultStatePaneWrapper != null) {
                defaultStatePaneWrapper.updateStatuses(statuses);
            }
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_updateStatuses, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    @Override
    public void updateAlerts(List<Alert> alerts) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            if (defaultStatePaneWrapper != null) {
                defaultStatePaneWrapper.updateAlerts(alerts);
            }
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_updateAlerts, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    /**
     * Queued under the manageCollapsedPane event type rather than a mainStageRootPane one,
     * although the work also goes to the default state pane.
     */
    public void showOrHideProgressInfo(ProgressEventParam progressEventParam, boolean showProgress) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            defaultStatePaneWrapper.showOrHideProgressInfo(progressEventParam, showProgress);
        });

        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.manageCollapsedPane_showOrHideProgressInfo, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    @Override
    public void openManageExpandedPane(VisualUpdaterEventType eventTypeForSpVideoPlayer) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            defaultStatePaneWrapper.openManageExpandedPane(eventTypeForSpVideoPlayer);
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.manageCollapsedPane_openManageExpandedPane, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    @Override
    public void updateStyleForInformationCircleButton(CircleButtonType circleButtonType) throws Throwable {
        ThreadType.checkNoVisualThread();
        if (defaultStatePaneWrapper != null) {
            defaultStatePaneWrapper.updateStyleForInformationCircleButton(circleButtonType);
        }
    }


    @Override
    public void openCollapsedOverViewPane() {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            defaultStatePaneWrapper.openCollapsedOverViewPane();
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.manageCollapsedPane_openCollapsedOverViewPane, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }

    @Override
    public void showDefaultStatePane(boolean needToShow) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            showDefaultStatePaneAtBackThread(needToShow);
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_showDefaultStatePane, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    /**
     * Shows the default state screen only when needToShow is true, a private session exists and
     * its license key is non-empty. Every other case removes the default state pane from the
     * stack. Success also removes the key-entry pane first. The default pane is added hidden, with
     * the preloader kept in front; removePreloader later makes it visible. If the default pane is
     * already present, nothing beyond the key-pane removal happens.
     */
    protected void showDefaultStatePaneAtBackThread(boolean needToShow) throws Throwable {
        ThreadType.checkNoVisualThread();

        if (needToShow) {
            PrivateSession privateSession = Provider.getAppWrapper().getPrivateSession();
            if (privateSession != null) {
                String licenseKey = privateSession.key;
                if (!StringUtils.isEmpty(licenseKey)) {
                    rootStackPane.removeAnyChild(enterKeyPaneWrapper.getActualPane());
                    if (!rootStackPane.getChildren().contains(defaultStatePaneWrapper.getActualPane())) {
                        defaultStatePaneWrapper.getActualPane().setVisible(false);
                        // The add is done on the JavaFX thread and waited for, so the following
                        // wrapper calls see the pane already in the scene graph.
                        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
                            rootStackPane.getChildren().add(defaultStatePaneWrapper.getActualPane());
                            if (commonPreloaderPane != null) {
                                commonPreloaderPane.toFront();
                            }
                        });
                        defaultStatePaneWrapper.showNeedingPaneAtFront();
                        defaultStatePaneWrapper.addAllInnerPanesToVisualTreeeFtRepaint();
                        defaultStatePaneWrapper.repaintMeAsSafe();
                    }
                } else {
                    rootStackPane.removeAnyChild(defaultStatePaneWrapper.getActualPane());
                }
            } else {
                rootStackPane.removeAnyChild(defaultStatePaneWrapper.getActualPane());
            }
        } else {
            rootStackPane.removeAnyChild(defaultStatePaneWrapper.getActualPane());
        }
    }


    @Override
    public void updatePlayerPosition(long position, long duration) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            defaultStatePaneWrapper.updatePlayerPosition(position, duration);
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_updatePlayerPosition, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }

    @Override
    public void updatePlayerInfo(MainViewPlayerInfo playerInfo) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            defaultStatePaneWrapper.updatePlayerInfo(playerInfo);
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_updatePlayerInfo, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }

    @Override
    public void updateSoundOptionsAtForms() throws Throwable {
        ThreadType.checkNoVisualThread();
        defaultStatePaneWrapper.updateSoundOptionsAtForms();
    }

    @Override
    public void updateTotalMainQueueInFormsInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();
        defaultStatePaneWrapper.updateTotalMainQueueInFormsInBackThread();
    }

    @Override
    public void updatePlaylistsInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();
        defaultStatePaneWrapper.updatePlaylistsInBackThread();
    }

    @Override
    public void updateAnnouncesInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();
        defaultStatePaneWrapper.updateAnnouncesInBackThread();
    }

    @Override
    public void updateTracksHistoryInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();
        defaultStatePaneWrapper.updateTracksHistoryInBackThread();
    }


    /**
     * Queues showing the given text on the key-entry pane. It is skipped when that wrapper was
     * never created.
     */
    public void showLicenseKeyError(String text) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            if (enterKeyPaneWrapper != null) {
                enterKeyPaneWrapper.updateAlertTextLabel(text);
            }
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_showLicenseKeyError, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    /**
     * Direct delegation on the calling thread, with no thread check and no queueing.
     */
    public void navigateFromSourceToTargetPane(NavigationPaneType paneCaller, NavigationPaneType paneTarget) throws Throwable {
        if (defaultStatePaneWrapper != null) {
            defaultStatePaneWrapper.navigateFromSourceToTargetPane(paneCaller, paneTarget);
        }
    }


    /**
     * Takes effect after a 1-second delay. The handler post first waits 1 second, and only then is
     * the visual updater event queued. So the toggle reaches the default state pane no sooner than
     * 1 second after this call.
     */
    public void setEnableUpdateDisplayOfMainStageState(boolean enableToUpdDisplay) throws Throwable {
        ThreadType.checkNoVisualThread();
        RunnableAsSafe runnableToPost = new RunnableAsSafe(getAppLogger(), () -> {
            RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
                if (defaultStatePaneWrapper != null) {
                    defaultStatePaneWrapper.setEnableUpdateDisplayOfMainStageState(enableToUpdDisplay);
                }
            });
            VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_setEnableUpdateDisplayOfMainStageState, runnableAsSafe);
            getVisualUpdaterProvider().addEvent(event);
        });
        rxHandler.postDelayed(runnableToPost, VISUAL_CONTROLLER_SERVICE_INTERVAL_MILLIS);
    }


    /**
     * Returns whatever RootStackPane reports as its first active pane. The repaint paths use this
     * to find the screen to repaint.
     */
    public Node getActiveFirstPane() {
        Node result = rootStackPane.getActiveFirstPane();
        return result;
    }


    /**
     * Wraps a counter increment under the caller name the core method accepts, so it can be posted
     * and cancelled on rxHandler.
     */
    private RunnableAsSafe createAddEventToRepaintAction() {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            addEventToRepaintAsSafeCore("createAddEventToRepaintAction");
        });

        return runnableAsSafe;
    }


    /**
     * One pass of the background loop. It first drains the counter and maybe queues a repaint. It
     * then waits 500 ms and compares the current window size with the one recorded by the last
     * executed repaint. A mismatch adds a new request, so a size change the queued repaint has not
     * yet recorded is handled on a later pass. Any throwable is logged, so the loop keeps running.
     */
    private void boundsChangedProcAsSafe() {
        try {
            ThreadType.checkNoVisualThread();
            final String caller = REPAINT_CALLER_ETALON;
            repaintMeFuncInBackThread(caller);
            getThreadUtils().safeSleep(500);
            boolean needToAddNewRepaint = isNeedToRepaintAgain();
            if (needToAddNewRepaint) {
                addEventToRepaintAsSafe();
            }
        } catch (Throwable ex) {
            getAppLogger().logError(TAG, "", ex);
        }
    }


    /**
     * Sizes are compared after truncation to int. For example, 1205.7 by 800.2 against a recorded
     * 1205.0 by 800.0 gives equal values and no repaint. A width of 1206.0 against 1205.0 triggers
     * one.
     */
    protected boolean isNeedToRepaintAgain() {
        boolean needToAddNewRepaint = false;
        PointFM pointFM = getWindowSize();
        synchronized (lastWindowSizeModel) {
            PointFM lastWindowSize = lastWindowSizeModel.getObject();
            if (((int) pointFM.getX()) != ((int) lastWindowSize.getX()) || ((int) pointFM.getY()) != ((int) lastWindowSize.getY())) {
                needToAddNewRepaint = true;
            }
        }
        return needToAddNewRepaint;
    }


    /**
     * Sleeps one second and then runs a pass, repeating for as long as the background task lives.
     * With the 500 ms wait inside a pass, each cycle takes at least 1.5 seconds.
     */
    private void visualControllerProc() {
        boolean exit = false;
        while (exit == false) {
            getThreadUtils().safeSleep(VISUAL_CONTROLLER_SERVICE_INTERVAL_MILLIS);
            boundsChangedProcAsSafe();
        }
    }


    /**
     * Starts the repaint loop on a background task, so the sleeps never block the constructor or
     * the JavaFX thread.
     */
    private void createVisualControllerService() {
        AsyncRXTask.doInBackgroundAsSafe(() -> {
            visualControllerProc();
        });
    }


    /**
     * Hooks resizing into the repaint flow. When a resize starts, the active screen is told to
     * start resizing. When resizing finishes, a repaint request is recorded along with the delayed
     * follow-ups.
     */
    protected void createSettingsForMe() {
        getJavaFxUtilsIV().applyFastSpeed(this);
        jfxResizeAbility = new JfxResizeAbility(this, MIN_SIZE, DIFF_XY_BY_SIDE) {

            @Override
            public void startResize() {
                super.startResize();
                startResizeFunc();
            }

            @Override
            public void actionAfterResizingFinished() {
                super.actionAfterResizingFinished();
                addEventToRepaintAsSafe();
            }
        };
    }

    /**
     * Both methods delegate to the JfxResizeAbility built in createSettingsForMe, so they only
     * work after construction.
     */
    public void addResizingAbility() {
        jfxResizeAbility.addResizingAbility();
    }

    public void removeResizingAbility() {
        jfxResizeAbility.removeResizingAbility();
    }

    /**
     * The active pane is read on the JavaFX thread. The actual work is queued as a visual updater
     * event that resizes the stack pane to the scroll pane. It also removes the InformationPane
     * instance from this pane's children and calls startResize on the active screen. Screens that
     * are not IRepaintMe are ignored.
     */
    protected void startResizeFunc() {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            Node node = getActiveFirstPane();
            if (node != null && node instanceof IRepaintMe) {
                IRepaintMe iRepaintMe = (IRepaintMe) node;
                VisualUpdaterEventType eventType = VisualUpdaterEventType.mainStageRootPane_repaintMe;
                RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
                    repaintRootStackPaneInBackThread();
                    hideSettingsPane();
                    iRepaintMe.startResize();
                });
                VisualUpdaterEvent visualUpdaterEvent = new VisualUpdaterEvent(eventType, runnableAsSafe);
                getVisualUpdaterProvider().addEvent(visualUpdaterEvent);
            }
        });
    }


    /**
     * The information pane is removed from this pane's direct children, where showDialogPanel
     * places dialogs, not from the stack pane.
     */
    private void hideSettingsPane() throws Throwable {
        removeAnyChild(InformationPane.getInstance());
    }


    /**
     * Drains the counter in one step. For example, five requests pending since the last pass still
     * produce a single repaint event. That event also records the window size at the moment it
     * runs, which isNeedToRepaintAgain later compares against. If the active pane is not
     * IRepaintMe, the drained requests are dropped.
     */
    private void repaintMeFuncInBackThread(String caller) throws Throwable {
        ThreadType.checkNoVisualThread();
        AnyValueCheckers.throwIfClassCallerNoEqualsToEtalon(caller, REPAINT_CALLER_ETALON);

        int repaintEventsCount = pollFtClearRepaintEvents();
        if (repaintEventsCount > 0) {
            Node node = getActiveFirstPane();
            if (node != null && node instanceof IRepaintMe) {
                IRepaintMe iRepaintMe = (IRepaintMe) node;
                VisualUpdaterEventType eventType = VisualUpdaterEventType.mainStageRootPane_repaintMe;
                RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
                    repaintRootStackPaneInBackThread();
                    iRepaintMe.repaintMe();
                    synchronized (lastWindowSizeModel) {
                        lastWindowSizeModel.setObject(getWindowSize());
                    }
                });
                VisualUpdaterEvent visualUpdaterEvent = new VisualUpdaterEvent(eventType, runnableAsSafe);
                getVisualUpdaterProvider().addEvent(visualUpdaterEvent);
            }
        }
    }


    /**
     * Reads and resets under the same lock the increment uses, so a request arriving during the
     * drain is counted in this pass or the next, not lost.
     */
    private int pollFtClearRepaintEvents() throws Throwable {
        ThreadType.checkNoVisualThread();
        int count = 0;
        synchronized (repaintEventCountModel) {
            count = repaintEventCountModel.getObject();
            repaintEventCountModel.setObject(0);
        }
        return count;
    }


    /**
     * Accepts only the two caller names produced by this class. Any other name throws inside the
     * try, is logged, and leaves the counter unchanged.
     */
    private void addEventToRepaintAsSafeCore(String caller) {
        try {
            AnyValueCheckers.throwIfFalse(caller.equals("createAddEventToRepaintAction") || caller.equals("addEventToRepaintAsSafe"));
            synchronized (repaintEventCountModel) {
                int count = repaintEventCountModel.getObject();
                ++count;
                repaintEventCountModel.setObject(count);
            }
        } catch (Throwable ex) {
            getAppLogger().logError(TAG, "", ex);
        }
    }


    /**
     * Counts one request now. It then replaces any pending follow-ups with two new ones at 3 and 6
     * seconds. A burst of calls therefore leaves only the last call's two delayed increments, plus
     * one immediate increment per call.
     */
    public void addEventToRepaintAsSafe() {
        addEventToRepaintAsSafeCore("addEventToRepaintAsSafe");
        rxHandler.removeCallbacks(addEventToRepaintAction);
        rxHandler.postDelayed(addEventToRepaintAction, VISUAL_CONTROLLER_SERVICE_INTERVAL_MILLIS * 3);
        rxHandler.postDelayed(addEventToRepaintAction, VISUAL_CONTROLLER_SERVICE_INTERVAL_MILLIS * 6);
    }

    /**
     * On Mac and Unix the size is taken from this pane. Elsewhere it comes from the enclosing
     * window, and it is 0 by 0 while there is no scene or window.
     */
    private PointFM getWindowSize() {
        double windowWidth = 0.0;
        double windowHeight = 0.0;
        if (OSValidator.getInstance().isMacOrUnixAndNotAndroid()) {
            windowWidth = this.getWidth();
            windowHeight = this.getHeight();
        } else {
            Scene scene = this.getScene();
            if (scene != null) {
                Window window = scene.getWindow();
                if (window != null) {
                    windowWidth = window.getWidth();
                    windowHeight = window.getHeight();
                }
            }
        }
        PointFM result = new PointFM(windowWidth, windowHeight);
        return result;
    }


    /**
     * Queued forward that reaches the wrapper through its getter. The runnable expects to run off
     * the visual thread.
     */
    public void showOrHideVideoPlayer(boolean videoPlayerVisible) {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            getDefaultStatePaneWrapper().showOrHideVideoPlayer(videoPlayerVisible);
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_showOrHideVideoPlayer, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    protected VisualUpdaterProvider getVisualUpdaterProvider() {
        return Provider.getAppWrapper().getVisualUpdaterProvider();
    }


    protected static JavaFxUtilsIVWrapper getJavaFxUtilsIV() {
        return JavaFxUtilsIVWrapper.getInstance();
    }


    protected static ThreadUtils getThreadUtils() {
        return ThreadUtils.getInstance();
    }


    protected IAppLogger getAppLogger() {
        return Provider.getAppLogger();
    }


    public DefaultStatePaneWrapper getDefaultStatePaneWrapper() {
        return this.defaultStatePaneWrapper;
    }


    /**
     * Dialogs are added on top of the scroll pane as direct children of this pane, and the caller
     * waits for the add.
     */
    public void showDialogPanel(Node dialogPane) {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            getChildren().add(dialogPane);
        });
    }

    /**
     * Removes every child equal to the given node, duplicates included. The removal runs on the
     * JavaFX thread and the caller waits for it.
     */
    public void removeAnyChild(Node dialogPane) {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            for (Iterator<Node> iterator = getChildren().iterator(); iterator.hasNext(); ) {
                Node node = iterator.next();
                if (dialogPane.equals(node)) {
                    iterator.remove();
                }
            }
        });
    }


    /**
     * Iterates a snapshot copy of the children and matches with nullSafeEquals. A null argument
     * returns false without scanning.
     */
    public boolean isContainsChild(Node node) {
        boolean contains = false;
        if (node != null) {
            List<Node> childs = new ArrayList<>(getChildren());
            for (Node child : childs) {
                if (ObjectUtils.nullSafeEquals(child, node)) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }


    /**
     * Matches the exact runtime class name, so instances of subclasses of the given class are
     * kept.
     */
    public void removeAnyChildByClass(Class clazz) {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            for (Iterator<Node> iterator = getChildren().iterator(); iterator.hasNext(); ) {
                Node node = iterator.next();
                if (node.getClass().getName().equals(clazz.getName())) {
                    iterator.remove();
                }
            }
        });
    }


    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }


    /**
     * Makes the preloader the stack's first child, waiting for the JavaFX thread. It does nothing
     * if the preloader pane has not been created yet.
     */
    public void showPreloader() {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            if (commonPreloaderPane != null) {
                rootStackPane.setFirstChildPane(commonPreloaderPane);
            }
        });
    }


    /**
     * Queued, and then run on the JavaFX thread. Besides dropping the preloader, it makes the
     * default state pane visible, undoing the hidden state set when that pane was added.
     */
    public void removePreloader() {
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
                if (commonPreloaderPane != null) {
                    rootStackPane.getChildren().remove(commonPreloaderPane );
                }
                defaultStatePaneWrapper.getActualPane().setVisible(true);
            });
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_removePreloader, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }


    /**
     * Authorization runs only while the key-entry pane is in the root stack. An Enter press on any
     * other screen does nothing.
     */
    public void enterKeyPushed() throws Throwable {
        if (enterKeyPaneWrapper != null) {
            boolean contains = rootStackPane.getChildren().contains(enterKeyPaneWrapper.getActualPane());
            if (contains) {
                enterKeyPaneWrapper.authorize();
            }
        }
    }


    /**
     * Both the caller and the queued runnable must be off the visual thread.
     */
    public void updateFormsWhenServicesWasChanged() throws Throwable {
        ThreadType.checkNoVisualThread();
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            defaultStatePaneWrapper.updateFormsWhenServicesWasChanged();
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPane_updateFormsWhenServicesWasChanged, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }

    /**
     * Also assigns the rootStackPane field as a side effect. Everything else that touches the
     * stack pane depends on this method having run.
     */
    protected ScrollPane createScrollPaneFtChilds() throws Throwable {
        ThreadType.checkNoVisualThread();
        ScrollPane scrollPaneLoc = getJavaFxUtilsIV().overrideStyle(new ScrollPane(), "scroll-pane-main-stage-root-pane");

        rootStackPane = RootStackPane.createInstance();

        scrollPaneLoc.setContent(rootStackPane);

        // forward mouse events from the inner stack pane to this root pane
        rootStackPane.addEventHandler(MouseEvent.ANY, new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                try {
                    MainStageRootPane.this.fireEvent(mouseEvent);
                } catch (Throwable ex) {
                    getAppLogger().logError(TAG, "", ex);
                }
            }

        });

        return scrollPaneLoc;
    }


    /**
     * Reads the scroll pane's current bounds on the JavaFX thread and applies them to the stack
     * pane, so the stack pane tracks the visible area. It does nothing until both panes exist.
     */
    public void repaintRootStackPaneInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();
        if (rootStackPane != null && scrollPane != null) {
            getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
                Bounds scrollPaneBounds = scrollPane.getBoundsInParent();
                double scrollPaneWidth = scrollPaneBounds.getWidth();
                double scrollPaneHeight = scrollPaneBounds.getHeight();
                getJavaFxUtilsIV().applySizeForMinPrefMax(rootStackPane, scrollPaneWidth, scrollPaneHeight);
            });
        }
    }

}
