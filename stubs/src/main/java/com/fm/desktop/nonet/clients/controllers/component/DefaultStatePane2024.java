// Stand-in for the maker's library: the player screen of the no net clients design; it adds
// playlists, announces, history, navigation, the information button's look and the display flag.
package com.fm.desktop.nonet.clients.controllers.component;

import com.fm.core.MainViewPlayerInfo;
import com.fm.core.TotalMainQTrack;
import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.desktop.common.core.enums.CircleButtonType;
import com.fm.desktop.common.core.enums.NavigationPaneType;
import com.fm.desktop.common.wrappers.player.VLCVideoPlayerSP;
import com.fm.desktop.net.clients.controllers.component.DefaultStatePane;
import com.fm.lib.cache.RuntimeCache;
import com.fm.libcore4all.core.ThreadType;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Label;

public class DefaultStatePane2024 extends DefaultStatePane {
    protected final Label navigationLabel = new Label();
    protected final Label playlistsLabel = new Label();
    protected final Label announcesLabel = new Label();
    protected final Label historyLabel = new Label();
    private volatile boolean enableUpdateDisplay = true;

    public static DefaultStatePane2024 createInstance() throws Throwable {
        ThreadType.checkNoVisualThread();
        DefaultStatePane2024 pane = new DefaultStatePane2024();
        pane.init();
        return pane;
    }

    @Override
    protected void init() {
        super.init();
        content.getChildren().addAll(navigationLabel, playlistsLabel, announcesLabel, historyLabel);
    }

    @Override
    protected Node getInformationPane() {
        return InformationPane2024.getInstance();
    }

    public void updateStyleForInformationCircleButton(CircleButtonType circleButtonType) {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            informationButton.getStyleClass().removeIf(style -> style.startsWith("circle-button-"));
            informationButton.getStyleClass().add("circle-button-" + circleButtonType.name().toLowerCase());
        });
    }

    public void updateNextTrack(TotalMainQTrack nextTrack) {
        getCollapsedOverViewPane().updateNextTrack(nextTrack);
    }

    public void navigateFromSourceToTargetPane(NavigationPaneType paneCaller, NavigationPaneType paneTarget) {
        setText(navigationLabel, paneTarget.name());
    }

    /**
     * While false, position and track updates are not shown.
     */
    public void setEnableUpdateDisplayOfMainStageState(boolean enableToUpdDisplay) {
        enableUpdateDisplay = enableToUpdDisplay;
    }

    @Override
    public void updatePlayerPosition(long currentPos, long totalTrackDur) {
        if (enableUpdateDisplay) {
            super.updatePlayerPosition(currentPos, totalTrackDur);
        }
    }

    @Override
    public void updatePlayerInfo(MainViewPlayerInfo playerInfo) {
        if (enableUpdateDisplay) {
            super.updatePlayerInfo(playerInfo);
        }
    }

    /**
     * Opens the manage pane and tells the video player, with the given event type, to update its
     * visibility.
     */
    public void openManageExpandedPane(VisualUpdaterEventType eventTypeForSpVideoPlayer) {
        openManageExpandedPane();
        VLCVideoPlayerSP.addEventToUpdVisibilityPlayersAsSafe(eventTypeForSpVideoPlayer);
    }

    public void updatePlaylistsInBackThread() {
        setText(playlistsLabel, "Playlists: " + titles(getCustomPlayer().getQueue()));
    }

    public void updateAnnouncesInBackThread() {
        setText(announcesLabel, "Announces: " + titles(getCustomPlayer().getAnnounces()));
    }

    public void updateTracksHistoryInBackThread() {
        setText(historyLabel, "History: " + titles(getCustomPlayer().getHistory()));
    }

    /**
     * The video pane is shown only while the profile's services enable video.
     */
    public void updateFormsWhenServicesWasChanged() {
        showOrHideVideoPlayer(RuntimeCache.getInstance().getProfile().getServices().videoEnabled());
    }

    private static String titles(List<TotalMainQTrack> tracks) {
        return tracks.stream().map(track -> track.title).collect(Collectors.joining(", "));
    }
}
