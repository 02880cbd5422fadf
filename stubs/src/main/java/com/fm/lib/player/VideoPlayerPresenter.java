// Stand-in for the maker's library: video is a renderer, so this presenter only shows the mode in
// the video pane it is attached to.
package com.fm.lib.player;

import com.fm.core.ViewContainer;

public class VideoPlayerPresenter {
    private volatile VideoController.VideoMode mode;
    private volatile ViewContainer.ViewGroup viewGroup = null;

    public VideoPlayerPresenter(VideoController.VideoMode mode) {
        this.mode = mode;
    }

    public void attachView(ViewContainer.ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        viewGroup.getVideoPlayerPane().showMode(mode);
    }

    public void detachView() {
        if (viewGroup != null) {
            viewGroup.getVideoPlayerPane().showMode(null);
        }
        viewGroup = null;
    }

    public void changeBackgroundVideoMode(VideoController.VideoMode newMode) {
        mode = newMode;
        if (viewGroup != null) {
            viewGroup.getVideoPlayerPane().showMode(newMode);
        }
    }
}
