// Stand-in for the maker's library: the stack of full-window panes; the last child is on top.
package com.fm.desktop.common.controllers.component;

import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.StackPane;

public class RootStackPane extends StackPane {
    public static RootStackPane createInstance() {
        return new RootStackPane();
    }

    /**
     * Puts the pane on top, adding it when it is not a child yet.
     */
    public void setFirstChildPane(Node pane) {
        JavaFxUtilsIVWrapper.getInstance().publishInMainThreadAsSafeWithWaiting(() -> {
            if (getChildren().contains(pane)) {
                pane.toFront();
            } else {
                getChildren().add(pane);
            }
        });
    }

    public Node getActiveFirstPane() {
        List<Node> children = getChildren();
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    public void removeAnyChild(Node pane) {
        JavaFxUtilsIVWrapper.getInstance().publishInMainThreadAsSafeWithWaiting(() -> getChildren().remove(pane));
    }
}
