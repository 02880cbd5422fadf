// Stand-in for the maker's library: what the presenter asks of the main view.
package com.fm.lib.app;

import com.fm.core.Alert;
import com.fm.core.MainViewPlayerInfo;
import com.fm.core.MainViewStatusInfo;
import com.fm.core.ProgressEventParam;
import com.fm.core.TotalMainQTrack;
import com.fm.lib.player.VideoPlayerPresenter;

import java.util.List;

public interface MainView {
    void init() throws Throwable;

    void close();

    boolean isVisible();

    void updateTitle(String placeTitle, String placeAddress);

    void updateStatuses(List<MainViewStatusInfo> statuses);

    void updateAlerts(List<Alert> alerts);

    void showProgressInfo(ProgressEventParam progressEventParam);

    void hideProgressInfo();

    void showLicenseKeyEditor();

    void hideLicenseKeyEditor();

    void showPlayerFragment(MainViewPlayerInfo playerInfo);

    void hidePlayerFragment();

    void updatePlayerPosition(long position, long duration);

    void onFinishLoading();

    void showVideoPlayer();

    void hideVideoPlayer();

    void showPreloader();

    void removePreloader();

    void setBlackBgOfVideo();

    VideoPlayerPresenter getVideoPlayerPresenter();

    void updateSoundOptionsAtForms() throws Throwable;

    void showOrHideInformationContainer();

    void updateTotalMainQueueInFormsInBackThread() throws Throwable;

    void updateOpacityAfterTongueClick(boolean underTonguePaneVisible) throws Throwable;

    void showFtAutoHideInfoPanelAsSafe();

    void showLicenseKeyError(String text);

    void updateFormsWhenServicesWasChanged() throws Throwable;

    void updateNotificationsButtonWhenNewAlertsCome(boolean newAlerts) throws Throwable;

    void showWarningWindowIfTracksCanNotSkip(TotalMainQTrack currentTrackCloned);

    void updatePlaylistsInBackThread() throws Throwable;

    void updateAnnouncesInBackThread() throws Throwable;

    void updateTracksHistoryInBackThread() throws Throwable;
}
