/*
 * Caches the last opened preferences in a static field. A null context before any non-null call
 * returns null.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. A null context gets the ones opened last.
 */
public class Prefs {
    private static SharedPreferences last;

    public static SharedPreferences get(Context context) {
        if (context != null) {
            last = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return last;
    }
}
