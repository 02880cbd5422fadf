// Stand-in for the maker's library: the main window.
package com.fm.desktop.common.core.interfaces;

public interface IMainStage {
    IMainStageRootPane getMainStageRootPane();

    boolean isShowing();

    boolean isIconified();
}
