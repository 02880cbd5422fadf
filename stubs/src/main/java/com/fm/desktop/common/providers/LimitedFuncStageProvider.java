// Stand-in for the maker's library: a design provider whose limited function stage keeps the last
// position and player info it was given.
package com.fm.desktop.common.providers;

import com.fm.core.MainViewPlayerInfo;
import com.fm.desktop.common.core.interfaces.INoNetClientsDesignProvider;
import com.fm.desktop.common.core.interfaces.ISimpleDesign1Provider;

public class LimitedFuncStageProvider implements INoNetClientsDesignProvider, ISimpleDesign1Provider {
    private volatile long lastPosition = 0L;
    private volatile long lastDuration = 0L;
    private volatile MainViewPlayerInfo lastPlayerInfo = null;

    @Override
    public void updatePlayerPositionForLimitedFuncStage(long currentPos, long totalTrackDur) {
        lastPosition = currentPos;
        lastDuration = totalTrackDur;
    }

    @Override
    public void updatePlayerInfoForLimitedFuncStage(MainViewPlayerInfo playerInfo) {
        lastPlayerInfo = playerInfo;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public long getLastDuration() {
        return lastDuration;
    }

    public MainViewPlayerInfo getLastPlayerInfo() {
        return lastPlayerInfo;
    }
}
