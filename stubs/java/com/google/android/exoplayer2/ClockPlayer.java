// Stand-in for ExoPlayer 2.9's SimpleExoPlayer (Maven Central serves only 2.14+/2.19, which dropped this API; no audio output here): the instance ExoPlayerFactory makes.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a list of clips against the clock: position runs while ready and playWhenReady, moves on
 * to the next clip at a clip's end and ends after the last. Clip lengths come from the media files.
 * Listeners hear of changes on the main thread, as with ExoPlayer.
 */
final class ClockPlayer implements ExoPlayer {

    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final int INDEX_UNSET = -1;
    private static final int TIMELINE_CHANGE_REASON_PREPARED = 0;
    private static final int TIMELINE_CHANGE_REASON_RESET = 1;
    private static final int TIMELINE_CHANGE_REASON_DYNAMIC = 2;
    private static final int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0;
    private static final int DISCONTINUITY_REASON_SEEK = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private ConcatenatingMediaSource source;
    private long[] durations = new long[0];
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    private long basePositionMs;
    private long baseRealtimeMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            schedule();
        }
    };

    private final Runnable sourceChanged = new Runnable() {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    timelineChanged(TIMELINE_CHANGE_REASON_DYNAMIC);
                }
            });
        }
    };

    private boolean running() {
        return playWhenReady && state == STATE_READY;
    }

    private long rawPosition() {
        return running() ? basePositionMs + SystemClock.elapsedRealtime() - baseRealtimeMs : basePositionMs;
    }

    private void update() {
        if (!running()) {
            return;
        }
        long pos = rawPosition();
        boolean moved = false;
        while (windowIndex < durations.length && pos >= durations[windowIndex]) {
            if (windowIndex + 1 < durations.length) {
                pos -= durations[windowIndex];
                windowIndex++;
                moved = true;
            } else {
                basePositionMs = durations[windowIndex];
                baseRealtimeMs = SystemClock.elapsedRealtime();
                state = STATE_ENDED;
                if (moved) {
                    notifyDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
                }
                notifyState();
                return;
            }
        }
        basePositionMs = pos;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        if (moved) {
            notifyDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
        }
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        if (running() && windowIndex < durations.length) {
            handler.postDelayed(tick, Math.max(1, durations[windowIndex] - rawPosition()));
        }
    }

    private void timelineChanged(int reason) {
        update();
        durations = source == null ? new long[0] : source.windowDurationsMs();
        if (windowIndex >= durations.length) {
            windowIndex = Math.max(0, durations.length - 1);
            basePositionMs = 0;
        }
        if (state == STATE_READY && durations.length == 0) {
            state = STATE_ENDED;
            notifyState();
        }
        final Timeline timeline = new Timeline(durations.length);
        final int changeReason = reason;
        post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onTimelineChanged(timeline, null, changeReason);
                }
            }
        });
        schedule();
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        update();
        if (source != null) {
            source.setChangeListener(null);
        }
        if (mediaSource instanceof ConcatenatingMediaSource) {
            source = (ConcatenatingMediaSource) mediaSource;
        } else {
            source = new ConcatenatingMediaSource();
            source.addMediaSource(mediaSource);
        }
        source.setChangeListener(sourceChanged);
        if (resetPosition) {
            windowIndex = 0;
            basePositionMs = 0;
        }
        baseRealtimeMs = SystemClock.elapsedRealtime();
        durations = source.windowDurationsMs();
        state = durations.length == 0 ? STATE_ENDED : STATE_READY;
        timelineChanged(resetState ? TIMELINE_CHANGE_REASON_RESET : TIMELINE_CHANGE_REASON_PREPARED);
        notifyState();
        schedule();
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        if (play == playWhenReady) {
            return;
        }
        update();
        basePositionMs = rawPosition();
        playWhenReady = play;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        notifyState();
        schedule();
    }

    @Override
    public int getPlaybackState() {
        update();
        return state;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    @Override
    public void seekTo(int index, long positionMs) {
        update();
        if (index < 0 || index >= durations.length) {
            return;
        }
        windowIndex = index;
        basePositionMs = Math.max(0, Math.min(positionMs, durations[index]));
        baseRealtimeMs = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED) {
            state = STATE_READY;
            notifyState();
        }
        notifyDiscontinuity(DISCONTINUITY_REASON_SEEK);
        post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onSeekProcessed();
                }
            }
        });
        schedule();
    }

    @Override
    public long getDuration() {
        update();
        return windowIndex < durations.length ? durations[windowIndex] : TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        update();
        return windowIndex < durations.length ? Math.min(rawPosition(), durations[windowIndex]) : 0;
    }

    @Override
    public int getCurrentWindowIndex() {
        update();
        return windowIndex;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return getCurrentWindowIndex();
    }

    @Override
    public int getNextWindowIndex() {
        int index = getCurrentWindowIndex();
        return index + 1 < durations.length ? index + 1 : INDEX_UNSET;
    }

    @Override
    public int getPreviousWindowIndex() {
        int index = getCurrentWindowIndex();
        return index > 0 ? index - 1 : INDEX_UNSET;
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        update();
        basePositionMs = rawPosition();
        handler.removeCallbacks(tick);
        state = STATE_IDLE;
        if (reset) {
            if (source != null) {
                source.setChangeListener(null);
            }
            source = null;
            windowIndex = 0;
            basePositionMs = 0;
            timelineChanged(TIMELINE_CHANGE_REASON_RESET);
        }
        notifyState();
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        if (source != null) {
            source.setChangeListener(null);
        }
        source = null;
        state = STATE_IDLE;
    }

    private void notifyState() {
        final boolean play = playWhenReady;
        final int playbackState = state;
        post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onPlayerStateChanged(play, playbackState);
                }
            }
        });
    }

    private void notifyDiscontinuity(final int reason) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onPositionDiscontinuity(reason);
                }
            }
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
