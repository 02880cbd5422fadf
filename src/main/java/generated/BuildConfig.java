package generated;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final int VERSION_CODE = 335;
    public static final int DESIGN_VERSION_ID = 2;
    public static final String INNER_COUNTRY_CODE = "1";
    public static final String VERSION_NAME = "3.1.2001.335";
    public static final String WWW_VERSION_NAME = "2.5.66";
    public static final boolean DEBUG = false;
    public static final String LOCALE = "ru";
    public static final boolean IS_SERVICE = false;
    public static final boolean IS_AUTH_BY_PHONE_ENABLED = true;
    public static final boolean NEED_JUST_ONE_LANGUAGE = true;
    public static final boolean ENABLE_USER_HANDLE_UPDATE = true;
    public static final boolean ENABLE_SILENT_UPDATE = false;
    public static final boolean ENABLE_CRUSH_FOR_DEBUG = false;
    public static final int AUDIO_PLAYER_TYPE_IN_WIN = 0;
    public static final int VIDEO_PLAYER_TYPE_IN_WIN = 1;
    public static final int AUDIO_PLAYER_TYPE_IN_LINUX = 0;
    public static final int VIDEO_PLAYER_TYPE_IN_LINUX = 1;
    public static final boolean ENABLE_WEB_SOCKETS_BY_DEFAULT = false;
    public static final String VLC_VERSION = "vlc-3.0.20-win32";
    public static final boolean NEED_TO_BUILD_TO_JDK17 = true;
    public static final boolean ENABLE_VIDEO_CONTENT = true;
    public static final String ONBOARD_PHONE_TO_BUY_BOX = "+0 000 000-00-00";
    public static final boolean SHOW_APP_SETTINGS_IN_SIMPLE_DESIGN_1 = false;
    public static final boolean NEED_GUI = true;
    public static final String BUILD_VARIANT_FOR_DEVELOPERS = "SonoraRu";
    public static final String APPLICATION_ID = "ru.sonora.app";
    public static final String BRAND_NAME = "Sonora";
    public static final String RELEASE_GROUP = "sonora";
    public static final String HOST = "api.sonora.example";
    public static final String CABINET_HOST = "sonora.example/login";
    public static final String SUPPORT_PHONE = "8 800 000-00-00, +7(000)000-00-00";
    public static final String SUPPORT_EMAIL = "support@sonora.example";
    public static final String SUPPORT_TELEGRAM = "https://t.me/sonora_support_bot";
    public static final String UPDATE_OBJECT_IDENT = "win3";
}
