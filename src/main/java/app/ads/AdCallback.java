/*
 * Holds the interstitial that AdManager hands over just before showing it, so that onAdClosed can
 * load the next one when reload was requested.
 */
package app.ads;

import adnetwork.AdNetwork;

/**
 * Told when a shown interstitial closes. With reload, the next interstitial is loaded then.
 */
public class AdCallback {
    private final boolean reload;
    AdNetwork.Interstitial interstitial;

    public AdCallback() {
        this(false);
    }

    public AdCallback(boolean reload) {
        this.reload = reload;
    }

    public void onAdClosed() {
        if (reload && interstitial != null) {
            interstitial.load();
        }
    }
}
