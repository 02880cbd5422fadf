// Stand-in for the maker's library: keeps the build settings that Main passes at start.
package com.fm.core;

import com.fm.libcore4all.core.enums.DesignVersion;

public class BuildConfigHelper {
    private static volatile BuildConfigHelper instance = null;

    private final Object[] values;
    private static final String[] NAMES = {"is_service", "version_code", "app_bundle_id", "app_version",
            "app_version_for_rest", "app_version_code", "brand_name", "co_first_name", "locale", "net_client",
            "api_host", "auth_login_url", "phone_support", "email_support", "support_bot_telegram_link",
            "is_dev_environment", "is_compressed_dc", "is_compressed_signatures_dir", "debug_enabled",
            "need_restore_main_window_position_and_size", "need_check_signature", "need_rmb_use_headers",
            "is_use_java_1_4_fix", "postlogfile_server_folder", "vlc_dist_folder", "need_player_count",
            "use_db_for_local_tracks", "use_native_vlc_library", "use_embedded_web_server",
            "use_instance_per_user", "onboard_phone_to_buy_box", "supports_tray_icon", "need_gui"};

    private BuildConfigHelper(Object[] values) {
        this.values = values;
    }

    public static void initInstance(boolean isService, int versionCode, String appBundleId, String appVersion,
                                    String appVersionForRest, String appVersionCode, String brandName,
                                    String coFirstName, String locale, boolean netClient, String apiHost,
                                    String authLoginUrl, String phoneSupport, String emailSupport,
                                    String supportBotTelegramLink, boolean isDevEnvironment, boolean isCompressedDc,
                                    int isCompressedSignaturesDir, int debugEnabled,
                                    int needRestoreMainWindowPositionAndSize, int needCheckSignature,
                                    boolean needRmbUseHeaders, boolean isUseJava14Fix, String postlogfileServerFolder,
                                    String vlcDistFolder, int needPlayerCount, boolean useDbForLocalTracks,
                                    boolean useNativeVlcLibrary, boolean useEmbeddedWebServer,
                                    boolean useInstancePerUser, String onboardPhoneToBuyBox,
                                    boolean supportsTrayIcon, boolean needGui) {
        instance = new BuildConfigHelper(new Object[]{isService, versionCode, appBundleId, appVersion,
                appVersionForRest, appVersionCode, brandName, coFirstName, locale, netClient, apiHost, authLoginUrl,
                phoneSupport, emailSupport, supportBotTelegramLink, isDevEnvironment, isCompressedDc,
                isCompressedSignaturesDir, debugEnabled, needRestoreMainWindowPositionAndSize, needCheckSignature,
                needRmbUseHeaders, isUseJava14Fix, postlogfileServerFolder, vlcDistFolder, needPlayerCount,
                useDbForLocalTracks, useNativeVlcLibrary, useEmbeddedWebServer, useInstancePerUser,
                onboardPhoneToBuyBox, supportsTrayIcon, needGui});
    }

    public static BuildConfigHelper getInstance() {
        return instance;
    }

    public boolean isService() {
        return (Boolean) values[0];
    }

    public String getBrandName() {
        return (String) values[6];
    }

    public DesignVersion getDesignVersion() {
        return (Boolean) values[9] ? DesignVersion.NET_CLIENTS : DesignVersion.NO_NET_CLIENTS;
    }

    public String getApiHost() {
        return (String) values[10];
    }

    public String getPhoneSupport() {
        return (String) values[12];
    }

    public String getEmailSupport() {
        return (String) values[13];
    }

    public String getSupportBotTelegramLink() {
        return (String) values[14];
    }

    public int getNeedPlayerCount() {
        return (Integer) values[25];
    }

    public boolean isSupportsTrayIcon() {
        return (Boolean) values[31];
    }

    public boolean isNeedGui() {
        return (Boolean) values[32];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BuildConfigHelper:");
        for (int i = 0; i < NAMES.length; i++) {
            sb.append("\n ").append(NAMES[i]).append(" = ").append(values[i]);
        }
        return sb.toString();
    }
}
