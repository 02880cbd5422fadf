// Stand-in for the maker's library: video is a renderer, so this only keeps the mode and the frame.
package com.fm.lib.player;

public class VideoController {
    private static final VideoController instance = new VideoController();
    private volatile VideoMode mode = VideoMode.BACKGROUND;
    private volatile VideoFrame videoFrame = null;

    public enum VideoMode {
        BACKGROUND
    }

    public static VideoController getInstance() {
        return instance;
    }

    public VideoMode getMode() {
        return mode;
    }

    public void setVideoFrame(VideoFrame videoFrame) {
        this.videoFrame = videoFrame;
    }
}
