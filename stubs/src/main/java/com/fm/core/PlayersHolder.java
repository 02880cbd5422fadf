// Stand-in for the maker's library: the separate-process players and the command exchange with them.
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayersHolder {
    private static final String TAG = PlayersHolder.class.getName();
    private static final PlayersHolder instance = new PlayersHolder();
    private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(2)).build();
    /**
     * The audio player first, then the video player.
     */
    private final List<PlayerProcessState> players = new CopyOnWriteArrayList<>();

    public static PlayersHolder getInstance() {
        return instance;
    }

    public List<PlayerProcessState> getPlayers() {
        return players;
    }

    /**
     * Posts the commands and reads the player's answer; with updateState the answer is also kept
     * as the player's state. Returns null and logs the error when the player does not answer or
     * refuses the commands.
     */
    public PlayerProcessStateDescr executeCommandsByPlayerAsSafe(IAppLogger appLogger, ObjectMapper mapper,
                                                                 PlayerProcessState player,
                                                                 List<InterProcessCmdFtResults> cmds,
                                                                 long callerThreadId, boolean updateState) {
        String url = player.getPlayerProcessStateDescr().getPlayerProcessOptions().getFullUrlToPostCmdsByServer();
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(5))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(mapper.writeValueAsString(cmds)))
                    .build();
            HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
            String body = response.body();
            if (response.statusCode() / 100 != 2) {
                player.setInited(false);
                appLogger.logError(TAG, "The player at " + url + " refused the commands: " + response.statusCode() + " " + body, null);
                return null;
            }
            PlayerProcessStateDescr answer = mapper.readValue(body, PlayerProcessStateDescr.class);
            if (updateState) {
                mapper.readerForUpdating(player.getPlayerProcessStateDescr()).readValue(body);
            }
            player.setInited(true);
            return answer;
        } catch (Throwable ex) {
            player.setInited(false);
            appLogger.logError(TAG, "No answer by the player at " + url + " (caller thread " + callerThreadId + ")", ex);
            return null;
        }
    }

    public boolean isPresentSuccessInitedActivePlayers(boolean audio) {
        int index = audio ? 0 : 1;
        return players.size() > index && players.get(index).isInited();
    }
}
