// Stand-in for the maker's library: the pane shown while the app loads.
package com.fm.desktop.common.controllers.component;

import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.StackPane;

public class CommonPreloaderPane extends StackPane {
    public static CommonPreloaderPane createInstance() {
        CommonPreloaderPane pane = new CommonPreloaderPane();
        pane.getChildren().add(new ProgressIndicator());
        return pane;
    }
}
