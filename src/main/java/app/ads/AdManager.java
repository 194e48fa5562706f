/*
 * Puts interstitials behind a per-key call counter stored in the app's preferences, and fills
 * banner containers. Each manager creates and starts loading one interstitial, which every
 * callback then shares. showAfterCount hands that interstitial to the callback, so a reloading
 * callback can load the next ad after this one closes.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import adnetwork.AdNetwork;
import app.util.Prefs;

/**
 * Shows an interstitial every count-th call per key (counts kept in Prefs), and banners.
 */
public class AdManager {
    private final Context context;
    private final AdNetwork.Interstitial interstitial;

    public AdManager(Context context) {
        this.context = context;
        interstitial = new AdNetwork.Interstitial(context);
        interstitial.load();
    }

    /**
     * Counts this call under key. At count, with an interstitial loaded, the count starts again,
     * the ad shows and true is returned; callback.onAdClosed runs when it closes.
     */
    public boolean showAfterCount(AdCallback callback, int count, String key) {
        SharedPreferences prefs = Prefs.get(context);
        int calls = prefs.getInt(key, 0) + 1;
        // Without a loaded ad the count is still stored and can grow past count. For example, with
        // count 3 it stores 4, and the next call shows once an ad is loaded.
        if (calls < count || !interstitial.isLoaded()) {
            prefs.edit().putInt(key, calls).apply();
            return false;
        }
        prefs.edit().putInt(key, 0).apply();
        callback.interstitial = interstitial;
        interstitial.show(callback::onAdClosed);
        return true;
    }

    public boolean showAfterClickBackCount(AdCallback callback, String key) {
        // The threshold comes from the "nbClickBackToShowAd" preference and is 2 when that
        // preference is absent.
        return showAfterCount(callback, Prefs.get(context).getInt("nbClickBackToShowAd", 2), key);
    }

    public void showBannerAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(new AdNetwork.Banner(context));
    }
}
