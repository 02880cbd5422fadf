// Stand-in for the maker's library: the video player that runs as a separate process; it is told
// what the main window shows and whether the window is visible.
package com.fm.desktop.common.wrappers.player;

import com.fm.core.InterProcessCmdFtResults;
import com.fm.core.MainViewPlayerInfo;
import com.fm.core.PlayerProcessState;
import com.fm.core.TotalMainQTrack;
import com.fm.core.VisualUpdaterEvent;
import com.fm.core.enums.VisualUpdaterEventType;
import com.fm.core.interfaces.PlayerInterfaces;
import com.fm.desktop.common.core.interfaces.IMainStage;
import com.fm.desktop.common.providers.DesktopProvider;
import com.fm.desktop.common.providers.SPPlayerProvider;
import com.fm.lib.app.Provider;
import com.fm.lib.player.PlayerProvider;
import com.fm.libcore4all.core.RunnableAsSafe;

import java.util.List;

public class VLCVideoPlayerSP implements PlayerInterfaces.Player {
    private static final String TAG = VLCVideoPlayerSP.class.getName();
    private final PlayerProcessState player;

    public VLCVideoPlayerSP(PlayerProcessState player) {
        this.player = player;
    }

    /**
     * Queues a command that tells the video player whether the main window is shown and not
     * iconified. Does nothing while no video player was started.
     */
    public static void addEventToUpdVisibilityPlayersAsSafe(VisualUpdaterEventType eventType) {
        try {
            if (Provider.getAppWrapper() == null) {
                return;
            }
            RunnableAsSafe runnable = new RunnableAsSafe(Provider.getAppLogger(), () -> {
                PlayerInterfaces.Player videoPlayer = PlayerProvider.getInstance().prepareVideoPlayer();
                if (videoPlayer instanceof VLCVideoPlayerSP) {
                    IMainStage stage = DesktopProvider.getMainWrapper() == null ? null : DesktopProvider.getMainWrapper().getIMainStage();
                    boolean visible = stage != null && stage.isShowing() && !stage.isIconified();
                    ((VLCVideoPlayerSP) videoPlayer).send(new InterProcessCmdFtResults(InterProcessCmdFtResults.SET_VISIBLE)
                            .put("visible", visible));
                }
            });
            Provider.getAppWrapper().getVisualUpdaterProvider().addEvent(new VisualUpdaterEvent(eventType, runnable));
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
        }
    }

    public void updatePlayerPosition(long currentPos, long totalTrackDur, TotalMainQTrack nextTrack) {
        send(new InterProcessCmdFtResults(InterProcessCmdFtResults.DISPLAY_INFO)
                .put("positionMs", currentPos)
                .put("durationMs", totalTrackDur)
                .put("nextTrack", nextTrack == null ? null : nextTrack.title));
    }

    public void updatePlayerInfo(MainViewPlayerInfo playerInfo) {
        send(new InterProcessCmdFtResults(InterProcessCmdFtResults.DISPLAY_INFO)
                .put("playerInfo", playerInfo == null ? null : playerInfo.toString()));
    }

    public void updateNextTrack(TotalMainQTrack nextTrack) {
        send(new InterProcessCmdFtResults(InterProcessCmdFtResults.DISPLAY_INFO)
                .put("nextTrack", nextTrack == null ? null : nextTrack.title));
    }

    private void send(InterProcessCmdFtResults cmd) {
        SPPlayerProvider.getInstance().sendCmds(player, List.of(cmd));
    }
}
