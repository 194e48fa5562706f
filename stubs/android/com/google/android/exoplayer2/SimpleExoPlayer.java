/**
 * Stand-in for the media player library (the version the live screen was written for is not
 * served); it plays nothing.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private HlsMediaSource mediaSource;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * Keeps the source and reports buffering, then ready.
     */
    public void prepare(HlsMediaSource mediaSource) {
        this.mediaSource = mediaSource;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    public void retry() {
        if (mediaSource != null) {
            prepare(mediaSource);
        }
    }

    public void stop() {
        setState(STATE_IDLE);
    }

    public void release() {
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    public HlsMediaSource getMediaSource() {
        return mediaSource;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
