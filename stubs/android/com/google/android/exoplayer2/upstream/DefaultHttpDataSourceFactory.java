/**
 * Stand-in for the media player library (the version the live screen was written for is not
 * served); it plays nothing.
 */
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;

public class DefaultHttpDataSourceFactory {
    public final String userAgent;
    private final RequestProperties requestProperties = new RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public RequestProperties getDefaultRequestProperties() {
        return requestProperties;
    }

    /**
     * Headers sent with every request of the source.
     */
    public static class RequestProperties extends HashMap<String, String> {
        /**
         * A plain map here; ExoPlayer's RequestProperties is not a Map.
         */
        public void set(String name, String value) {
            put(name, value);
        }
    }
}
