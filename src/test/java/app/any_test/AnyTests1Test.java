/*
 * A headless app is started once for the class, and two AnyTests1 routines are then run against
 * it. The tests check what the routines leave behind. checkLogsCollecting must add exactly one
 * debug_info_ file under logs with the expected sections. doAuth must write the placeholder key to
 * the config, leave no session, and add a refusal line after the end the log had before the call.
 */
package app.any_test;

import app.AppTestSupport;
import app.start.Main;

import com.fm.desktop.common.helpers.ConfigHelper;
import com.fm.lib.app.Provider;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static app.AppTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The check routines that end by themselves, run against a headless start.
 */
class AnyTests1Test {

    @BeforeAll
    static void start() {
        AppTestSupport.startApp(new Main());
    }

    private static File[] debugFiles() {
        // listFiles returns null when logs is missing or is not a directory, and that case is
        // treated as no files.
        File[] files = new File("logs").listFiles((dir, name) -> name.startsWith("debug_info_"));
        return files == null ? new File[0] : files;
    }

    @Test
    void checkLogsCollectingWritesItsFile() throws Throwable {
        int before = debugFiles().length;
        new AnyTests1().checkLogsCollecting(Provider.getAppLogger());
        File[] files = debugFiles();
        // The files are counted before and after rather than picked by name, so exactly one new
        // file may appear during the call.
        assertEquals(before + 1, files.length);
        File newest = files[0];
        for (File file : files) {
            // The file with the newest modification time is read. Because the comparison uses >=,
            // a tie goes to the later file in the listing.
            newest = file.lastModified() >= newest.lastModified() ? file : newest;
        }
        String text = Files.readString(newest.toPath());
        assertTrue(text.contains("Machine info:") && text.contains("Threads:") && text.contains(":10001/cmdbyserverhandler/"), text);
    }

    @Test
    void doAuthReachesTheRefusal() throws Throwable {
        // Only what this run writes counts: the saved key is cleared and the log is read from its end.
        ConfigHelper.setLicenseKey("");
        File appLog = new File("logs", "app.log");
        // This is the log's byte length before the call. It serves as the offset where this run's
        // lines begin.
        int logLength = (int) appLog.length();
        new AnyTests1().doAuth(Provider.getAppLogger());
        assertEquals("YOUR_LICENSE_KEY", ConfigHelper.getLicenseKey());
        assertNull(Provider.getAppWrapper().getPrivateSession());
        waitFor("the refusal in the log", () -> {
            try {
                byte[] log = Files.readAllBytes(appLog.toPath());
                // If the log becomes shorter than the saved length, the String constructor throws,
                // and the supplier keeps returning false until the deadline.
                return new String(log, logLength, log.length - logLength).contains("refused the key \"YOUR_LICENSE_KEY\"");
            } catch (Exception ex) {
                return false;
            }
        });
    }
}
