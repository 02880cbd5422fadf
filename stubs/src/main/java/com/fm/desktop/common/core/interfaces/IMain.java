// Stand-in for the maker's library: what the desktop parts ask of the app's start class.
package com.fm.desktop.common.core.interfaces;

public interface IMain {
    IMainStage getIMainStage();

    IMainStageRootPane getIMainStageRootPane();

    INoNetClientsDesignProvider getINoNetClientsDesignProvider();

    ISimpleDesign1Provider getISimpleDesign1Provider();
}
