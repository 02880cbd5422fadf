// Stand-in for the maker's library: the licence key pane of simple design 1.
package com.fm.desktop.simple.design1.component.controllers.component;

import com.fm.desktop.nonet.clients.controllers.component.EnterKeyPane2024;
import com.fm.libcore4all.core.ThreadType;

public class EnterKeyPane2024Sd1 extends EnterKeyPane2024 {
    public static EnterKeyPane2024Sd1 createInstance() throws Throwable {
        ThreadType.checkNoVisualThread();
        EnterKeyPane2024Sd1 pane = new EnterKeyPane2024Sd1();
        pane.init();
        return pane;
    }
}
