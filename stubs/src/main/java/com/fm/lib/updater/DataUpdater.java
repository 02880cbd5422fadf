// Stand-in for the maker's library: applies data changes that come from the server or a second screen.
package com.fm.lib.updater;

import com.fm.core.enums.ContentQualityEnum;
import com.fm.core.enums.PlaybackLimitSource;
import com.fm.lib.app.Provider;

public class DataUpdater {
    private static final String TAG = DataUpdater.class.getName();

    public static void updateQualityBySSOrServerAsSafe(ContentQualityEnum quality, PlaybackLimitSource source) {
        try {
            Provider.getAppWrapper().getPlayer().setContentQuality(quality, source);
            Provider.getAppLogger().logError(TAG, "Content quality changed to " + quality + " by " + source, null);
        } catch (Throwable ex) {
            Provider.getAppLogger().logError(TAG, "", ex);
        }
    }
}
