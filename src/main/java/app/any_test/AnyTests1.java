/*
 * Manual test routines, each driving one part of the running app from a background thread: license
 * key submission, direct-buffer allocation, repeated status posts through the Retrofit HTTP
 * service, content-quality updates read from a JSON file, audio position logging, debug info
 * collection and a burst of local POST requests. Every public routine calls
 * ThreadType.checkNoVisualThread before any sleep or network call. The routines share no fields.
 * App services come through Provider and singletons via the protected getters, so a subclass can
 * override those getters to supply other instances. Several routines loop until a call throws,
 * pacing each pass with ThreadUtils.safeSleep.
 */
package app.any_test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.BaseResponse;
import com.fm.core.PlayersHolder;
import com.fm.core.enums.ContentQualityEnum;
import com.fm.core.enums.PlaybackLimitSource;
import com.fm.core.interfaces.ISPPlayerProvider;
import com.fm.core.interfaces.PlayerInterfaces;
import com.fm.desktop.common.wrappers.player.VLCAudioPlayerSP;
import com.fm.jdbc.DbApi;
import com.fm.jdbc.DbApiRead;
import com.fm.jdbc.DbApiWrite;
import com.fm.jsonlib.JSONObject;
import com.fm.lib.api.service.FmServiceAdapterHolder;
import com.fm.lib.app.Provider;
import com.fm.lib.core.DebugCollector;
import com.fm.lib.player.CustomPlayer;
import com.fm.lib.updater.DataUpdater;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.enums.DevEnum;
import com.fm.libcore4all.core.exceptions.HandledStopThreadException;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.core.interfaces.ThreadSleepBreaker;
import com.fm.libcore4all.utils.FilesUtilsAll;
import com.fm.libcore4all.utils.HttpUtils;
import com.fm.libcore4all.utils.ThreadUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Objects;

import retrofit2.Response;

public class AnyTests1 {
    private static final String TAG = AnyTests1.class.getName();

