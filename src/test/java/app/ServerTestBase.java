/*
 * Robolectric test base that starts a fresh ApiServer for each test and points ApiClient's static
 * base URL at it. It also offers helpers that drive the paused main looper. Request threads
 * deliver results by posting to the main looper, so tests must idle it, through await or settle,
 * before results appear.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.net.ApiClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the API server stand-in, with ApiClient pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.dataFile());
        // The base URL is static, so every test must set it before creating any screen that makes
        // requests.
        ApiClient.baseUrl = server.url;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds (results of background requests arrive there). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds and fails the test on timeout.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Clicks view, then runs and draws the frames of a second (drawing moves the drawer). */
    public static void click(View view) {
        View root = view.getRootView();
        view.performClick();
        // The bitmap takes the root's size, and createBitmap throws if the root has zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(canvas);
        }
    }

    /** Lets requests in flight finish and their results arrive. */
    public static void settle() throws InterruptedException {
        // A fixed wait that is not tied to any request. Tests that expect no request at all rely
        // on it.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
