/**
 * Stand-in for the media player library (the version the live screen was written for is not
 * served); it plays nothing.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    /**
     * The context is ignored here; ExoPlayer keeps it to build renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
