/*
 * A main view that renders presenter updates into a MainStageRootPane and also serves as the video
 * frame for VideoController. The constructor builds the pane; init then starts the presenter
 * (except in dev mode) and logs machine info in the background. When loading finishes with video
 * enabled, a queued visual-updater event builds a VideoPlayerPresenter over the pane's video area
 * and registers this object as the frame; after that, changeMode forwards mode changes to that
 * presenter. Most other callbacks forward straight to the pane, and the background list updates
 * first check that they are off the visual thread.
 */
package app.controllers;

import app.controllers.component.MainStageRootPane;
import app.start.Main;

import com.fm.core.Alert;
import com.fm.core.MainViewPlayerInfo;
import com.fm.core.MainViewStatusInfo;
import com.fm.core.ProgressEventParam;
import com.fm.core.TotalMainQTrack;
import com.fm.core.ViewContainer;
import com.fm.core.VisualUpdaterEvent;
import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.desktop.common.helpers.ProcessParamsHelper;
import com.fm.lib.app.AppManager;
import com.fm.lib.app.MainView;
import com.fm.lib.app.MainViewPresenter;
import com.fm.lib.app.Provider;
import com.fm.lib.cache.RuntimeCache;
import com.fm.lib.player.VideoController;
import com.fm.lib.player.VideoFrame;
import com.fm.lib.player.VideoPlayerPresenter;
import com.fm.lib.service.VisualUpdaterProvider;
import com.fm.libcore4all.core.RunnableAsSafe;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.enums.DevEnum;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.asynctask.AsyncRXTask;

import java.util.List;

public class MainStageRootPaneController implements MainView, VideoFrame  {
    private static final String TAG = MainStageRootPaneController.class.getName();
    /**
     * The pane holds every widget this controller updates. It is created once in the constructor
     * and never replaced.
     */
    private MainStageRootPane mainStageRootPane;

    /**
     * videoPlayerPresenter and viewGroup stay null until the showVideo event has run
     * setupVideoPresenter.
     */
    private VideoPlayerPresenter videoPlayerPresenter = null;
    private ViewContainer.ViewGroup viewGroup;

    public MainStageRootPaneController() throws Throwable {
        ThreadType.checkNoVisualThread();

        // Creating the pane in the constructor lets every MainView callback assume a non-null
        // pane.
        this.mainStageRootPane = MainStageRootPane.createInstance();
    }

    public void init() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (Main.devMode) {
            // In dev mode the presenter is not started; only a stack trace carrying the DevEnum
            // marker is printed. The machine-info task below still runs in both branches.
            System.out.println(getConvertUtils().convertThrowableToString(new Exception(DevEnum.NEED_TO_REMOVE_BEFORE_COMMIT.getName()))); // prevent start presenter

        } else {
            MainStageRootPaneController.startPresenter(this);
        }

