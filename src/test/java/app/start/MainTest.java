/*
 * Main.main is run headless once for the class, with a fresh key and nolaunch=true, after the old
 * logs are deleted so that the checks read only this start. Other tests either run Main in child
 * JVMs, each with its own working folder and temp dir, and compare their exit statuses, or rebuild
 * the build settings and args in-process to check the GUI and design-provider choices. After each
 * test, the headless start's build config and args are restored, because those tests change the
 * shared singletons.
 */
package app.start;

import app.AppTestSupport;
import app.core.DesignProvidersHolder;

import com.fm.desktop.common.helpers.ArgsHelper;
import com.fm.desktop.net.clients.providers.NetClientsDesignProvider;
import com.fm.desktop.nonet.clients.providers.NoNetClientsDesignProvider;
import com.fm.desktop.nonet.clients.providers.NoNetClientsDesignProviderWhenNoGui;
import com.fm.lib.app.AppManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static app.AppTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The headless start path, as Main.main runs it.
 */
class MainTest {
    /**
     * The key is made unique with nanoTime, so the refusal line and the av_log entry can only
     * match this run.
     */
    private static final String KEY = "KEY" + System.nanoTime();

    @BeforeAll
    static void startHeadless() {
        // Deleting first means the wait for "Machine info:" and the later checks see only this
        // start. delete returns false for a missing file, and that result is ignored.
        new File("logs", "app.log").delete();
        new File("logs", "av_log.txt").delete();
        Thread thread = new Thread(() -> Main.main(new String[]{"key=" + KEY, "nolaunch=true"}));
        thread.setDaemon(true);
        thread.start();
        waitFor("the headless start", () -> read("logs/app.log").contains("Machine info:"));
    }

    @AfterEach
    void restoreBuildConfig() {
        // initBuildConfigHelper is protected, and this class shares Main's package, so it can call
        // the method directly.
        new Main().initBuildConfigHelper();
        ArgsHelper.getInstance().parseArgs(new String[]{"key=" + KEY, "nolaunch=true"});
    }

    /**
     * Any read error, including a missing file, gives an empty string, so polls keep waiting
     * instead of throwing.
     */
    static String read(String path) {
        try {
            return Files.readString(new File(path).toPath());
        } catch (Exception ex) {
            return "";
        }
    }

    @Test
    void headlessStartLogsBuildConfigAndArgumentsAndRefusesKey() {
        String appLog = read("logs/app.log");
        assertTrue(appLog.contains("BuildConfigHelper:") && appLog.contains("brand_name = Acme"));
        assertTrue(appLog.contains("Licence key refused: The licence server refused the key \"" + KEY + "\""));
        assertTrue(read("logs/av_log.txt").contains("key=" + KEY));
        // On a headless start, neither a main stage nor a net clients design provider is created.
        assertNull(Main.getMainInstance().getIMainStage());
        assertNull(Main.getMainInstance().getINetClientsDesignProvider());
    }

    @Test
    void secondStartExitsWhileFirstRuns() throws Exception {
        // The child gets the test's class path and no args, and it starts while this class's
        // headless app is still running. It is expected to print the message about the running
        // instance and to exit with status 0.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "app.start.Main").redirectErrorStream(true).start();
        // The child must end within 30 seconds, otherwise the test fails.
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(output.contains("Exit from the program, because different instance is running already."), output);
        assertEquals(0, process.exitValue());
    }

    /**
     * Run in a child JVM: starts the app as Main.main does, then stops it.
     */
    public static class StartThenStop {
        public static void main(String[] args) throws InterruptedException {
            // Main.main is started with no args on a daemon thread. Once the app manager reports
            // that it is initialized, Main.stop is called with this JVM's args, and the test
            // expects the process to end with status 100.
            Thread thread = new Thread(() -> Main.main(new String[0]));
            thread.setDaemon(true);
            thread.start();
            while (!AppManager.getInstance().initialized()) {
                Thread.sleep(50);
            }
            Main.stop(args);
        }
    }

