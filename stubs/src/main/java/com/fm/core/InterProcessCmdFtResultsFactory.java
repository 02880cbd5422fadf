// Stand-in for the maker's library: builds the player commands.
package com.fm.core;

import com.fm.core.enums.StreamType;
import com.fm.libcore4all.core.interfaces.IAppLogger;

public class InterProcessCmdFtResultsFactory {
    private static final InterProcessCmdFtResultsFactory instance = new InterProcessCmdFtResultsFactory();

    public static InterProcessCmdFtResultsFactory getInstance() {
        return instance;
    }

    public InterProcessCmdFtResults createPrepareNextTrackFtPauseCommand(PrepareParams prepareParams, float volume,
                                                                        boolean video, StreamType streamType,
                                                                        String trackIdent) {
        return new InterProcessCmdFtResults(InterProcessCmdFtResults.PREPARE_NEXT_TRACK_FT_PAUSE)
                .put("trackIdent", trackIdent)
                .put("startPositionMs", prepareParams.startPositionMs)
                .put("volume", volume)
                .put("video", video)
                .put("streamType", streamType.name());
    }

    public InterProcessCmdFtResults createFadeInCommand(IAppLogger appLogger, long startTimeMs, long fadeDurationMs,
                                                        float startVolume) {
        return new InterProcessCmdFtResults(InterProcessCmdFtResults.FADE_IN)
                .put("startTimeMs", startTimeMs)
                .put("fadeDurationMs", fadeDurationMs)
                .put("volume", startVolume);
    }
}
