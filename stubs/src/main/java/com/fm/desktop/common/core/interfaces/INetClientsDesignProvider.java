// Stand-in for the maker's library: the net clients design's provider.
package com.fm.desktop.common.core.interfaces;

public interface INetClientsDesignProvider {
}
