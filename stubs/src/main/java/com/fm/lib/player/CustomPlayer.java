// Stand-in for the maker's library: the app's player as the views see it.
package com.fm.lib.player;

import com.fm.core.TotalMainQTrack;
import com.fm.core.enums.ContentQualityEnum;
import com.fm.core.enums.PlaybackLimitSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomPlayer {
    private final List<TotalMainQTrack> queue = new CopyOnWriteArrayList<>();
    private final List<TotalMainQTrack> announces = new CopyOnWriteArrayList<>();
    private final List<TotalMainQTrack> history = new CopyOnWriteArrayList<>();
    private volatile int volume = 100;
    private volatile boolean launchAllowed = true;
    private volatile ContentQualityEnum contentQuality = ContentQualityEnum.NORMAL;
    private volatile PlaybackLimitSource contentQualitySource = null;

    public List<TotalMainQTrack> getQueue() {
        return queue;
    }

    public List<TotalMainQTrack> getAnnounces() {
        return announces;
    }

    public List<TotalMainQTrack> getHistory() {
        return history;
    }

    /**
     * A copy of the first track in the queue, or null when the queue is empty.
     */
    public TotalMainQTrack getNextTrackCloned() {
        return queue.isEmpty() ? null : queue.get(0).clone();
    }

    public int getVolume() {
        return volume;
    }

    public void setLaunchAllowed(boolean launchAllowed) {
        this.launchAllowed = launchAllowed;
    }

    public void setContentQuality(ContentQualityEnum quality, PlaybackLimitSource source) {
        this.contentQuality = quality;
        this.contentQualitySource = source;
    }
}
