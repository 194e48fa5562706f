/*
 * Static helpers for screens: a connectivity check, the screen size, fullscreen toggling of the
 * system bars, opening URLs and store pages through intents, and a test for HLS playlist URIs.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

public class AppUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network info when the device has no network, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * {width, height} of the screen in pixels, in the current orientation.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static void hideSystemUi(Activity activity) {
        // Sticky immersive mode keeps the bars hidden again after a swipe reveals them for a
        // moment.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSystemUi(Activity activity) {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag that hideSystemUi set.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void openUrl(Context context, String url) {
        // startActivity throws ActivityNotFoundException when nothing handles the URI, and nothing
        // here catches it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openPlayStore(Context context, String packageName) {
        openUrl(context, "market://details?id=" + packageName);
    }

    /**
     * An HLS playlist (.m3u8 path) that the player can take directly.
     */
    public static boolean isDirectVideo(Uri uri) {
        String path = uri.getPath();
        // Only the path is checked, so a query string after .m3u8 still matches. Case is ignored,
        // so /a/INDEX.M3U8 matches too.
        return path != null && path.toLowerCase().endsWith(".m3u8");
    }
}
