// Stand-in for ExoPlayer 2.9's API (Maven Central serves only 2.14+/2.19, which dropped it; no audio output here): called members only.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** One media file; its length (ms) is read from the file's metadata, -1 when it can't be read. */
public final class ExtractorMediaSource implements MediaSource {

    private final Context context;
    private final Uri uri;

    private ExtractorMediaSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    long readDurationMs() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? -1 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    public static final class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory.getContext(), uri);
        }
    }
}