    @Test
    void stopEndsTheProcessWithStatus100(@TempDir File dir) throws Exception {
        // Its own folder, lock and player ports, beside the app this class started.
        Files.createDirectory(new File(dir, "config").toPath());
        // The child runs in the temp folder and so reads the config/settings.properties written
        // here. first_sp_player_port gives it player ports apart from those of the app this class
        // started.
        Files.writeString(new File(dir, "config/settings.properties").toPath(), "first_sp_player_port=10021\n");
        assertEquals(100, runInChildJvm(dir, StartThenStop.class.getName()));
    }

    /**
     * Runs the class in a child JVM in the folder, with its own lock, and gives its exit status.
     */
    static int runInChildJvm(File dir, String... mainClassAndArgs) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Djava.io.tmpdir=" + dir, "-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(mainClassAndArgs));
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "out.txt")).start();
        boolean ended = process.waitFor(30, TimeUnit.SECONDS);
        // destroyForcibly always runs, so a hung child is killed. If the child did not end in
        // time, the assertion fails and shows its output from out.txt.
        process.destroyForcibly();
        assertTrue(ended, read(dir + "/out.txt"));
        return process.exitValue();
    }

    @Test
    void guiIsShownOnlyWhenAskedAndTheBuildAllowsIt() {
        Main main = new Main();
        // isNeedToShowGui is true only when showgui=true is among the args, the build is not a
        // service and needGui is set; each case below drops one of these.
        ArgsHelper.getInstance().parseArgs(new String[]{"showgui=true"});
        AppTestSupport.initBuildConfig(false, true, true);
        assertTrue(main.isNeedToShowGui());
        AppTestSupport.initBuildConfig(true, true, true);
        assertFalse(main.isNeedToShowGui());
        AppTestSupport.initBuildConfig(false, true, false);
        assertFalse(main.isNeedToShowGui());
        ArgsHelper.getInstance().parseArgs(new String[]{"showgui=false"});
        AppTestSupport.initBuildConfig(false, true, true);
        assertFalse(main.isNeedToShowGui());
    }

    @Test
    void designProvidersFollowDesignVersionAndGui() {
        AppTestSupport.initBuildConfig(false, true, true);
        // With net clients and a GUI, the holder creates a NetClientsDesignProvider. Without a
        // GUI, it creates none of the three providers.
        assertTrue(new DesignProvidersHolder(true).getNetClientsDesignProvider() instanceof NetClientsDesignProvider);
        DesignProvidersHolder headlessNet = new DesignProvidersHolder(false);
        assertNull(headlessNet.getNetClientsDesignProvider());
        assertNull(headlessNet.getNoNetClientsDesignProvider());
        assertNull(headlessNet.getSimpleDesign1Provider());

        AppTestSupport.initBuildConfig(false, false, true);
        // Without net clients, the GUI holder's provider is exactly NoNetClientsDesignProvider,
        // checked by class equality rather than instanceof. The headless holder gets
        // NoNetClientsDesignProviderWhenNoGui.
        assertEquals(NoNetClientsDesignProvider.class, new DesignProvidersHolder(true).getNoNetClientsDesignProvider().getClass());
        DesignProvidersHolder headlessNoNet = new DesignProvidersHolder(false);
        assertTrue(headlessNoNet.getNoNetClientsDesignProvider() instanceof NoNetClientsDesignProviderWhenNoGui);
        assertNull(headlessNoNet.getNetClientsDesignProvider());
    }

    @Test
    void failedStartIsWrittenToTheAvLogAndEndsTheProcess(@TempDir File dir) throws Exception {
        // With these args, the child's launch fails. The test expects exit status 1 and a
        // "launch(args) caused exception" line in the av_log.txt of the child's folder.
        assertEquals(1, runInChildJvm(dir, Main.class.getName(), "crashcount=x", "crashstart=1"));
        assertTrue(read(dir + "/logs/av_log.txt").contains("launch(args) caused exception"));
    }
}
