// Stand-in for the maker's library: where a playback quality limit came from.
package com.fm.core.enums;

public enum PlaybackLimitSource {
    SECOND_SCREEN
}
