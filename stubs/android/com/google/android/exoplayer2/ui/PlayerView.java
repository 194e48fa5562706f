/**
 * Stand-in for the media player library (the version the live screen was written for is not
 * served); it plays nothing.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Only stored; ExoPlayer's view also attaches its surface and controls.
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
