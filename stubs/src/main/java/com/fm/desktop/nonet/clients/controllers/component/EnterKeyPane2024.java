// Stand-in for the maker's library: the licence key pane of the no net clients design.
package com.fm.desktop.nonet.clients.controllers.component;

import com.fm.desktop.net.clients.controllers.component.EnterKeyPane;
import com.fm.libcore4all.core.ThreadType;

public class EnterKeyPane2024 extends EnterKeyPane {
    public static EnterKeyPane2024 createInstance() throws Throwable {
        ThreadType.checkNoVisualThread();
        EnterKeyPane2024 pane = new EnterKeyPane2024();
        pane.init();
        return pane;
    }
}
