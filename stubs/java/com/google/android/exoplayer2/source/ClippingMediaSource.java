// Stand-in for ExoPlayer 2.9's API (Maven Central serves only 2.14+/2.19, which dropped it; no audio output here): called members only.
package com.google.android.exoplayer2.source;

/** The part of a media source from startPositionUs to endPositionUs (cut at the media's end). */
public final class ClippingMediaSource implements MediaSource {

    private final MediaSource mediaSource;
    private final long startPositionUs;
    private final long endPositionUs;

    public ClippingMediaSource(MediaSource mediaSource, long startPositionUs, long endPositionUs) {
        this.mediaSource = mediaSource;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
    }

    /** Length of the clip in ms. */
    long durationMs() {
        long endMs = endPositionUs / 1000;
        if (mediaSource instanceof ExtractorMediaSource) {
            long mediaMs = ((ExtractorMediaSource) mediaSource).readDurationMs();
            if (mediaMs >= 0) {
                endMs = Math.min(endMs, mediaMs);
            }
        }
        return Math.max(0, endMs - startPositionUs / 1000);
    }
}
