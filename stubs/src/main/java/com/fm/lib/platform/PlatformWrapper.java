// Stand-in for the maker's library: what the platform offers the app.
package com.fm.lib.platform;

import com.fm.core.PlayersHolder;
import com.fm.core.interfaces.ISPPlayerProvider;
import com.fm.core.interfaces.PlayerInterfaces;
import com.fm.desktop.common.providers.SPPlayerProvider;
import com.fm.desktop.common.wrappers.player.VLCAudioPlayerSP;

public class PlatformWrapper {
    private final SystemTools system = new SystemTools();
    private final PlayerFactory playerFactory = new PlayerFactory();

    public SystemTools getSystem() {
        return system;
    }

    public PlayerFactory getPlayerFactory() {
        return playerFactory;
    }

    public ISPPlayerProvider getISPPlayerProvider() {
        return SPPlayerProvider.getInstance();
    }

    public static class SystemTools {
        public StringBuilder collectMachineInfo() {
            Runtime runtime = Runtime.getRuntime();
            StringBuilder sb = new StringBuilder("Machine info:");
            sb.append("\n os = ").append(System.getProperty("os.name")).append(' ')
                    .append(System.getProperty("os.version")).append(' ').append(System.getProperty("os.arch"));
            sb.append("\n java = ").append(System.getProperty("java.version")).append(' ')
                    .append(System.getProperty("java.vendor"));
            sb.append("\n cpu count = ").append(runtime.availableProcessors());
            sb.append("\n memory: max = ").append(runtime.maxMemory() / (1024 * 1024)).append(" MB, total = ")
                    .append(runtime.totalMemory() / (1024 * 1024)).append(" MB, free = ")
                    .append(runtime.freeMemory() / (1024 * 1024)).append(" MB");
            sb.append("\n user = ").append(System.getProperty("user.name"));
            return sb;
        }
    }

    public static class PlayerFactory {
        /**
         * The audio player is the first separate-process player.
         */
        public PlayerInterfaces.Player createAudioPlayer() {
            return PlayersHolder.getInstance().getPlayers().isEmpty() ? null
                    : new VLCAudioPlayerSP(PlayersHolder.getInstance().getPlayers().get(0));
        }
    }
}
