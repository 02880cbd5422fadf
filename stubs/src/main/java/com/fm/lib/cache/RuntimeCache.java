// Stand-in for the maker's library: the profile the API server sends; video is off until a profile
// says otherwise.
package com.fm.lib.cache;

public class RuntimeCache {
    private static final RuntimeCache instance = new RuntimeCache();
    private final Profile profile = new Profile();

    public static RuntimeCache getInstance() {
        return instance;
    }

    public Profile getProfile() {
        return profile;
    }

    public static class Profile {
        private final Services services = new Services();

        public Services getServices() {
            return services;
        }
    }

    public static class Services {
        private volatile boolean video = false;

        public boolean videoEnabled() {
            return video;
        }

        public void setVideoEnabled(boolean video) {
            this.video = video;
        }
    }
}
