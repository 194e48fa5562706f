/**
 * Stand-in for the ad network's SDK, which is not rebuilt here: a plain dialog with the word "Ad"
 * as the interstitial, and a plain view with the word "Ad" as the banner. It fetches no ads.
 */
package adnetwork;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdNetwork {
    public static class Interstitial {
        private final Context context;
        private boolean loaded;

        public Interstitial(Context context) {
            this.context = context;
        }

        public void load() {
            loaded = true;
        }

        public boolean isLoaded() {
            return loaded;
        }

        /**
         * Shows the loaded ad once; onClosed runs when it is closed.
         */
        public void show(Runnable onClosed) {
            loaded = false;
            new AlertDialog.Builder(context)
                    .setMessage("Ad")
                    .setPositiveButton("Close", null)
                    .setOnDismissListener(dialog -> onClosed.run())
                    .show();
        }
    }

    public static class Banner extends TextView {
        public Banner(Context context) {
            super(context);
            setText("Ad");
            setGravity(Gravity.CENTER);
            setTextColor(Color.BLACK);
            setBackgroundColor(Color.LTGRAY);
            setPadding(0, 24, 0, 24);
        }
    }
}
