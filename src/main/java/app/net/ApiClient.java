/*
 * Runs each GET on a new thread with HttpURLConnection and posts the outcome to the main looper,
 * so onResult always runs on the main thread. Every request reaches the handler exactly once, with
 * one of three results: a 2xx body, an error body or status text, or an exception's text.
 */
package app.net;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GET requests to the API server, run on a background thread.
 */
public class ApiClient {
    /**
     * The API server; the system property "api.baseUrl" sets it.
     */
    public static String baseUrl = System.getProperty("api.baseUrl", "http://localhost:8080");

    private final Handler mainHandler;

    public ApiClient(Context context) {
        // The main looper is taken from the context, so results are posted there whichever thread
        // calls get.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Success is a 2xx answer; its body is handed on as a String.
     */
    public void get(String url, BaseResponseHandler handler) {
        new Thread(() -> {
            boolean success;
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                success = code >= 200 && code < 300;
                // Codes outside 2xx read the error stream, which can be null. In that case the
                // body becomes "HTTP " plus the code, for example "HTTP 404".
                InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
                body = in == null ? "HTTP " + code : read(in);
                connection.disconnect();
            } catch (Exception e) {
                success = false;
                body = e.toString();
            }
            // Effectively final copies, so the posted lambda can capture them.
            boolean result = success;
            String data = body;
            mainHandler.post(() -> handler.onResult(result, data));
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies chunks of up to 8192 bytes until read reports no more data. The body is decoded
        // as UTF-8 only at the end, so multibyte characters split across chunks stay intact.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
