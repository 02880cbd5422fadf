// Stand-in for the maker's library: collects the style sheets and builds scenes with them.
package com.fm.desktop.common.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.Parent;
import javafx.scene.Scene;

public class StyleController {
    private static final StyleController instance = new StyleController();
    private final List<String> styleSheets = new CopyOnWriteArrayList<>();

    public static StyleController getInstance() {
        return instance;
    }

    /**
     * Takes a resource path; a sheet already collected is not added again.
     */
    public void addNewStyleClass(String resourcePath) {
        String url = StyleController.class.getResource(resourcePath).toExternalForm();
        if (!styleSheets.contains(url)) {
            styleSheets.add(url);
        }
    }

    public Scene createNewScene(Parent root) {
        Scene scene = new Scene(root);
        scene.getStylesheets().addAll(styleSheets);
        return scene;
    }
}
