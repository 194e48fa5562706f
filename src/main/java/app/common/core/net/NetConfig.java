/*
 * Installs one process-wide cookie manager that accepts all cookies. The null check keeps repeated
 * calls from replacing a handler that is already installed, along with its cookies.
 */
package app.common.core.net;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Keeps the cookies that stream sites set, for the page loader and the player.
 */
public class NetConfig {
    public static synchronized void init() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }
}
