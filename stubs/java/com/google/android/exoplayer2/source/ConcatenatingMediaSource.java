// Stand-in for ExoPlayer 2.9's API (Maven Central serves only 2.14+/2.19, which dropped it; no audio output here): called members only.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

/** Sources played one after another; a player that prepared it is told of every change. */
public final class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> sources = new ArrayList<>();
    private Runnable changeListener;

    public ConcatenatingMediaSource() {
    }

    public synchronized void addMediaSource(MediaSource mediaSource) {
        sources.add(mediaSource);
        changed();
    }

    public synchronized void addMediaSource(int index, MediaSource mediaSource) {
        sources.add(index, mediaSource);
        changed();
    }

    public synchronized void removeMediaSource(int index) {
        sources.remove(index);
        changed();
    }

    public synchronized void clear() {
        sources.clear();
        changed();
    }

    /** For the player: the lengths (ms) of the sources in order. */
    public synchronized long[] windowDurationsMs() {
        long[] durations = new long[sources.size()];
        for (int i = 0; i < durations.length; i++) {
            MediaSource source = sources.get(i);
            durations[i] = source instanceof ClippingMediaSource ? ((ClippingMediaSource) source).durationMs()
                    : source instanceof ExtractorMediaSource ? Math.max(0, ((ExtractorMediaSource) source).readDurationMs()) : 0;
        }
        return durations;
    }

    /** For the player: called after each change while it plays this source. */
    public synchronized void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
