// Stand-in for the maker's library: the panes a 2024 design navigates between.
package com.fm.desktop.common.core.enums;

public enum NavigationPaneType {
    MAIN, PLAYLISTS
}
