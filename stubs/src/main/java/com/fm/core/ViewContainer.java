// Stand-in for the maker's library: views that a video presenter draws into.
package com.fm.core;

import com.fm.desktop.common.controllers.component.VideoPlayerPane2023;

public class ViewContainer {
    public static class ViewGroup {
        private final VideoPlayerPane2023 videoPlayerPane;

        public ViewGroup(VideoPlayerPane2023 videoPlayerPane) {
            this.videoPlayerPane = videoPlayerPane;
        }

        public VideoPlayerPane2023 getVideoPlayerPane() {
            return videoPlayerPane;
        }
    }
}
