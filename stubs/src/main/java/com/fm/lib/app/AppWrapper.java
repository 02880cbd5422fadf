// Stand-in for the maker's library: the app's shared parts.
package com.fm.lib.app;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.jdbc.DbApi;
import com.fm.lib.api.model.PrivateSession;
import com.fm.lib.player.CustomPlayer;
import com.fm.lib.service.VisualUpdaterProvider;

public class AppWrapper {
    private final MainViewPresenter mainPresenter = new MainViewPresenter();
    private final CustomPlayer player = new CustomPlayer();
    private final ObjectMapper jacksonMapper = new ObjectMapper();
    private final VisualUpdaterProvider visualUpdaterProvider = new VisualUpdaterProvider();
    private final DbApi dbApi = new DbApi();
    private volatile PrivateSession privateSession = null;

    public MainViewPresenter getMainPresenter() {
        return mainPresenter;
    }

    public CustomPlayer getPlayer() {
        return player;
    }

    public ObjectMapper getJacksonMapper() {
        return jacksonMapper;
    }

    public VisualUpdaterProvider getVisualUpdaterProvider() {
        return visualUpdaterProvider;
    }

    public DbApi getDbApi() {
        return dbApi;
    }

    /**
     * Set only once the licence server accepts a key.
     */
    public PrivateSession getPrivateSession() {
        return privateSession;
    }

    public void setPrivateSession(PrivateSession privateSession) {
        this.privateSession = privateSession;
    }
}
