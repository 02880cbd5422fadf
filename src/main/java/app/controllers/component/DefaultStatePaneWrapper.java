/*
 * Wraps whichever state pane the build's design version calls for (net, no-net or simple design 1)
 * and forwards each UI request to it. `init` creates at most one of the three pane fields, so each
 * forwarding method checks every field for null and reaches only the pane that exists. Some
 * requests go only to the designs that support them. Position, player-info and next-track updates
 * also go to the design's limited-function stage and to the VLC video player, but the player only
 * gets them once it is ready. Most methods begin with the `ThreadType.checkNoVisualThread` guard;
 * the `...AsSafe` methods and the simple getters do not.
 */
package app.controllers.component;

import com.fm.core.Alert;
import com.fm.core.BuildConfigHelper;
import com.fm.core.MainViewPlayerInfo;
import com.fm.core.MainViewStatusInfo;
import com.fm.core.PlayersHolder;
import com.fm.core.ProgressEventParam;
import com.fm.core.TotalMainQTrack;
import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.core.interfaces.IRepaintMe;
import com.fm.core.interfaces.ISPPlayerProvider;
import com.fm.core.interfaces.PlayerInterfaces;
import com.fm.desktop.common.controllers.component.VideoPlayerPane2023;
import com.fm.desktop.common.core.enums.CircleButtonType;
import com.fm.desktop.common.core.enums.NavigationPaneType;
import com.fm.desktop.common.core.interfaces.IMain;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.desktop.common.providers.DesktopProvider;
import com.fm.desktop.common.providers.SPPlayerProvider;
import com.fm.desktop.common.wrappers.player.VLCVideoPlayerSP;
import com.fm.desktop.net.clients.controllers.component.DefaultStatePane;
import com.fm.desktop.nonet.clients.controllers.component.DefaultStatePane2024;
import com.fm.desktop.simple.design1.component.controllers.component.DefaultStatePane2024Sd1;
import com.fm.lib.app.Provider;
import com.fm.lib.player.CustomPlayer;
import com.fm.lib.player.PlayerProvider;
import com.fm.lib.service.VisualUpdaterProvider;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.enums.DesignVersion;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ThreadUtils;

import java.util.List;

import javafx.scene.layout.AnchorPane;

/**
 * Implements `IRepaintMe`, so callers can repaint and resize the wrapper without knowing which
 * design's pane sits inside it.
 */
public class DefaultStatePaneWrapper implements IRepaintMe {

    private static final String TAG = DefaultStatePaneWrapper.class.getName();

    /**
     * At most one of these three fields is set, by `init`. If the design version matches none of
     * the three checked values, all stay null and every forwarding method does nothing.
     */
    protected DefaultStatePane defaultStatePane=null;
    protected DefaultStatePane2024 defaultStatePane2024 =null;
    protected DefaultStatePane2024Sd1 defaultStatePane2024Sd1 =null;


    /**
     * Runs the thread guard before building, so the private constructor and `init` are only
     * reached through this guarded path.
     */
    public static DefaultStatePaneWrapper createInstance() throws Throwable {
        ThreadType.checkNoVisualThread();

        return new DefaultStatePaneWrapper();
    }

    private DefaultStatePaneWrapper() throws Throwable {


        init();
    }

    /**
     * Creates the pane once at construction time. The design version is read here and not again,
     * so later calls keep using the pane chosen now.
     */
    protected void init() throws Throwable {
        ThreadType.checkNoVisualThread();

        // The settings hook runs before any pane is created, so an override can prepare state that
        // pane creation depends on. It is empty in this class.
        createSettingsForMe();

        final DesignVersion designVersion =
                BuildConfigHelper.getInstance().getDesignVersion();

        // Picks the pane type by design version. For example, `SIMPLE_DESIGN_1` sets only
        // `defaultStatePane2024Sd1`, and `defaultStatePane` and `defaultStatePane2024` stay null.
        if (designVersion == DesignVersion.NO_NET_CLIENTS) {
            defaultStatePane2024 = DefaultStatePane2024.createInstance();
        }
        else if (designVersion == DesignVersion.NET_CLIENTS) {
            defaultStatePane = DefaultStatePane.createInstance();
        }
        else if (designVersion == DesignVersion.SIMPLE_DESIGN_1) {
            defaultStatePane2024Sd1 = DefaultStatePane2024Sd1.createInstance();
        }
    }

