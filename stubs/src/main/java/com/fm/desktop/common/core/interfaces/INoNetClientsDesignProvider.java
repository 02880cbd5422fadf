// Stand-in for the maker's library: a design provider with a limited function stage.
package com.fm.desktop.common.core.interfaces;

import com.fm.core.MainViewPlayerInfo;

public interface INoNetClientsDesignProvider {
    void updatePlayerPositionForLimitedFuncStage(long currentPos, long totalTrackDur);

    void updatePlayerInfoForLimitedFuncStage(MainViewPlayerInfo playerInfo);
}
