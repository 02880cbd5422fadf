// Stand-in for the maker's library: loads the app's resources.
package com.fm.desktop.common.helpers;

import javafx.scene.image.Image;

public class ResourceHelper {
    private static final ResourceHelper instance = new ResourceHelper();

    public static ResourceHelper getInstance() {
        return instance;
    }

    public Image getImageFromResourceByName(String name) {
        return new Image(ResourceHelper.class.getResourceAsStream("/" + name));
    }
}
