// Stand-in for the maker's library: how a player gets a track.
package com.fm.core.enums;

public enum StreamType {
    HTTP
}
