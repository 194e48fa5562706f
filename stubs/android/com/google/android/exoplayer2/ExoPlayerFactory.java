/**
 * Stand-in for the media player library (the version the live screen was written for is not
 * served); it plays nothing.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        // Ignores every argument and returns a bare player, unlike ExoPlayer, which builds the
        // player from them.
        return new SimpleExoPlayer();
    }
}
