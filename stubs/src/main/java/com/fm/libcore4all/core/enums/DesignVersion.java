// Stand-in for the maker's library: the client designs a build can have.
package com.fm.libcore4all.core.enums;

public enum DesignVersion {
    NO_NET_CLIENTS, NET_CLIENTS, SIMPLE_DESIGN_1
}