    /**
     * Checks the fields in the order net, no-net, simple design 1. Only one is set, so the order
     * only matters if that rule is broken. When all are null, null is returned.
     */
    public AnchorPane getActualPane(){
        AnchorPane pane = defaultStatePane;
        if (pane == null) {
            pane = defaultStatePane2024;
            if (pane == null) {
                pane = defaultStatePane2024Sd1;
            }
        }

        return pane;
    }


    /**
     * Passes the repaint to whichever pane exists. With no pane this is a no-op and does not
     * throw.
     */
    @Override
    public void repaintMe() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.repaintMe();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.repaintMe();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.repaintMe();
        }
    }

    /**
     * Forwards the resize start the same way as `repaintMe`, to the one existing pane.
     */
    @Override
    public void startResize() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.startResize();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.startResize();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.startResize();
        }
    }

    /**
     * Has no thread guard, unlike `repaintMe`, and forwards to the pane's own `repaintMeAsSafe`.
     */
    public void repaintMeAsSafe() {

        if (defaultStatePane != null) {
            defaultStatePane.repaintMeAsSafe();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.repaintMeAsSafe();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.repaintMeAsSafe();
        }
    }

    /**
     * Reaches only the net and no-net panes; in the simple design 1 build this call does nothing.
     */
    public void closeManageExpandedPane() {

        if (defaultStatePane != null) {
            defaultStatePane.closeManageExpandedPane();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.closeManageExpandedPane();
        }
    }

    /**
     * Forwards to all three pane types, so it works in every design the constructor handles.
     */
    public void openCollapsedOverViewPane() {

        if (defaultStatePane != null) {
            defaultStatePane.openCollapsedOverViewPane();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.openCollapsedOverViewPane();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.openCollapsedOverViewPane();
        }
    }

    /**
     * Only the no-net and simple design 1 panes receive this; in the net build the button style is
     * left unchanged.
     */
    public void updateStyleForInformationCircleButton(CircleButtonType circleButtonType)
            throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.
                    updateStyleForInformationCircleButton(
                            circleButtonType);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.
                    updateStyleForInformationCircleButton(
                            circleButtonType);
        }
    }

    /**
     * Updates the shown next track, then passes the same track to the VLC video player if it is
     * ready.
     */
    public void updateNextTrack(TotalMainQTrack nextTrack) throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            // The net pane has no direct `updateNextTrack`, so the track goes to its collapsed
            // overview pane.
            defaultStatePane
                    .getCollapsedOverViewPane().updateNextTrack(nextTrack);
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024
                    .updateNextTrack(nextTrack);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1
                    .updateNextTrack(nextTrack);
        }

        // Runs after the pane update and is skipped inside the helper when
        // `getVLCVideoPlayerSPEnabledToUpdate` returns null.
        updateNextTrackForSpVideoPlayer(nextTrack);
    }

    /**
     * Forwards the header opacity update to whichever pane exists.
     */
    public void updateOpacityForCollapsedOverViewHeader() throws Throwable  {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane
                    .updateOpacityForCollapsedOverViewHeader();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024
                    .updateOpacityForCollapsedOverViewHeader();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1
                    .updateOpacityForCollapsedOverViewHeader();
        }
    }

    /**
     * Only the no-net and simple design 1 panes navigate; the net build ignores both arguments.
     */
    public void navigateFromSourceToTargetPane(NavigationPaneType paneCaller,
                                               NavigationPaneType paneTarget)
            throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane2024 != null) {
            defaultStatePane2024
                    .navigateFromSourceToTargetPane(paneCaller, paneTarget);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1
                    .navigateFromSourceToTargetPane(paneCaller, paneTarget);
        }
    }

    /**
     * Reaches only the no-net and simple design 1 panes; the flag has no effect in the net build.
     */
    public void setEnableUpdateDisplayOfMainStageState(
            boolean enableToUpdDisplay)
            throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.setEnableUpdateDisplayOfMainStageState
                    (enableToUpdDisplay);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.setEnableUpdateDisplayOfMainStageState
                    (enableToUpdDisplay);
        }
    }

    /**
     * The event type is passed only to the no-net pane. The simple design 1 pane is not called at
     * all.
     */
    public void openManageExpandedPane(VisualUpdaterEventType
                                               eventTypeForSpVideoPlayer)
            throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            // The net pane's version takes no argument, so `eventTypeForSpVideoPlayer` is dropped
            // here.
            defaultStatePane.openManageExpandedPane();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.openManageExpandedPane(
                    eventTypeForSpVideoPlayer);
        }
    }

    /**
     * No thread guard, like the other `...AsSafe` method; forwards to whichever pane exists.
     */
    public void showGusliFMCenterPaneAsSafe() {

        if (defaultStatePane != null) {
            defaultStatePane.showGusliFMCenterPaneAsSafe();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.showGusliFMCenterPaneAsSafe();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.showGusliFMCenterPaneAsSafe();
        }
    }

    /**
     * Keeps the value from the last non-null pane checked. Since only one pane is set, that is
     * that pane's answer; with no pane the result is false.
     */
    public boolean isVideoPlayerPane2023Visible() {
        boolean videoPlayerPane2023Visible = false;

        if (defaultStatePane != null) {
            videoPlayerPane2023Visible = defaultStatePane
                    .isVideoPlayerPane2023Visible();
        }

        if (defaultStatePane2024 != null) {
            videoPlayerPane2023Visible = defaultStatePane2024
                    .isVideoPlayerPane2023Visible();
        }

        if (defaultStatePane2024Sd1 != null) {
            videoPlayerPane2023Visible = defaultStatePane2024Sd1
                    .isVideoPlayerPane2023Visible();
        }

        return videoPlayerPane2023Visible;
    }

    /**
     * Forwards both the progress data and the show/hide flag to whichever pane exists.
     */
    public void showOrHideProgressInfo(ProgressEventParam progressEventParam,
                                       boolean showProgress) throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.showOrHideProgressInfo(progressEventParam,
                    showProgress);
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.showOrHideProgressInfo(progressEventParam,
                    showProgress);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.showOrHideProgressInfo(progressEventParam,
                    showProgress);
        }
    }

    /**
     * Forwards to whichever pane exists and adds no logic of its own.
     */
    public void showNeedingPaneAtFront() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.showNeedingPaneAtFront();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.showNeedingPaneAtFront();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.showNeedingPaneAtFront();
        }
    }

    /**
     * Forwards to whichever pane exists and adds no logic of its own.
     */
    public void addAllInnerPanesToVisualTreeeFtRepaint() throws  Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.addAllInnerPanesToVisualTreeeFtRepaint();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.addAllInnerPanesToVisualTreeeFtRepaint();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.addAllInnerPanesToVisualTreeeFtRepaint();
        }
    }

    /**
     * These protected accessors are the lookups `getVLCVideoPlayerSPEnabledToUpdate` goes through,
     * so overriding them changes which provider, holder and player it checks.
     */
    protected ISPPlayerProvider getISPPlayerProvider() {
        return SPPlayerProvider.getInstance();
    }

    protected PlayersHolder getPlayersHolder() {
        return PlayersHolder.getInstance();
    }

    protected CustomPlayer getCustomPlayer() {
        return Provider.getAppWrapper().getPlayer();
    }

    protected PlayerProvider getPlayerProvider() {
        return PlayerProvider.getInstance();
    }

    /**
     * Returns the video player only when every readiness check passes, otherwise null. Callers use
     * a null result to skip the video player update.
     */
    protected VLCVideoPlayerSP getVLCVideoPlayerSPEnabledToUpdate()
            throws Throwable {
        ThreadType.checkNoVisualThread();

        VLCVideoPlayerSP vlcVideoPlayerSP = null;

        // Both the SP player provider and the app's custom player must exist before a video player
        // is prepared.
        if (getISPPlayerProvider() != null &&
                getCustomPlayer() != null) {
            // Asks the player provider for a video player on every call; the result is not cached
            // between calls.
            final PlayerInterfaces.Player iVideoPlayer = getPlayerProvider().prepareVideoPlayer();

            // Only a `VLCVideoPlayerSP` can receive the position, info and next-track updates
            // below. Any other player type, or null, gives a null result.
            if (iVideoPlayer != null &&
                    iVideoPlayer instanceof VLCVideoPlayerSP) {
                final boolean spPlayersVideoInited =
                        getISPPlayerProvider().isInitedVideo();

                // The SP provider must report its video as initialised; otherwise null is returned
                // even if the player type matches.
                if (spPlayersVideoInited) {
                    // The last check asks the players holder about successfully initialised active
                    // players, passing false. Only when it answers true is the player cast and
                    // returned.
                    final boolean presentInitedPlayers =
                            getPlayersHolder().
                            isPresentSuccessInitedActivePlayers(
                            false);

                    if (presentInitedPlayers) {
                        vlcVideoPlayerSP =
                                (VLCVideoPlayerSP) iVideoPlayer;
                    }
                }
            }
        }

        return vlcVideoPlayerSP;
    }

    protected IMain getIMain() {
        return DesktopProvider.getMainWrapper();
    }

    /**
     * Sends the position to the VLC player together with a cloned next track. The next track is
     * fetched only when the player passed the readiness checks.
     */
    protected void updatePlayerPositionForSpVideoPlayer(long currentPos,
                                                        long totalTrackDur)
            throws Throwable {
        ThreadType.checkNoVisualThread();

        final VLCVideoPlayerSP vlcVideoPlayerSP = getVLCVideoPlayerSPEnabledToUpdate();

        if (vlcVideoPlayerSP != null) {
            // Reads the next track straight from the app wrapper's player, not through
            // `getCustomPlayer`.
            final TotalMainQTrack nextTrack =
                    Provider.getAppWrapper().getPlayer().getNextTrackCloned();

            vlcVideoPlayerSP.updatePlayerPosition(currentPos,
                    totalTrackDur,
                    nextTrack);
        }
    }

    /**
     * Forwards the player info to the VLC player only when it passed the readiness checks;
     * otherwise nothing happens.
     */
    protected void updatePlayerInfoForSpVideoPlayer(MainViewPlayerInfo playerInfo)
            throws Throwable {
        ThreadType.checkNoVisualThread();

        final VLCVideoPlayerSP vlcVideoPlayerSP = getVLCVideoPlayerSPEnabledToUpdate();

        if (vlcVideoPlayerSP != null) {
            vlcVideoPlayerSP.updatePlayerInfo(playerInfo);
        }
    }

    /**
     * Used by `updateNextTrack` and by the main-queue update; does nothing when no ready VLC
     * player is returned.
     */
    protected void updateNextTrackForSpVideoPlayer(TotalMainQTrack nextTrack)
            throws Throwable {
        ThreadType.checkNoVisualThread();

        final VLCVideoPlayerSP vlcVideoPlayerSP = getVLCVideoPlayerSPEnabledToUpdate();

        if (vlcVideoPlayerSP != null) {
            vlcVideoPlayerSP.updateNextTrack(nextTrack);
        }
    }

    /**
     * Updates in three steps: the existing pane, then the design's limited-function stage, then
     * the VLC player. For example, with `NO_NET_CLIENTS` and values 30000 and 180000, the no-net
     * pane gets both numbers, then the no-net design provider's stage, then the VLC player if
     * ready.
     */
    public void updatePlayerPosition(long currentPos, long totalTrackDur) throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.updatePlayerPosition(currentPos, totalTrackDur);
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updatePlayerPosition(currentPos, totalTrackDur);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.updatePlayerPosition(currentPos, totalTrackDur);
        }

        // ui update for the limited function stage of the current design
        DesignVersion designVersion =
                BuildConfigHelper.getInstance().getDesignVersion();
        // The design version is read again from the build config here, not from the field that is
        // set. The net build has no limited-function stage branch, so it skips this step.
        if (designVersion == DesignVersion.NO_NET_CLIENTS) {
            DesktopProvider.getMainWrapper()
                    .getINoNetClientsDesignProvider()
                    .updatePlayerPositionForLimitedFuncStage(currentPos,
                            totalTrackDur);
        }
        else if (designVersion == DesignVersion.SIMPLE_DESIGN_1) {
            DesktopProvider.getMainWrapper()
                    .getISimpleDesign1Provider()
                    .updatePlayerPositionForLimitedFuncStage(currentPos,
                            totalTrackDur);
        }

        // Runs last, after the visible panes are updated; the helper returns early when the player
        // is not ready.
        updatePlayerPositionForSpVideoPlayer(currentPos, totalTrackDur);
    }

    /**
     * Same three steps as `updatePlayerPosition`: the pane, then the limited-function stage for
     * the no-net or simple design 1 build, then the VLC player.
     */
    public void updatePlayerInfo(MainViewPlayerInfo playerInfo) throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.updatePlayerInfo(playerInfo);
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updatePlayerInfo(playerInfo);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.updatePlayerInfo(playerInfo);
        }

        // ui update for the limited function stage of the current design
        DesignVersion designVersion =
                BuildConfigHelper.getInstance().getDesignVersion();
        if (designVersion == DesignVersion.NO_NET_CLIENTS) {
            DesktopProvider.getMainWrapper()
                    .getINoNetClientsDesignProvider()
                    .updatePlayerInfoForLimitedFuncStage(playerInfo);
        }
        else if (designVersion == DesignVersion.SIMPLE_DESIGN_1) {
            DesktopProvider.getMainWrapper()
                    .getISimpleDesign1Provider()
                    .updatePlayerInfoForLimitedFuncStage(playerInfo);
        }

        // The VLC player gets the same `playerInfo` object passed to the panes and the stage.
        updatePlayerInfoForSpVideoPlayer(playerInfo);
    }

    public void updateSoundOptionsAtForms() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.updateSoundOptionsAtForms();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updateSoundOptionsAtForms();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.updateSoundOptionsAtForms();
        }
    }

    /**
     * After the pane refreshes its queue, the VLC player is given the player's current next track
     * so it matches the new queue.
     */
    public void updateTotalMainQueueInFormsInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.updateTotalMainQueueInFormsInBackThread();
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updateTotalMainQueueInFormsInBackThread();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.updateTotalMainQueueInFormsInBackThread();
        }

        // Fetches a cloned next track from the app player rather than one passed in; the helper
        // then checks that the VLC player is ready.
        final TotalMainQTrack nextTrack =
                Provider.getAppWrapper().getPlayer().getNextTrackCloned();
        updateNextTrackForSpVideoPlayer(nextTrack);
    }

    /**
     * Only the no-net pane receives the playlist update; the other designs do nothing here.
     */
    public void updatePlaylistsInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updatePlaylistsInBackThread();
        }

        if (defaultStatePane2024Sd1 != null) {
        }
    }

    /**
     * Only the no-net pane receives the announces update.
     */
    public void updateAnnouncesInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updateAnnouncesInBackThread();
        }

        if (defaultStatePane2024Sd1 != null) {
        }
    }

    /**
     * Only the no-net pane receives the tracks history update.
     */
    public void updateTracksHistoryInBackThread() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updateTracksHistoryInBackThread();
        }

        if (defaultStatePane2024Sd1 != null) {
        }
    }

    /**
     * Forwards the requested visibility to whichever pane exists; `isVideoPlayerPane2023Visible`
     * reads it back.
     */
    public void showOrHideVideoPlayer(boolean videoPlayerPane2023Visible)
            throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.showOrHideVideoPlayer(videoPlayerPane2023Visible);
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.showOrHideVideoPlayer(videoPlayerPane2023Visible);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.showOrHideVideoPlayer(videoPlayerPane2023Visible);
        }
    }

    /**
     * Returns the video pane from the one existing state pane, or null when no pane was created.
     */
    public VideoPlayerPane2023 getVideoPlayerPane2023() {
        VideoPlayerPane2023 videoPlayerPane2023 = null;

        if (defaultStatePane != null) {
            videoPlayerPane2023 = defaultStatePane.getVideoPlayerPane2023();
        }

        if (defaultStatePane2024 != null) {
            videoPlayerPane2023 = defaultStatePane2024.getVideoPlayerPane2023();
        }

        if (defaultStatePane2024Sd1 != null) {
            videoPlayerPane2023 = defaultStatePane2024Sd1.getVideoPlayerPane2023();
        }

        return videoPlayerPane2023;
    }

    /**
     * Passes both strings unchanged to whichever pane exists.
     */
    public void updateAddressAndPointName(String address, String pointName) throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.updateAddressAndPointName(address, pointName);
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updateAddressAndPointName(address, pointName);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.updateAddressAndPointName(address, pointName);
        }
    }

    /**
     * Passes the title unchanged to whichever pane exists.
     */
    public void updatePlaceId(String placeTitle) throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.updatePlaceId(placeTitle);
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updatePlaceId(placeTitle);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.updatePlaceId(placeTitle);
        }
    }

    /**
     * Passes the status list unchanged to whichever pane exists; no copy is made here.
     */
    public void updateStatuses(List<MainViewStatusInfo> statuses) throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.updateStatuses(statuses);
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updateStatuses(statuses);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.updateStatuses(statuses);
        }
    }

    /**
     * Passes the alert list unchanged to whichever pane exists.
     */
    public void updateAlerts(List<Alert> alerts) throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
            defaultStatePane.updateAlerts(alerts);
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updateAlerts(alerts);
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.updateAlerts(alerts);
        }
    }

    /**
     * Reaches the no-net and simple design 1 panes; the net build does nothing here.
     */
    public void updateFormsWhenServicesWasChanged() throws Throwable {
        ThreadType.checkNoVisualThread();

        if (defaultStatePane != null) {
        }

        if (defaultStatePane2024 != null) {
            defaultStatePane2024.updateFormsWhenServicesWasChanged();
        }

        if (defaultStatePane2024Sd1 != null) {
            defaultStatePane2024Sd1.updateFormsWhenServicesWasChanged();
        }
    }

    /**
     * Hook called at the start of `init`, before any pane exists.
     */
    protected void createSettingsForMe() {

    }

    /**
     * Looks up the provider through the app wrapper on each call; nothing is cached in this class.
     */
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


}
