/**
 * Stand-in for the media player library (the version the live screen was written for is not
 * served); it plays nothing, but loads a source's playlist to report ready or an error.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private HlsMediaSource mediaSource;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Counts prepares, stops and releases, so that a playlist answer for an older one is dropped. */
    private int generation;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * Keeps the source and reports buffering, then fetches its playlist on a background thread with
     * the source's headers: ready when it loads, else idle and an error to the listeners.
     */
    public void prepare(HlsMediaSource mediaSource) {
        this.mediaSource = mediaSource;
        int prepared = ++generation;
        setState(STATE_BUFFERING);
        // Only checks on a background thread that the playlist answers 200; unlike ExoPlayer it
        // decodes and renders nothing, so READY means no more than that.
        new Thread(() -> {
            boolean loaded = playlistLoads(mediaSource);
            mainHandler.post(() -> {
                if (prepared != generation) {
                    return;
                }
                if (loaded) {
                    setState(STATE_READY);
                    return;
                }
                setState(STATE_IDLE);
                for (EventListener listener : new ArrayList<>(listeners)) {
                    // A bare exception with no cause or type, unlike the errors ExoPlayer reports.
                    listener.onPlayerError(new ExoPlaybackException());
                }
            });
        }).start();
    }

    private static boolean playlistLoads(HlsMediaSource source) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(source.uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", source.dataSourceFactory.userAgent);
            for (Map.Entry<String, String> header : source.dataSourceFactory.getDefaultRequestProperties().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            boolean loaded = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            connection.disconnect();
            return loaded;
        } catch (Exception e) {
            return false;
        }
    }

    public void retry() {
        if (mediaSource != null) {
            prepare(mediaSource);
        }
    }

    public void stop() {
        generation++;
        setState(STATE_IDLE);
    }

    public void release() {
        generation++;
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
