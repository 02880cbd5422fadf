// Stand-in for a separate player process (a renderer, not rebuilt): a JDK HttpServer on 127.0.0.1
// that takes a JSON list of commands at /cmdbyserverhandler/, keeps the player's state and answers
// that state as JSON. It plays nothing.
package com.fm.desktop.common.providers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.InterProcessCmdFtResults;
import com.fm.core.PlayerProcessStateDescr;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInPlayerProcess {
    public static final String PATH = "/cmdbyserverhandler/";
    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private String trackIdent = null;
    private boolean playing = false;
    private float volume = 0.0F;
    private long playStartMs = 0L;
    private boolean visible = false;
    private final Map<String, Object> displayInfo = new LinkedHashMap<>();

    private StandInPlayerProcess(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    public static StandInPlayerProcess start(int port) throws IOException {
        StandInPlayerProcess process = new StandInPlayerProcess(port);
        process.server.start();
        return process;
    }

    private void handle(HttpExchange exchange) throws IOException {
        boolean letsDie = false;
        byte[] answer;
        int status = 200;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<InterProcessCmdFtResults> cmds = body.isBlank() ? List.of()
                    : mapper.readValue(body, new TypeReference<List<InterProcessCmdFtResults>>() { });
            synchronized (this) {
                for (InterProcessCmdFtResults cmd : cmds) {
                    letsDie |= apply(cmd);
                }
                answer = mapper.writeValueAsBytes(getState());
            }
        } catch (Exception ex) {
            status = 400;
            answer = mapper.writeValueAsBytes(Map.of("error", String.valueOf(ex.getMessage())));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        if (letsDie) {
            new Thread(() -> server.stop(0)).start();
        }
    }

    /**
     * Returns true for the lets-die command.
     */
    private boolean apply(InterProcessCmdFtResults cmd) {
        Map<String, Object> params = cmd.params;
        switch (String.valueOf(cmd.cmd)) {
            case InterProcessCmdFtResults.PREPARE_NEXT_TRACK_FT_PAUSE:
                trackIdent = String.valueOf(params.get("trackIdent"));
                volume = ((Number) params.get("volume")).floatValue();
                playing = false;
                break;
            case InterProcessCmdFtResults.FADE_IN:
                playStartMs = ((Number) params.get("startTimeMs")).longValue();
                volume = ((Number) params.get("volume")).floatValue();
                playing = trackIdent != null;
                break;
            case InterProcessCmdFtResults.SET_VISIBLE:
                visible = Boolean.TRUE.equals(params.get("visible"));
                break;
            case InterProcessCmdFtResults.DISPLAY_INFO:
                displayInfo.putAll(params);
                break;
            case InterProcessCmdFtResults.LETS_DIE:
                return true;
            default:
                throw new IllegalArgumentException("Unknown command: " + cmd.cmd);
        }
        return false;
    }

    private PlayerProcessStateDescr getState() {
        PlayerProcessStateDescr state = new PlayerProcessStateDescr();
        state.trackIdent = trackIdent;
        state.playing = playing;
        state.volume = volume;
        state.positionMs = playing ? Math.max(0L, System.currentTimeMillis() - playStartMs) : 0L;
        state.visible = visible;
        state.displayInfo = new LinkedHashMap<>(displayInfo);
        return state;
    }
}
