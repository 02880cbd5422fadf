// Stand-in for the maker's library: the information pane of the 2024 designs.
package com.fm.desktop.nonet.clients.controllers.component;

import com.fm.desktop.net.clients.controllers.component.InformationPane;

public class InformationPane2024 extends InformationPane {
    private static volatile InformationPane2024 instance = null;

    public static synchronized InformationPane2024 getInstance() {
        if (instance == null) {
            instance = new InformationPane2024();
        }
        return instance;
    }
}
