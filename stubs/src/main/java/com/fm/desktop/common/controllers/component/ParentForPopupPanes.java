// Stand-in for the maker's library: the parent that popup panes are shown in.
package com.fm.desktop.common.controllers.component;

import javafx.scene.layout.AnchorPane;

public class ParentForPopupPanes extends AnchorPane {
}
