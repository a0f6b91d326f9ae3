// Stand-in for ExoPlayer 2.9's API (Maven Central serves only 2.14+/2.19, which dropped it; no audio output here): called members only.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Where media bytes come from: local files and content URIs through the context. */
public final class DefaultDataSourceFactory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    public Context getContext() {
        return context;
    }
}
