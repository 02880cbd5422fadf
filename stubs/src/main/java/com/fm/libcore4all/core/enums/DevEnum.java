// Stand-in for the maker's library: markers for code left in for development.
package com.fm.libcore4all.core.enums;

public enum DevEnum {
    NEED_TO_REMOVE_BEFORE_COMMIT;

    public String getName() {
        return "DevEnum." + name();
    }
}
