// Stand-in for the maker's library: the kinds of queued view updates.
package com.fm.core.enums;

public enum VisualUpdaterEventType {
    mainStageRootPaneController_showVideo,
    mainStageRootPane_removePreloader,
    mainStageRootPane_repaintMe,
    mainStageRootPane_setEnableUpdateDisplayOfMainStageState,
    mainStageRootPane_showDefaultStatePane,
    mainStageRootPane_showEnterKeyPane,
    mainStageRootPane_showLicenseKeyError,
    mainStageRootPane_showOrHideVideoPlayer,
    mainStageRootPane_updateAddressAndPointName,
    mainStageRootPane_updateAlerts,
    mainStageRootPane_updateFormsWhenServicesWasChanged,
    mainStageRootPane_updatePlaceId,
    mainStageRootPane_updatePlayerInfo,
    mainStageRootPane_updatePlayerPosition,
    mainStageRootPane_updateStatuses,
    mainStage_addEventOnFocusedPropertyAsSafe,
    mainStage_iconifiedProperty,
    mainStage_setOnShown,
    manageCollapsedPane_openCollapsedOverViewPane,
    manageCollapsedPane_openManageExpandedPane,
    manageCollapsedPane_showOrHideProgressInfo
}
