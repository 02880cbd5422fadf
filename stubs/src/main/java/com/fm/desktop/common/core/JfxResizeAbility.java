// Stand-in for the maker's library: lets a borderless window be resized by dragging its right and
// bottom edges (within the margin), never below the minimum size.
package com.fm.desktop.common.core;

import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.libcore4all.core.PointFM;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.stage.Window;

public class JfxResizeAbility {
    private final Region region;
    private final PointFM minSize;
    private final double margin;
    private boolean resizeRight = false;
    private boolean resizeBottom = false;
    private boolean resizing = false;
    private final EventHandler<MouseEvent> handler = this::handle;

    public JfxResizeAbility(Region region, PointFM minSize, double margin) {
        this.region = region;
        this.minSize = minSize;
        this.margin = margin;
    }

    public void addResizingAbility() {
        JavaFxUtilsIVWrapper.getInstance().publishInMainThreadAsSafeWithWaiting(() -> region.addEventFilter(MouseEvent.ANY, handler));
    }

    public void removeResizingAbility() {
        JavaFxUtilsIVWrapper.getInstance().publishInMainThreadAsSafeWithWaiting(() -> {
            region.removeEventFilter(MouseEvent.ANY, handler);
            region.setCursor(Cursor.DEFAULT);
        });
    }

    public void startResize() {
    }

    public void actionAfterResizingFinished() {
    }

    private void handle(MouseEvent event) {
        Window window = region.getScene() == null ? null : region.getScene().getWindow();
        if (window == null) {
            return;
        }
        boolean right = window.getWidth() - event.getSceneX() <= margin;
        boolean bottom = window.getHeight() - event.getSceneY() <= margin;
        if (event.getEventType() == MouseEvent.MOUSE_MOVED) {
            region.setCursor(right && bottom ? Cursor.SE_RESIZE : right ? Cursor.E_RESIZE : bottom ? Cursor.S_RESIZE : Cursor.DEFAULT);
        } else if (event.getEventType() == MouseEvent.MOUSE_PRESSED) {
            resizeRight = right;
            resizeBottom = bottom;
        } else if (event.getEventType() == MouseEvent.MOUSE_DRAGGED && (resizeRight || resizeBottom)) {
            if (!resizing) {
                resizing = true;
                startResize();
            }
            // A transparent window changes its native size only when width and height are set together.
            window.setWidth(resizeRight ? Math.max(minSize.getX(), event.getScreenX() - window.getX()) : window.getWidth());
            window.setHeight(resizeBottom ? Math.max(minSize.getY(), event.getScreenY() - window.getY()) : window.getHeight());
            event.consume();
        } else if (event.getEventType() == MouseEvent.MOUSE_RELEASED) {
            resizeRight = false;
            resizeBottom = false;
            if (resizing) {
                resizing = false;
                actionAfterResizingFinished();
            }
        }
    }
}
