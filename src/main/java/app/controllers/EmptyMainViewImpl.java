/*
 * A MainView that lets the presenter start and run with no window. init registers it through
 * MainStageRootPaneController.startPresenter and logs machine info on a background task; close
 * unregisters it again. Every display callback is a no-op, isVisible reports false and
 * getVideoPlayerPresenter returns null, so presenter calls on this view change nothing on screen.
 */
package app.controllers;

import com.fm.core.Alert;
import com.fm.core.MainViewPlayerInfo;
import com.fm.core.MainViewStatusInfo;
import com.fm.core.ProgressEventParam;
import com.fm.core.TotalMainQTrack;
import com.fm.lib.app.MainView;
import com.fm.lib.app.MainViewPresenter;
import com.fm.lib.app.Provider;
import com.fm.lib.player.VideoPlayerPresenter;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.asynctask.AsyncRXTask;

import java.util.List;

public class EmptyMainViewImpl implements MainView {
    private static final String TAG = EmptyMainViewImpl.class.getName();

    @Override
    public void init() throws Throwable {
        // There is no devMode branch here, unlike MainStageRootPaneController.init, so the
        // presenter always starts. A Throwable from startPresenter propagates to the caller before
        // the machine-info task is queued.
        MainStageRootPaneController.startPresenter(this);

        // Info about hardware and software environment
        AsyncRXTask.doInBackgroundAsSafe(() -> {
            // Machine info is collected on a background task, so init returns without waiting for
            // it.
            MainStageRootPaneController.addInfoAboutComputerAsSafe(getAppLogger());
        });
    }

    @Override
    public void close() {
        // Clearing the presenter's view is wrapped so that a failure is logged instead of escaping
        // close.
        try {
            getPresenter().setMainView(null);

        } catch (Throwable ex) {
            getAppLogger().logError(TAG, "", ex);
        }
    }

    private IAppLogger getAppLogger() {
        return Provider.getAppLogger();
    }

    @Override
    public boolean isVisible() {
        // Reporting false means callers always see this view as not on screen.
        return false;
    }

    /**
     * Title, status, alert and progress updates from the presenter are dropped here without error.
     */
    @Override
    public void updateTitle(String placeTitle, String placeAddress) {
        // do nothing
    }

    @Override
    public void updateStatuses(List<MainViewStatusInfo> statuses) {
        // do nothing
    }

    @Override
    public void updateAlerts(List<Alert> alerts) {
        // do nothing
    }

    @Override
    public void showProgressInfo(ProgressEventParam progressEventParam) {
        // do nothing
    }

    @Override
    public void hideProgressInfo() {
        // do nothing
    }

    @Override
    public void showLicenseKeyEditor() {
        // do nothing
    }

    @Override
    public void hideLicenseKeyEditor() {
        // do nothing
    }

    @Override
    public void showPlayerFragment(MainViewPlayerInfo playerInfo) {
        // do nothing
    }

    @Override
    public void hidePlayerFragment() {
        // do nothing
    }

    @Override
    public void updatePlayerPosition(long position, long duration) {
        // do nothing
    }

    @Override
    public void onFinishLoading() {
        // do nothing
    }

    @Override
    public void showVideoPlayer() {
        // do nothing
    }

    @Override
    public void hideVideoPlayer() {
        // do nothing
    }

    @Override
    public void showPreloader() {
        // do nothing
    }

    @Override
    public void removePreloader() {
        // do nothing
    }

    @Override
    public void setBlackBgOfVideo() {
        // do nothing
    }

    /**
     * Callers get null here, so any code reaching the video presenter through this view must
     * handle a null result.
     */
    @Override
    public VideoPlayerPresenter getVideoPlayerPresenter() {
        // do nothing
        return null;
    }

    @Override
    public void updateSoundOptionsAtForms() {
        // do nothing
    }

    @Override
    public void showOrHideInformationContainer() {
        // do nothing
    }

    /**
     * The back-thread update hooks do nothing and, unlike those in MainStageRootPaneController,
     * skip the visual-thread check.
     */
    @Override
    public void updateTotalMainQueueInFormsInBackThread() throws Throwable {
        // do nothing
    }

    @Override
    public void updateOpacityAfterTongueClick(boolean underTonguePaneVisible) throws Throwable {
        // do nothing
    }

    private MainViewPresenter getPresenter() {
        return Provider.getAppWrapper().getMainPresenter();
    }

    @Override
    public void showFtAutoHideInfoPanelAsSafe() {
        // do nothing
    }

    @Override
    public void showLicenseKeyError(String text) {
        // do nothing
    }

    @Override
    public void updateFormsWhenServicesWasChanged() throws Throwable {
        // do nothing
    }

    @Override
    public void updateNotificationsButtonWhenNewAlertsCome(boolean newAlerts) throws Throwable {
        // do nothing
    }

    @Override
    public void showWarningWindowIfTracksCanNotSkip(TotalMainQTrack currentTrackCloned) {
        // do nothing
    }

    @Override
    public void updatePlaylistsInBackThread() throws Throwable {
        // do nothing
    }

    @Override
    public void updateAnnouncesInBackThread() throws Throwable {
        // do nothing
    }

    @Override
    public void updateTracksHistoryInBackThread() throws Throwable {
        // do nothing
    }
}
