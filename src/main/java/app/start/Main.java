/*
 * Starts the desktop player process. main takes a JUnique lock so that only one process with
 * APP_ID runs. loadMeAsSafe then parses the arguments, sets the build config, decides whether to
 * show a GUI, starts the JavaFX thread, brings up the wrappers, logging and platform tools, and
 * finally builds either a headless EmptyMainViewImpl or a VisualApp. The order matters, because
 * later steps read the BuildConfigHelper, ArgsHelper and Provider state that earlier steps set.
 * Other code reaches the static mainInstance, and through it the design providers and the primary
 * stage, via the IMain getters.
 */
package app.start;

import app.any_test.AnyTests1;
import app.controllers.EmptyMainViewImpl;
import app.controllers.VisualApp;
import app.core.DesignProvidersHolder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.BuildConfigHelper;
import com.fm.core.InterProcessCmdFtResults;
import com.fm.core.InterProcessCmdFtResultsFactory;
import com.fm.core.PlayerProcessOptions;
import com.fm.core.PlayerProcessState;
import com.fm.core.PlayerProcessStateDescr;
import com.fm.core.PlayersHolder;
import com.fm.core.PrepareParams;
import com.fm.core.enums.AppCloseSource;
import com.fm.core.enums.StreamType;
import com.fm.desktop.common.core.AVLogSingleton;
import com.fm.desktop.common.core.interfaces.IMain;
import com.fm.desktop.common.core.interfaces.IMainStage;
import com.fm.desktop.common.core.interfaces.IMainStageRootPane;
import com.fm.desktop.common.core.interfaces.INetClientsDesignProvider;
import com.fm.desktop.common.core.interfaces.INoNetClientsDesignProvider;
import com.fm.desktop.common.core.interfaces.ISimpleDesign1Provider;
import com.fm.desktop.common.core.interfaces.PlatformTools;
import com.fm.desktop.common.core.utils.JavaFxUtilsIVWrapper;
import com.fm.desktop.common.helpers.ArgsHelper;
import com.fm.desktop.common.helpers.ConfigHelper;
import com.fm.desktop.common.helpers.ProcessParamsHelper;
import com.fm.desktop.common.helpers.RestartHelper;
import com.fm.desktop.common.helpers.TrayHelper;
import com.fm.desktop.common.providers.DesktopProvider;
import com.fm.desktop.common.tools.PlatformProvider;
import com.fm.lib.app.AppManager;
import com.fm.lib.app.AppWrapper;
import com.fm.lib.app.Provider;
import com.fm.lib.platform.PlatformWrapper;
import com.fm.libcore4all.core.AppLoggerSystemOut;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.CrashInfo;
import com.fm.libcore4all.utils.FilesUtilsAll;
import com.fm.libcore4all.utils.OSValidator;
import com.fm.libcore4all.utils.ThreadUtils;
import com.fm.libcore4all.utils.asynctask.AsyncRXTask;

