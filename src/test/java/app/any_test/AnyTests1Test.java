package app.any_test;

import app.AppTestSupport;
import app.start.Main;

import com.fm.desktop.common.helpers.ConfigHelper;
import com.fm.lib.api.service.FmServiceAdapterHolder;
import com.fm.lib.app.Provider;

import java.io.File;
import java.nio.file.Files;

import okhttp3.Request;
import okio.Buffer;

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
        File[] files = new File("logs").listFiles((dir, name) -> name.startsWith("debug_info_"));
        return files == null ? new File[0] : files;
    }

    @Test
    void checkLogsCollectingWritesItsFile() throws Throwable {
        int before = debugFiles().length;
        new AnyTests1().checkLogsCollecting(Provider.getAppLogger());
        File[] files = debugFiles();
        assertEquals(before + 1, files.length);
        File newest = files[0];
        for (File file : files) {
            newest = file.lastModified() >= newest.lastModified() ? file : newest;
        }
        String text = Files.readString(newest.toPath());
        assertTrue(text.contains("Machine info:") && text.contains("Threads:") && text.contains(":10001/cmdbyserverhandler/"), text);
    }

    @Test
    void doAuthReachesTheRefusal() throws Throwable {
        new AnyTests1().doAuth(Provider.getAppLogger());
        assertEquals("YOUR_LICENSE_KEY", ConfigHelper.getLicenseKey());
        assertNull(Provider.getAppWrapper().getPrivateSession());
        waitFor("the refusal in the log", () -> {
            try {
                return Files.readString(new File("logs", "app.log").toPath()).contains("refused the key \"YOUR_LICENSE_KEY\"");
            } catch (Exception ex) {
                return false;
            }
        });
    }

    @Test
    void orderLogRequestIsAFormPostToTheGivenUrl() throws Exception {
        String url = "https://qa.service.example/api/orange/device/action/status/send";
        Request request = FmServiceAdapterHolder.getInstance().getHttpService()
                .sendCommand(url, 307513, 611664, -1, "[]", "info").request();
        assertEquals("POST", request.method());
        assertEquals(url, request.url().toString());
        Buffer body = new Buffer();
        request.body().writeTo(body);
        assertTrue(body.readUtf8().contains("command_id=307513&filial_id=611664&status=-1"));
    }
}
