// Stand-in for the maker's library: the player screen of the net clients design. It shows what it is
// handed in labels, a video pane, and sub-panes that open and close.
package com.fm.desktop.net.clients.controllers.component;

import com.fm.core.Alert;
import com.fm.core.MainViewPlayerInfo;
import com.fm.core.MainViewStatusInfo;
import com.fm.core.ProgressEventParam;
import com.fm.core.TotalMainQTrack;
import com.fm.core.interfaces.IRepaintMe;
import com.fm.desktop.common.controllers.component.VideoPlayerPane2023;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.desktop.common.providers.DesktopProvider;
import com.fm.lib.app.Provider;
import com.fm.lib.player.CustomPlayer;
import com.fm.libcore4all.core.ThreadType;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;

public class DefaultStatePane extends AnchorPane implements IRepaintMe {
    private static final String TAG = DefaultStatePane.class.getName();

    protected final Label addressLabel = new Label();
    protected final Label pointNameLabel = new Label();
    protected final Label placeIdLabel = new Label();
    protected final Label statusesLabel = new Label();
    protected final Label alertsLabel = new Label();
    protected final Label trackInfoLabel = new Label();
    protected final Label positionLabel = new Label();
    protected final Label progressLabel = new Label();
    protected final Label soundOptionsLabel = new Label();
    protected final Label queueSizeLabel = new Label();
    protected final Button informationButton = new Button("i");
    protected final VideoPlayerPane2023 videoPlayerPane2023 = new VideoPlayerPane2023();
    protected final VBox content = new VBox(6);
    protected final CollapsedOverViewPane collapsedOverViewPane = new CollapsedOverViewPane();
    protected final VBox manageExpandedPane = new VBox(new Label("Manage"));
    protected final VBox centerPane = new VBox(new Label("Now playing"));

    public static DefaultStatePane createInstance() throws Throwable {
        ThreadType.checkNoVisualThread();
        DefaultStatePane pane = new DefaultStatePane();
        pane.init();
        return pane;
    }

    protected void init() {
        informationButton.setOnAction(event -> {
            Node informationPane = getInformationPane();
            if (informationPane.getParent() == null) {
                DesktopProvider.getMainWrapper().getIMainStageRootPane().showDialogPanel(informationPane);
            }
        });
        progressLabel.setVisible(false);
        manageExpandedPane.setVisible(false);
        content.getChildren().addAll(informationButton, placeIdLabel, pointNameLabel, addressLabel, statusesLabel,
                alertsLabel, trackInfoLabel, positionLabel, progressLabel, soundOptionsLabel, queueSizeLabel,
                videoPlayerPane2023);
        getChildren().add(content);
        getJavaFxUtilsIV().setAnchors(this, content, 10.0, 10.0, 10.0, 10.0);
    }

    protected Node getInformationPane() {
        return InformationPane.getInstance();
    }

    protected void setText(Label label, String text) {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> label.setText(text));
    }

    protected void setVisible(Node node, boolean visible) {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> node.setVisible(visible));
    }

    @Override
    public void repaintMe() throws Throwable {
        ThreadType.checkNoVisualThread();
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            content.setOpacity(1.0);
            applyCss();
            layout();
        });
    }

    /**
     * Dims the content until the next repaint.
     */
    @Override
    public void startResize() throws Throwable {
        ThreadType.checkNoVisualThread();
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> content.setOpacity(0.5));
    }

    public void repaintMeAsSafe() {
        try {
            repaintMe();
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
        }
    }

    public void openManageExpandedPane() {
        setVisible(collapsedOverViewPane, false);
        setVisible(manageExpandedPane, true);
    }

    public void closeManageExpandedPane() {
        setVisible(manageExpandedPane, false);
    }

    public void openCollapsedOverViewPane() {
        setVisible(manageExpandedPane, false);
        setVisible(collapsedOverViewPane, true);
    }

    public CollapsedOverViewPane getCollapsedOverViewPane() {
        return collapsedOverViewPane;
    }

    /**
     * The overview header is dimmed while no next track is known.
     */
    public void updateOpacityForCollapsedOverViewHeader() {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() ->
                collapsedOverViewPane.setOpacity(collapsedOverViewPane.nextTrackLabel.getText().isEmpty() ? 0.5 : 1.0));
    }

    public void showGusliFMCenterPaneAsSafe() {
        try {
            setVisible(centerPane, true);
            getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(centerPane::toFront);
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
        }
    }

    public void showNeedingPaneAtFront() {
        openCollapsedOverViewPane();
    }

    /**
     * Adds the sub-panes that are not in the pane yet, then repaints.
     */
    public void addAllInnerPanesToVisualTreeeFtRepaint() throws Throwable {
        getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() -> {
            for (Node pane : List.of(collapsedOverViewPane, manageExpandedPane, centerPane)) {
                if (!content.getChildren().contains(pane)) {
                    content.getChildren().add(pane);
                }
            }
        });
        repaintMe();
    }

    public boolean isVideoPlayerPane2023Visible() {
        return videoPlayerPane2023.isVisible();
    }

    public void showOrHideVideoPlayer(boolean visible) {
        setVisible(videoPlayerPane2023, visible);
    }

    public VideoPlayerPane2023 getVideoPlayerPane2023() {
        return videoPlayerPane2023;
    }

    public void showOrHideProgressInfo(ProgressEventParam progressEventParam, boolean showProgress) {
        setText(progressLabel, showProgress ? progressEventParam.text + " " + progressEventParam.percent + "%" : "");
        setVisible(progressLabel, showProgress);
    }

    public void updatePlayerPosition(long currentPos, long totalTrackDur) {
        setText(positionLabel, formatTime(currentPos) + " / " + formatTime(totalTrackDur));
    }

    public void updatePlayerInfo(MainViewPlayerInfo playerInfo) {
        setText(trackInfoLabel, playerInfo == null ? "" : playerInfo.toString());
    }

    public void updateSoundOptionsAtForms() {
        setText(soundOptionsLabel, "Volume: " + getCustomPlayer().getVolume() + "%");
    }

    public void updateTotalMainQueueInFormsInBackThread() {
        setText(queueSizeLabel, "Queue: " + getCustomPlayer().getQueue().size());
    }

    public void updateAddressAndPointName(String address, String pointName) {
        setText(addressLabel, address);
        setText(pointNameLabel, pointName);
    }

    public void updatePlaceId(String placeId) {
        setText(placeIdLabel, placeId);
    }

    public void updateStatuses(List<MainViewStatusInfo> statuses) {
        setText(statusesLabel, statuses.stream().map(status -> status.text).collect(Collectors.joining("\n")));
    }

    public void updateAlerts(List<Alert> alerts) {
        setText(alertsLabel, alerts.stream().map(alert -> alert.message).collect(Collectors.joining("\n")));
    }

    protected static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    protected CustomPlayer getCustomPlayer() {
        return Provider.getAppWrapper().getPlayer();
    }

    protected static JavaFxUtilsIVWrapper getJavaFxUtilsIV() {
        return JavaFxUtilsIVWrapper.getInstance();
    }

    /**
     * The collapsed overview: shows the next track.
     */
    public static class CollapsedOverViewPane extends VBox {
        protected final Label nextTrackLabel = new Label();

        public CollapsedOverViewPane() {
            getChildren().add(nextTrackLabel);
        }

        public void updateNextTrack(TotalMainQTrack nextTrack) {
            getJavaFxUtilsIV().publishInMainThreadAsSafeWithWaiting(() ->
                    nextTrackLabel.setText(nextTrack == null ? "" : "Next: " + nextTrack.title));
        }
    }
}
