// Stand-in for the maker's library: the installed settings file, config/settings.properties, with the
// last submitted licence key and the first port of the separate-process players.
package com.fm.desktop.common.helpers;

import com.fm.lib.app.Provider;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class ConfigHelper {
    private static final String TAG = ConfigHelper.class.getName();
    public static final String LICENSE_KEY = "license_key";
    public static final String FIRST_SP_PLAYER_PORT = "first_sp_player_port";
    public static final int DEFAULT_FIRST_SP_PLAYER_PORT = 10001;
    private static final File settingsFile = new File("config", "settings.properties");

    public static synchronized void prepareInstalledConfig() {
        if (!settingsFile.exists()) {
            Properties defaults = new Properties();
            defaults.setProperty(LICENSE_KEY, "");
            defaults.setProperty(FIRST_SP_PLAYER_PORT, String.valueOf(DEFAULT_FIRST_SP_PLAYER_PORT));
            save(defaults);
        }
    }

    public static String getLicenseKey() {
        return load().getProperty(LICENSE_KEY, "");
    }

    public static synchronized void setLicenseKey(String key) {
        Properties settings = load();
        settings.setProperty(LICENSE_KEY, key);
        save(settings);
    }

    public static int getFirstPlayerPort() {
        return Integer.parseInt(load().getProperty(FIRST_SP_PLAYER_PORT, String.valueOf(DEFAULT_FIRST_SP_PLAYER_PORT)).trim());
    }

    private static synchronized Properties load() {
        Properties settings = new Properties();
        if (settingsFile.exists()) {
            try (FileReader reader = new FileReader(settingsFile)) {
                settings.load(reader);
            } catch (IOException ex) {
                Provider.getAppLogger().logError(TAG, "Can not read " + settingsFile.getAbsolutePath(), ex);
            }
        }
        return settings;
    }

    private static void save(Properties settings) {
        settingsFile.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(settingsFile)) {
            settings.store(writer, "Settings");
        } catch (IOException ex) {
            Provider.getAppLogger().logError(TAG, "Can not write " + settingsFile.getAbsolutePath(), ex);
        }
    }
}
