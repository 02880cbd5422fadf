// Stand-in for the maker's library: the looks of the round information button.
package com.fm.desktop.common.core.enums;

public enum CircleButtonType {
    ATTENTION
}