    /**
     * Submits a fixed license key string to the main presenter's license handler; any failure is
     * logged with an empty message rather than thrown to the caller.
     */
    public void doAuth(IAppLogger appLogger) throws Throwable {
        ThreadType.checkNoVisualThread();

        try {
            String key = "YOUR_LICENSE_KEY";
            Provider.getAppWrapper().getMainPresenter().onSubmitLicenseKey(key);

        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
    }

    /**
     * Probes direct (off-heap) memory in two stages: first repeated allocation until
     * OutOfMemoryError, then a 500 MB buffer used for a write-then-read round trip of a short
     * string.
     */
    public void testOffHeapMemory(IAppLogger appLogger) throws Throwable {
        ThreadType.checkNoVisualThread();
        
        ByteBuffer offHeapBuffer = null;

        try {

            try {
                ByteBuffer[] byteBuffers = new ByteBuffer[10];

                // Each pass asks for 100 * 1024 * 1024 = 104,857,600 bytes and keeps no reference
                // to it. Up to 100 passes (about 10 GB requested) run unless allocateDirect throws
                // OutOfMemoryError, which ends the loop early and is only printed.
                for (int i = 0; i < 100; i++) {
                    int sizeMB = 100;

                    System.out.println("Trying to allocate: " + sizeMB + " MB, i = " + i);
                    ByteBuffer.allocateDirect(sizeMB * 1024 * 1024);
                    System.out.println("Successfully allocated: " + sizeMB + " MB");
                }

            } catch (OutOfMemoryError e) {
                System.out.println("Allocation failed: " + e);
            }

            // 500 * 1024 * 1024 = 524,288,000, which is below Integer.MAX_VALUE, so the int
            // product does not overflow.
            int bufferSize = 500 * 1024 * 1024; // 500 МБ (1024 * 1024 байт - это 1 мегабайт)
            offHeapBuffer = ByteBuffer.allocateDirect(bufferSize);
            System.out.println("Буфер создан: " + (offHeapBuffer.isDirect() ? "прямой (off-heap)" : "непрямой (heap)"));

            // Запись данных в буфер
            String str = "hello world";
            // putChar writes two bytes per char, so "hello world" fills 22 bytes. The flip below
            // then sets limit to 22 and position to 0, and the read loop gets back exactly 11
            // chars.
            for (int i = 0; i < str.length(); i++) {
                offHeapBuffer.putChar(str.charAt(i));
            }

            // Переключение буфера в режим чтения
            offHeapBuffer.flip();

            // Чтение данных из буфера
            System.out.println("Прочитанные данные:");
            while (offHeapBuffer.hasRemaining()) {
                Character value = offHeapBuffer.getChar();
                System.out.print(value);
            }

        } catch (Throwable ex) {
            // Any Throwable from the second stage, including OutOfMemoryError on the 500 MB
            // request, is logged here instead of propagating.
            appLogger.logError(TAG, "", ex);

        } finally {
            offHeapBuffer = null;
        }
    }

    /**
     * Posts the same status command to the fixed URL, prints the server's errmess (or the HTTP
     * status of a refused post), then waits 1500 ms before the next post.
     */
    public void checkSendOrderLogToServer(IAppLogger appLogger) throws Throwable {
        ThreadType.checkNoVisualThread();

        boolean exit = false;

        // exit is never set inside the loop, so the same post repeats every 1500 ms until a call
        // throws.
        while (!exit) {
        String url = "https://qa.service.example/api/orange/device/action/status/send";
        long commandId = 307513;
        int filialId = 611664;
        int status = -1;
        String jsonData = "[\"anyStr: anyVal_превед\"]";

        String info = "The application can not play track [track_ident = 58471193-0000-0019-0000-000086094bf5] for order command id = [307511].\n        track url = http://127.0.0.1:8081/renderer/58471193-0000-0019-0000-000086094bf5.000.m3u8\n        Creating time = 2025-05-23 10:00:16.575, current time = 2025-05-23 10:02:40.453.";

        // execute() runs the Retrofit call synchronously on the current thread. An IOException
        // from it ends the loop and leaves the method.
        Response<BaseResponse> response = FmServiceAdapterHolder.getInstance()
            .getHttpService()
            .sendCommand(url, commandId, filialId, status, jsonData, info)
            .execute();

        // A non-2xx reply yields the code plus the reason phrase, for example "500 Internal Server
        // Error"; a 2xx reply reads errmess from the parsed BaseResponse body.
        String errmess = response.isSuccessful() ? response.body().errmess : response.code() + " " + response.message();
        System.out.println(errmess);

        getThreadUtils().safeSleep(1500);
    } // end while
        }

    /**
     * Every 2000 ms, rereads a JSON file, maps its integer "content_quality_enum" through
     * ContentQualityEnum.createById and applies the result through DataUpdater with SECOND_SCREEN
     * as the limit source.
     */
    public void changeQuality(IAppLogger appLogger) throws Throwable {
        ThreadType.checkNoVisualThread();

        boolean exit = false;

        String fileName = "I:\\SavedOptions\\backup_code\\Fm\\FM-11645\\testData\\fakeStubb\\curr_quality.json";

        while (!exit) {
            // The sleep comes before the read, so the first value is applied two seconds after the
            // call.
            getThreadUtils().safeSleep(2000);

            String currValuesBySS = getFilesUtilsAll().getFileAsString(appLogger, new File(fileName));
            JSONObject jsonObject = new JSONObject(currValuesBySS);
            Integer val = jsonObject.getInt("content_quality_enum");

            ContentQualityEnum contentQualityEnumNew = ContentQualityEnum.createById(val);

            // The value is applied on every pass, even when the file is unchanged; nothing
            // compares it with the previous one.
            DataUpdater.updateQualityBySSOrServerAsSafe(contentQualityEnumNew, PlaybackLimitSource.SECOND_SCREEN);

        } // end while
    }

    /**
     * Waits for the audio side to initialize, polling once per second. Then, every 200 ms, logs
     * the current playback position of the audio player, created once.
     */
    public void checkSendCmdsToPlayer(IAppLogger appLogger) throws Throwable {
        ThreadType.checkNoVisualThread();

        // wait player init
        while (! getISPPlayerProvider().isInitedAudio()) {
            getThreadUtils().safeSleep(1000);
        }

        // The player is created only once isInitedAudio turns true. The loop casts it to
        // VLCAudioPlayerSP on each pass, so a factory returning another Player type makes the cast
        // throw ClassCastException on the first pass.
        PlayerInterfaces.Player audioPlayer = Provider.getPlatformWrapper().getPlayerFactory().createAudioPlayer();
        boolean exit = false;
        while (!exit) {
            VLCAudioPlayerSP vlcAudioPlayerSP = (VLCAudioPlayerSP) audioPlayer;
            long positionMs = vlcAudioPlayerSP.getPositionMsec();

            // The DevEnum name sits on its own line ahead of the position. At 200 ms per pass,
            // this logs about five error-level lines per second.
            String message = DevEnum.NEED_TO_REMOVE_BEFORE_COMMIT.getName() + "\n" +
                    String.format("checkSendCmdsToPlayer: positionMs = %s", positionMs);
            appLogger.logError(TAG, message, null);

            getThreadUtils().safeSleep(200);
        } // end while
    }

    protected ObjectMapper getJacksonMapper() {
        return Provider.getAppWrapper().getJacksonMapper();
    }

    protected PlayersHolder getPlayersHolder() {
        return PlayersHolder.getInstance();
    }

    /**
     * Waits for the player provider to report initialized and the app player to exist, then runs
     * DebugCollector with a sleep breaker that neither waits nor stops.
     */
    public void checkLogsCollecting(IAppLogger appLogger) throws Throwable {
        ThreadType.checkNoVisualThread();

        boolean exit = false;

        // With exit already true, the wait loop below is skipped, so collection starts right after
        // the thread check.
        exit = true;

        while (! exit) {
            if (getISPPlayerProvider() != null && getISPPlayerProvider().isInited()) {
                CustomPlayer customPlayer = Provider.getAppWrapper().getPlayer();
                if (customPlayer != null) {
                    exit = true;
                }
            }
            getThreadUtils().safeSleep(1000);
        }

        DebugCollector debugCollector = new DebugCollector();
        ThreadSleepBreaker threadSleepBreaker = createStubbThreadSleepBreaker();
        // The collector receives the stub from createStubbThreadSleepBreaker, so any pause it
        // requests returns at once, and it cannot be stopped through the breaker.
        debugCollector.collectInfoAsSafe(threadSleepBreaker);
    }

    /**
     * Returns a ThreadSleepBreaker whose stop check never throws HandledStopThreadException, whose
     * standard interval reports 0 ms without sleeping, and whose portioned sleep returns
     * immediately.
     */
    protected ThreadSleepBreaker createStubbThreadSleepBreaker() {
        ThreadSleepBreaker threadSleepBreaker = new ThreadSleepBreaker() {
            @Override
            public void throwHandledStopThreadExceptionIfNecessary() throws HandledStopThreadException {
                // do nothing
            }

            @Override
            public long sleepForStandardInterval() {
                return 0L;
            }

            @Override
            public void sleepUsingPortions(long sleepForMs) throws Throwable {
                // do nothing
            }
        };

        return threadSleepBreaker;
    }

    /**
     * POSTs the JSON text of one file to a local handler 1000 times, 100 ms apart, timing each
     * call and logging null answers.
     */
    public void checkClientServerPostRequests(IAppLogger appLogger) throws Throwable {
        ThreadType.checkNoVisualThread();

        // Fails fast with NullPointerException on a null logger, before the file read that needs
        // it.
        Objects.requireNonNull(appLogger);

        String file = "i:\\SavedOptions\\backup_code\\Fm\\FM-11044\\0\\jsonTest2.txt";
        String jsonObjectToClient = getFilesUtilsAll().getFileAsString(appLogger, new File(file));

        String fullUrlToPostCmdsByServer = "http://127.0.0.1:10003/cmdbyserverhandler/";

        JSONObject jsonByClient;

        for (int i = 0; i < 1000; i++) {
            long startMs = System.currentTimeMillis();

            jsonByClient = HttpUtils.getInstance().sendPOST(appLogger, jsonObjectToClient, fullUrlToPostCmdsByServer, Integer.MAX_VALUE);
            long endMs = System.currentTimeMillis();
            long diffMs = endMs - startMs;
            if (jsonByClient == null) {
                String message3 = String.format("OOPS1! Answer by client is NULL!!! index = %s, diffMs = %s", i, diffMs);
                appLogger.logError(TAG, message3, null);

                // to repeat send query
                if (diffMs <= 1_000) {
                    getThreadUtils().safeSleep(1_000);
                    jsonByClient = HttpUtils.getInstance().sendPOST(appLogger, jsonObjectToClient, fullUrlToPostCmdsByServer, Integer.MAX_VALUE);
                }

                if (jsonByClient == null) {
                    String message3_1 = String.format("OOPS2! Answer by client is NULL!!! index = %s", i);
                    appLogger.logError(TAG, message3_1, null);
                }
            }
            // Non-null answers, whether from the first try or the retry, are logged at error level
            // with their loop index.
            if (jsonByClient != null) {

                String message2 = "post num = " + i + "; jsonByClient = " + ((jsonByClient == null) ? "is null" : "is not null");
                appLogger.logError(TAG, message2, null);
            }
            getThreadUtils().safeSleep(100);
        }
    }

    protected FilesUtilsAll getFilesUtilsAll() {
        return FilesUtilsAll.getInstance();
    }

    /**
     * getDbApiRead and getDbApiWrite below resolve the DbApi through Provider on each call rather
     * than caching it.
     */
    protected DbApi getDbApi() {
        return Provider.getAppWrapper().getDbApi();
    }

    protected ThreadUtils getThreadUtils() {
        return ThreadUtils.getInstance();
    }

    protected ISPPlayerProvider getISPPlayerProvider() {
        return Provider.getPlatformWrapper().getISPPlayerProvider();
    }

    protected DbApiRead getDbApiRead() {
        return getDbApi().getDbApiRead();
    }

    protected DbApiWrite getDbApiWrite() {
        return getDbApi().getDbApiWrite();
    }

}
