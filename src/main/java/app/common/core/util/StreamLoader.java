/*
 * Requests a page through ApiClient and scans the body with a regular expression, reporting the
 * distinct matches on the main thread. cancel only sets a flag that is checked when the result
 * arrives. The request still runs, but neither callback method fires.
 */
package app.common.core.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.ApiClient;
import app.net.BaseResponseHandler;

/**
 * Fetches a page and finds the HLS playlists (.m3u8 URLs) in it, in page order without repeats.
 */
public class StreamLoader {
    public interface Callback {
        void onStreamsLoaded(List<String> links);

        void onError(String message);
    }

    /**
     * Matches lazily up to the first .m3u8, then takes any query part. Whitespace, quotes, angle
     * brackets and backslashes end a match, so URLs inside HTML attributes or escaped JSON stop at
     * their delimiter.
     */
    private static final Pattern M3U8 = Pattern.compile("https?://[^\\s\"'<>\\\\]+?\\.m3u8[^\\s\"'<>\\\\]*");

    private final Context context;
    private final Callback callback;
    private boolean cancelled;

    public StreamLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load(String url) {
        new ApiClient(context).get(url, new BaseResponseHandler() {
            @Override
            public void onResult(boolean success, Object data) {
                if (cancelled) {
                    return;
                }
                if (!success) {
                    callback.onError(String.valueOf(data));
                    return;
                }
                // LinkedHashSet drops repeats but keeps first-seen order. A page with no matches
                // gives an empty list, not an error.
                Set<String> links = new LinkedHashSet<>();
                Matcher matcher = M3U8.matcher(data.toString());
                while (matcher.find()) {
                    links.add(matcher.group());
                }
                callback.onStreamsLoaded(new ArrayList<>(links));
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
