// Stand-in for the maker's library: the main window's root pane, as the design panes call it.
package com.fm.desktop.common.core.interfaces;

import com.fm.core.Alert;
import com.fm.core.MainViewPlayerInfo;
import com.fm.core.MainViewStatusInfo;
import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.desktop.common.core.enums.CircleButtonType;

import java.util.List;

import javafx.scene.Node;

public interface IMainStageRootPane {
    void updateAddressAndPointName(String address, String pointName);

    void updatePlaceId(String placeTitle);

    void updateStatuses(List<MainViewStatusInfo> statuses);

    void updateAlerts(List<Alert> alerts);

    void openManageExpandedPane(VisualUpdaterEventType eventTypeForSpVideoPlayer);

    void updateStyleForInformationCircleButton(CircleButtonType circleButtonType) throws Throwable;

    void openCollapsedOverViewPane();

    void showDefaultStatePane(boolean needToShow);

    void updatePlayerPosition(long position, long duration);

    void updatePlayerInfo(MainViewPlayerInfo playerInfo);

    void updateSoundOptionsAtForms() throws Throwable;

    void updateTotalMainQueueInFormsInBackThread() throws Throwable;

    void updatePlaylistsInBackThread() throws Throwable;

    void updateAnnouncesInBackThread() throws Throwable;

    void updateTracksHistoryInBackThread() throws Throwable;

    void showDialogPanel(Node dialogPane);
}
