// Stand-in for the maker's library: the player screen of simple design 1.
package com.fm.desktop.simple.design1.component.controllers.component;

import com.fm.desktop.nonet.clients.controllers.component.DefaultStatePane2024;
import com.fm.libcore4all.core.ThreadType;

public class DefaultStatePane2024Sd1 extends DefaultStatePane2024 {
    public static DefaultStatePane2024Sd1 createInstance() throws Throwable {
        ThreadType.checkNoVisualThread();
        DefaultStatePane2024Sd1 pane = new DefaultStatePane2024Sd1();
        pane.init();
        return pane;
    }
}
