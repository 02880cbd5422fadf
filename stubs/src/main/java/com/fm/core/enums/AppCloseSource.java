// Stand-in for the maker's library: who asked the app to close.
package com.fm.core.enums;

public enum AppCloseSource {
    main_stop
}
