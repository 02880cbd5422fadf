// Stand-in for the maker's library: posts JSON and parses the JSON answer.
package com.fm.libcore4all.utils;

import com.fm.jsonlib.JSONObject;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

public class HttpUtils {
    private static final String TAG = HttpUtils.class.getName();
    private static final HttpUtils instance = new HttpUtils();
    private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    public static HttpUtils getInstance() {
        return instance;
    }

    /**
     * Returns null, and logs why, when the post fails or the answer is not a JSON object.
     */
    public JSONObject sendPOST(IAppLogger appLogger, String json, String url, int timeoutMs) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofMillis(timeoutMs))
                    .header("Content-Type", "application/json; charset=utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(json))
                    .build();
            HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
            return new JSONObject(response.body());
        } catch (Throwable ex) {
            appLogger.logError(TAG, "sendPOST to " + url + " failed", ex);
            return null;
        }
    }
}
