// Stand-in for the maker's library: the session a licence server grants.
package com.fm.lib.api.model;

public class PrivateSession {
    public String key;

    public PrivateSession(String key) {
        this.key = key;
    }
}
