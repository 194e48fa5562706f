/**
 * Stand-in for the media player library (the version the live screen was written for is not
 * served); it plays nothing.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class HlsMediaSource {
    public final Uri uri;
    public final DefaultHttpDataSourceFactory dataSourceFactory;

    private HlsMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static class Factory {
        private final DefaultHttpDataSourceFactory dataSourceFactory;

        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            // Only keeps the URI and factory, unlike ExoPlayer, whose source loads the playlist
            // itself.
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }
}
