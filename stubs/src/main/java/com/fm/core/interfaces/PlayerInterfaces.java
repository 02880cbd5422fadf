// Stand-in for the maker's library: the player types.
package com.fm.core.interfaces;

public interface PlayerInterfaces {
    interface Player {
    }
}
