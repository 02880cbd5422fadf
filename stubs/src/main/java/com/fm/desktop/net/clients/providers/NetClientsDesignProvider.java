// Stand-in for the maker's library: the net clients design's provider (this build's design; it has
// no limited function stage).
package com.fm.desktop.net.clients.providers;

import com.fm.desktop.common.core.interfaces.INetClientsDesignProvider;

public class NetClientsDesignProvider implements INetClientsDesignProvider {
}
