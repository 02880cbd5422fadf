// Stand-in for the maker's library: video is a renderer, so this pane only shows the video mode.
package com.fm.desktop.common.controllers.component;

import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.lib.player.VideoController;

import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;

public class VideoPlayerPane2023 extends StackPane {
    private final Label modeLabel = new Label();

    public VideoPlayerPane2023() {
        getChildren().add(modeLabel);
    }

    /**
     * null clears the pane.
     */
    public void showMode(VideoController.VideoMode mode) {
        JavaFxUtilsIVWrapper.getInstance().publishInMainThreadAsSafeWithWaiting(() ->
                modeLabel.setText(mode == null ? "" : "Video: " + mode));
    }

    public String getShownText() {
        return modeLabel.getText();
    }
}