import it.sauronsoftware.junique.AlreadyLockedException;
import it.sauronsoftware.junique.JUnique;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Main implements IMain {
    private static final String TAG = Main.class.getName();

    private static final String APP_ID = "AcmeMusicApp"; //App id for JUnique. Unique app id.
    /**
     * Created when the class is initialised, before main runs, so AV log setup at the start of
     * loadMeAsSafe can write to stdout before the app loggers exist.
     */
    private static final IAppLogger mainDebugLogger = createMainDebugAppLogger();

    /**
     * Static, so its value is shared by every Main; isDevMode returns it.
     */
    public static boolean devMode = false;

    /**
     * Assigned once in loadMeAsSafe. The three provider getters dereference it, so calling them
     * before that assignment throws a NullPointerException.
     */
    protected volatile DesignProvidersHolder designProvidersHolder = null;

    /**
     * Only one of emptyMainView and visualApp is ever set, chosen by showGui. The stage getters
     * rely on visualApp being null to return null in headless mode.
     */
    private volatile EmptyMainViewImpl emptyMainView = null;
    private volatile VisualApp visualApp = null;

    /**
     * Set by main just before loadMeAsSafe. A process that finds the lock already held exits, so
     * in that process it stays null.
     */
    private static volatile Main mainInstance = null;

    public static Main getMainInstance() {
        return mainInstance;
    }

    //Entry point 2.
    public void loadMeAsSafe(String[] args) {
        try {
            // The AV log is prepared first, so argument logging and the startup failure handler
            // both have somewhere to write.
            AVLogSingleton.initAVLogFileAndSetRights(mainDebugLogger);

            // Arguments must be parsed before debugLogParams and isNeedToShowGui, which both read
            // them from ArgsHelper.
            getArgsHelper().parseArgs(args);
            debugLogParams();

            // Must run before isNeedToShowGui, which reads isService and isNeedGui, and before
            // DesignProvidersHolder reads the design version.
            initBuildConfigHelper();

            //-----------------------------------------------
            boolean showGui = isNeedToShowGui();
            System.out.println("after initBuildConfigHelper: showGui = " + showGui);
            // The wrapper is initialised with the GUI flag before the next line fetches its
            // instance.
            JavaFxUtilsIVWrapper.initMe(showGui);

            getJavaFxUtilsIV().correctJavaLibPathWhenStartingAsSafe(mainDebugLogger, showGui);

            //JavaFX-related
            initJavaFxVisualThread(showGui);
            //-----------------------------------------------

            initWrappersConfigAndLogs(showGui);

            // These run after initWrappersConfigAndLogs has set up DesktopProvider, AppManager and
            // the loggers.
            ProcessParamsHelper.processCrashParams();
            ProcessParamsHelper.processCacheDirParam();

            // Platform tools are initialised before their proxy configuration is applied.
            PlatformProvider.getPlatformTools().init();
            PlatformProvider.getPlatformTools().proxyAutoConfig();

            // A normal launch is marked as not being a service, even when showGui is false.
            TrayHelper.setIsService(false);
            // Built only after the build config exists, because the holder chooses its provider
            // from the configured design version.
            designProvidersHolder = new DesignProvidersHolder(showGui);


            if(!showGui) {
                // Set before the empty view is created, so AWT code that initialises afterwards
                // runs in headless mode.
                System.setProperty("java.awt.headless", "true");

                emptyMainView = new EmptyMainViewImpl();
                emptyMainView.init();
            } else {
                visualApp = new VisualApp();
                visualApp.start();
            }

        } catch(Throwable e) {
            // A startup failure is printed and added to the AV log, then the process ends with
            // status 1, so it does not keep the single-instance lock half-initialised.
            e.printStackTrace();
            String err = getConvertUtils().convertThrowableToString(e);
            getAVLogSingleton().addToAVLog("launch(args) caused exception: " + err);
            System.exit(1);
        }

        //Keeps the main thread alive.
        boolean exit = false;
        // After a successful start this method never returns; it sleeps in 1000 ms steps until the
        // process is ended from outside this loop.
        while(!exit) {
            getThreadUtils().safeSleep(1000);
        }
    }

    protected BuildConfigHelper getBuildConfigHelper() {
        return BuildConfigHelper.getInstance();
    }

    /**
     * Starts from the command-line flag, and later steps can only turn it off. For example, a GUI
     * flag of true in a service build gives false.
     */
    protected boolean isNeedToShowGui() {
        boolean showGui = getArgsHelper().isShowGui();

        if(getBuildConfigHelper().isService())
            showGui = false; //For services we must never show GUI.

        if(!getBuildConfigHelper().isNeedGui())
            //Also no GUI when the build config does not need it.
            showGui = false;

        return showGui;
    }

    /**
     * Debug routine run on a background task. It builds a pause-preparation command and a fade-in
     * due 1000 ms from now that lasts 3000 ms. It points a PlayerProcessState at a client web
     * server on localhost:10001, sends both commands through PlayersHolder and prints the returned
     * state. It uses Provider's logger and app wrapper, so it needs initWrappersConfigAndLogs to
     * have run.
     */
    protected void someTests1() {
        AsyncRXTask.doInBackgroundHardAsSafe(() -> {
            List<InterProcessCmdFtResults> cmds = new ArrayList<>();

            InterProcessCmdFtResults prepareFtPauseCmd = InterProcessCmdFtResultsFactory.getInstance()
                    .createPrepareNextTrackFtPauseCommand(new PrepareParams(), 0.0F, false, StreamType.HTTP, "8888");
            cmds.add(prepareFtPauseCmd);

            InterProcessCmdFtResults fadeInCmd = InterProcessCmdFtResultsFactory.getInstance()
                    .createFadeInCommand(getAppLogger(), System.currentTimeMillis() + 1000L, 3000L, 0.0F);
            cmds.add(fadeInCmd);

            PlayerProcessState player = new PlayerProcessState();
            PlayerProcessOptions playerProcessOptions = new PlayerProcessOptions();
            playerProcessOptions.setHostForClientWebServer("localhost");
            playerProcessOptions.setPortForClientWebServer(10001);
            playerProcessOptions.setRendererPathForCmdByServerHandler("/cmdbyserverhandler/");
            player.getPlayerProcessStateDescr().setPlayerProcessOptions(playerProcessOptions);
            player.getPlayerProcessStateDescr().getPlayerProcessOptions().getFullUrlToPostCmdsByServer();

            PlayerProcessStateDescr answer = PlayersHolder.getInstance()
                    .executeCommandsByPlayerAsSafe(getAppLogger(), Provider.getAppWrapper().getJacksonMapper(), player,
                            cmds, Provider.getAppWrapper().getVisualUpdaterProvider().getThreadId(), true);
            System.out.println("answerBySPPlayer = " + answer);
        });
    }

    protected void initJavaFxVisualThread(final boolean showGui) {
        // The JavaFX thread is started with the GUI flag, and startup then pauses 500 ms before
        // the next step.
        JavaFxUtilsIVWrapper.getInstance().initJavaFxThread(showGui);
        ThreadUtils.getInstance().safeSleep(500);
    }

    protected ArgsHelper getArgsHelper() {
        return ArgsHelper.getInstance();
    }

    //Entry point 1.
    public static void main(String[] args) {
        // The lock check comes before any initialisation, so a second launch exits with status 0
        // without touching logs or config.
        boolean alreadyRunning = isAlreadyRunning();
        if(!alreadyRunning) {
            //Entry point 2.
            mainInstance = new Main();
            mainInstance.loadMeAsSafe(args);
        } else {
            System.out.println("Exit from the program, because different instance is running already.");
            System.exit(0);
        }
    }

    protected static AVLogSingleton getAVLogSingleton() {
        return AVLogSingleton.getInstance();
    }

    public static void start(String[] args) {
        // Delegates to main, so the same single-instance check applies.
        main(args);
    }

    //When stop(args) called we must close program and release all resources.
    public static void stop(String[] args) {
        // The args are not used; closing goes through AppManager with main_stop as the source.
        AppManager.getInstance().closeApplicationWithState2(AppCloseSource.main_stop, 100);
    }

    protected void initBuildConfigHelper() {
        // Fills the global BuildConfigHelper with the fixed settings of this build. Everything
        // after it in loadMeAsSafe reads these settings, so it is called early and once.
        BuildConfigHelper.initInstance(
                false, 335,

                //app_bundle_id
                "ru.acme.app",

                //app_version
                "3.1.2001.335",

                //app_version_for_rest
                "",

                //app_version_code
                "2.5.66",

                "Acme",
                "acme",   //co_first_name
                "ru", //locale: Russian
                true, //Net client

                //api host
                "api.acme.example",

                //auth login url
                "acme.example/login",

                //phone_support
                "8 800 000-00-00, +7(000)000-00-00",

                "support@acme.example",

                //support_bot_telegram_link
                "https://t.me/acme_support_bot",

                //is_dev_environment
                false,

                //is_compressed_dc
                false,

                //is_compressed_signatures_dir
                0,

                1, //debug_enabled

                0,  //need_restore_main_window_position_and_size

                //need_check_signature
                1,

                //need_rmb_use_headers
                true,

                //is_use_java_1_4_fix
                false,

                //postlogfile_server_folder
                "win3",

                //vlc_dist_folder
                "vlc-3.0.20-win32",

                //need_player_count
                2,

                //use_db_for_local_tracks
                false,

                //use_native_vlc_library
                true,

                //use_embedded_web_server
                true,

                //use_instance_per_user
                true,

                "+0 000 000-00-00",

                //supportsTrayIcon
                false,

                true);
    }

    //Uses wrappers.
    protected void initWrappersConfigAndLogs(boolean showGui) {
        //------------------Start init wrappers an logging systems------------------------------
        DesktopProvider.init(this);

        // The platform wrapper is created according to showGui.
        PlatformWrapper plWrapper = PlatformProvider.initPlatformWrapper(showGui);
        AppWrapper appWrapper = new AppWrapper();

        try {
            // A failure here is written to stderr, the AV log and the app logger but is not
            // rethrown, so startup continues.
            AppManager.getInstance().init(plWrapper, appWrapper);
        } catch (Throwable ex) {
            ex.printStackTrace();
            String err = ConvertUtils.getInstance().convertThrowableToString(ex);
            AVLogSingleton.getInstance().addToAVLog(err);
            getAppLogger().logError(TAG, err, null);
        }

        ConfigHelper.prepareInstalledConfig();

        // Loggers are started only after AppManager is set up and the installed config is
        // prepared.
        getAppLogger().startLoggers();

        // The full build config text is logged once at startup through the error channel.
        String message = BuildConfigHelper.getInstance().toString();
        Provider.getAppLogger().logError(TAG, message, null);
        //--------------------------------------------------
        //end init wrappers an logging systems
    }

    protected static IAppLogger getAppLogger() {
        return Provider.getAppLogger();
    }

    protected ObjectMapper getObjectMapper() {
        return Provider.getAppWrapper().getJacksonMapper();
    }

    protected OSValidator getOSValidator() {
        return OSValidator.getInstance();
    }

    protected ThreadUtils getThreadUtils() {
        return ThreadUtils.getInstance();
    }

    protected JavaFxUtilsIVWrapper getJavaFxUtilsIV() {
        return JavaFxUtilsIVWrapper.getInstance();
    }

    /**
     * Returns true only when JUnique reports the lock as already held. When the lock is acquired
     * it stays with this process, so later launches see it as held.
     */
    private static boolean isAlreadyRunning() {
        boolean running = false;
        try {
            //Only one instance may hold the JUnique lock.
            JUnique.acquireLock(APP_ID);
        } catch (AlreadyLockedException e) {
            running = true;
        }
        return running;
    }

    //Debug.
    private static void debugLogParams() {
        // Each parsed argument is written as key=value between opening and closing debugLogParams
        // markers; for example, key a with value b gives a=b.
        AVLogSingleton.getInstance().addToAVLog("<debugLogParams>");

        final Iterator<Map.Entry<String, String>> itr = ArgsHelper.getInstance().getArgsIterator();
        while (itr.hasNext()) {
            final Map.Entry<String, String> pairs = itr.next();

            getAVLogSingleton().addToAVLog(pairs.getKey() + "=" + pairs.getValue());
        }

        AVLogSingleton.getInstance().addToAVLog("</debugLogParams>");
    }

    protected static ConvertUtils getConvertUtils() {
        return ConvertUtils.getInstance();
    }

    protected static IAppLogger createMainDebugAppLogger() {
        IAppLogger logger = new AppLoggerSystemOut(); //Logs to stdout.
        return logger;
    }

    protected static FilesUtilsAll getFilesUtilsAll() {
        return FilesUtilsAll.getInstance();
    }

    public IMainStage getIMainStage() {
        IMainStage result = null;
        // Returns null in headless mode, where visualApp is never created.
        if(visualApp != null)
            result = visualApp.getPrimaryStage();
        return result;
    }

    public IMainStageRootPane getIMainStageRootPane() {
        IMainStageRootPane result = null;
        // Follows the same null rule as getIMainStage; with a GUI it goes one step further, to the
        // primary stage's root pane.
        if(visualApp != null)
            result = visualApp.getPrimaryStage().getMainStageRootPane();
        return result;
    }

    public boolean isDevMode() {
        return devMode;
    }

    //----------------Providers----------------
    public INetClientsDesignProvider getINetClientsDesignProvider() {
        // Null unless the design is NET_CLIENTS and a GUI is shown.
        return designProvidersHolder.getNetClientsDesignProvider();
    }

    @Override
    public INoNetClientsDesignProvider getINoNetClientsDesignProvider() {
        // Null unless the design version is NO_NET_CLIENTS.
        return designProvidersHolder.getNoNetClientsDesignProvider();
    }

    @Override
    public ISimpleDesign1Provider getISimpleDesign1Provider() {
        // Null unless the design version is SIMPLE_DESIGN_1.
        return designProvidersHolder.getSimpleDesign1Provider();
    }
    //------------End of Providers----------------

    //Test/Debug.
    private static void restartWithCrashInfo() throws Throwable {
        // Debug routine. After 5000 ms it builds a CrashInfo that marks the first crash of a
        // sequence starting now, then launches a new process with the restart command built from
        // it, the platform's Java path and the console splitter. The current process is not
        // stopped here.
        ThreadUtils.getInstance().safeSleep(5000);
        new AnyTests1();

        CrashInfo crashInfo = null;
        boolean needCrashInfo = true;  //Test/Debug.
        if(needCrashInfo) {
            crashInfo = new CrashInfo();
            crashInfo.crashSequenceCount = 1;
            crashInfo.crashSequenceStartTime = System.currentTimeMillis();
        }

        PlatformTools platformTools = PlatformProvider.getPlatformTools();
        String cmdToRestart = RestartHelper.buildRestartCommand(crashInfo, platformTools.getJavaPath(), platformTools.getConsoleSplitter());
        Runtime.getRuntime().exec(cmdToRestart);
    }

}