        // Info about hardware and software environment
        AsyncRXTask.doInBackgroundAsSafe(() -> {
            MainStageRootPaneController.addInfoAboutComputerAsSafe(getAppLogger());
        });
    }

    /**
     * Collects machine info from the platform wrapper and writes it through logError with a null
     * throwable. Any failure, including from the thread check, is logged rather than thrown, so
     * background callers need no handler.
     */
    public static void addInfoAboutComputerAsSafe(IAppLogger appLogger) {
        try {
            ThreadType.checkNoVisualThread();

            StringBuilder sb = Provider.getPlatformWrapper().getSystem().collectMachineInfo();
            appLogger.logError(TAG, sb.toString(), null);

        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
    }

    public static void startPresenter(MainView mainView) throws Throwable {
        // The view is attached before AppManager initialization and start, so a view is already
        // set when start runs.
        getPresenter().setMainView(mainView);
        boolean inited = AppManager.getInstance().initialized();
        // AppManager is initialized only if it has not been yet, so startPresenter calls from
        // either MainView do not initialize it twice.
        if (!inited) {
            AppManager.getInstance().initialize();
        }

        // Process parameters are applied after initialization and before start, in the order
        // machine key, key, nolaunch.
        ProcessParamsHelper.processMachineKeyParam();
        ProcessParamsHelper.processKeyParam();
        ProcessParamsHelper.processNolaunchParam();

        getPresenter().start();
    }

    protected IAppLogger getAppLogger() {
        return Provider.getAppLogger();
    }

    protected VisualUpdaterProvider getVisualUpdaterProvider() {
        return Provider.getAppWrapper().getVisualUpdaterProvider();
    }

    protected static JavaFxUtilsIVWrapper getJavaFxUtilsIV() {
        return JavaFxUtilsIVWrapper.getInstance();
    }

    private void showVideo() {
        // The work is wrapped in RunnableAsSafe and queued as a VisualUpdaterEvent rather than run
        // inline. When it runs, it builds the video presenter, registers this object as the
        // VideoController frame and applies the current mode, in that order because changeMode
        // needs videoPlayerPresenter set.
        RunnableAsSafe runnableAsSafe = new RunnableAsSafe(getAppLogger(), () -> {
            ThreadType.checkNoVisualThread();
            setupVideoPresenter();
            VideoController.getInstance().setVideoFrame(this);
            changeMode(VideoController.getInstance().getMode());
        });
        VisualUpdaterEvent event = new VisualUpdaterEvent(VisualUpdaterEventType.mainStageRootPaneController_showVideo, runnableAsSafe);
        getVisualUpdaterProvider().addEvent(event);
    }

    private void setupVideoPresenter() throws Throwable {
        ThreadType.checkNoVisualThread();
        // The presenter starts in VideoController's current mode, and its view group wraps the
        // pane returned by getVideoPlayerPane2023.
        videoPlayerPresenter = new VideoPlayerPresenter(VideoController.getInstance().getMode());
        viewGroup = new ViewContainer.ViewGroup(mainStageRootPane.getDefaultStatePaneWrapper().getVideoPlayerPane2023());
        videoPlayerPresenter.attachView(viewGroup);
    }

    @Override
    public void close() {
        // detachView runs only if the video presenter was built, which happens only after
        // onFinishLoading found video enabled.
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.detachView();
        }

        try {
            // A failure to clear the presenter's view is logged, so close still returns normally.
            getPresenter().setMainView(null);

        } catch (Throwable ex) {
            getAppLogger().logError(TAG, "", ex);
        }
    }

    @Override
    public boolean isVisible() {
        return mainStageRootPane.isVisible();
    }

    @Override
    public void updateTitle(String placeTitle, String placeAddress) {

        // A title of the form "placeId, pointName" is split into the place id and the point name
        try {
            // For example, "5012, Main hall" gives place id "5012" and point name "Main hall",
            // while "A, B, C" gives id "A" and name "B", dropping the rest. A title without ", "
            // is used whole as the point name with an empty place id. A null title is logged
            // through the catch.
            if (placeTitle.contains(", ")) {
                mainStageRootPane.updateAddressAndPointName(placeAddress, placeTitle.split(", ")[1]);
                mainStageRootPane.updatePlaceId(placeTitle.split(", ")[0]);

            } else {
                mainStageRootPane.updateAddressAndPointName(placeAddress, placeTitle);
                mainStageRootPane.updatePlaceId("");
            }

        } catch (Throwable ex) {
            getAppLogger().logError(TAG, "", ex);
        }
    }

    @Override
    public void updateStatuses(List<MainViewStatusInfo> statuses) {
        mainStageRootPane.updateStatuses(statuses);
    }

    @Override
    public void updateAlerts(List<Alert> alerts) {
        mainStageRootPane.updateAlerts(alerts);
    }

    @Override
    public void showProgressInfo(ProgressEventParam progressEventParam) {
        mainStageRootPane.showOrHideProgressInfo(progressEventParam, true);
    }

    @Override
    public void hideProgressInfo() {
        mainStageRootPane.showOrHideProgressInfo(null, false);
    }

    @Override
    public void showLicenseKeyEditor() {
        mainStageRootPane.showEnterKeyPane(true);
    }

    @Override
    public void hideLicenseKeyEditor() {
        mainStageRootPane.showEnterKeyPane(false);
    }

    @Override
    public void showPlayerFragment(MainViewPlayerInfo playerInfo) {
        mainStageRootPane.showDefaultStatePane(true);
        mainStageRootPane.updatePlayerInfo(playerInfo);
    }

    @Override
    public void hidePlayerFragment() {
        mainStageRootPane.showDefaultStatePane(false);
    }

    @Override
    public void updatePlayerPosition(long position, long duration) {
        mainStageRootPane.updatePlayerPosition(position, duration);
    }

    @Override
    public void onFinishLoading() {
        // Video is shown only when the cached profile's services enable it. Because showVideo only
        // queues its work, the default pane is shown here without waiting for video setup.
        if (RuntimeCache.getInstance().getProfile().getServices().videoEnabled()) {
            showVideo();
        }

        mainStageRootPane.showDefaultStatePane(true);
    }

    @Override
    public void showVideoPlayer() {
        mainStageRootPane.showOrHideVideoPlayer(true);
    }

    @Override
    public void hideVideoPlayer() {
        mainStageRootPane.showOrHideVideoPlayer(false);
    }

    @Override
    public void showPreloader() {
        mainStageRootPane.showPreloader();
    }

    @Override
    public void removePreloader() {
        mainStageRootPane.removePreloader();
    }

    @Override
    public void setBlackBgOfVideo() {
    }

    @Override
    public VideoPlayerPresenter getVideoPlayerPresenter() {
        // Null until the queued showVideo event has run, and it stays null if onFinishLoading
        // never found video enabled.
        return videoPlayerPresenter;
    }

    private static MainViewPresenter getPresenter() {
        return Provider.getAppWrapper().getMainPresenter();
    }

    @Override
    public void showFtAutoHideInfoPanelAsSafe() {
    }

    @Override
    public void updateSoundOptionsAtForms() throws Throwable {
        ThreadType.checkNoVisualThread();
        mainStageRootPane.updateSoundOptionsAtForms();
    }

    @Override
    public void showOrHideInformationContainer() {
    }

    @Override
    public void updateTotalMainQueueInFormsInBackThread() throws Throwable {
        // Each back-thread update checks that it is off the visual thread, then hands off to the
        // pane method of the same name.
        ThreadType.checkNoVisualThread();
        mainStageRootPane.updateTotalMainQueueInFormsInBackThread();
    }

    @Override
    public void updatePlaylistsInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();
        mainStageRootPane.updatePlaylistsInBackThread();
    }

    @Override
    public void updateAnnouncesInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();
        mainStageRootPane.updateAnnouncesInBackThread();
    }

    @Override
    public void updateTracksHistoryInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();
        mainStageRootPane.updateTracksHistoryInBackThread();
    }

    @Override
    public void updateOpacityAfterTongueClick(boolean underTonguePaneVisible) throws Throwable {
    }

    /**
     * Returns the pane created in the constructor; every call returns the same instance.
     */
    public MainStageRootPane getMainStageRootPane() {
        return mainStageRootPane;
    }

    @Override
    public void changeMode(VideoController.VideoMode newMode) throws Throwable {
        ThreadType.checkNoVisualThread();
        // Depends on setupVideoPresenter having run; a call before the showVideo event builds the
        // presenter meets a null videoPlayerPresenter and throws NullPointerException.
        videoPlayerPresenter.changeBackgroundVideoMode(newMode);
    }

    @Override
    public void showLicenseKeyError(String text) {
        mainStageRootPane.showLicenseKeyError(text);
    }

    public void updateFormsWhenServicesWasChanged() throws Throwable {
        ThreadType.checkNoVisualThread();
        mainStageRootPane.updateFormsWhenServicesWasChanged();
    }

    @Override
    public void updateNotificationsButtonWhenNewAlertsCome(boolean newAlerts) throws Throwable {
    }

    @Override
    public void showWarningWindowIfTracksCanNotSkip(TotalMainQTrack currentTrackCloned) {
    }

    protected ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

}
