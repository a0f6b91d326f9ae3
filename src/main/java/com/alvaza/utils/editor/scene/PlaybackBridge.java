/*
 * Forwards add, remove and refresh calls to an EnhancePlaybackView and queues visuals for later
 * submission. Subclasses supply createGroup and fillGroup to build a scene's group.
 */
package com.alvaza.utils.editor.scene;

import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.Refreshable;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaybackBridge implements Refreshable {
    /**
     * Visuals queued by addPending; flushPending submits them without emptying the list, so a
     * second flush without clearPending submits them again.
     */
    private List<M> pending;
    private final EnhancePlaybackView playbackView;

    public PlaybackBridge(EnhancePlaybackView playbackView) {
        pending = new ArrayList<>();
        this.playbackView = playbackView;
    }

    public void addPending(M visual) {
        pending.add(visual);
    }

    public void flushPending() {
        // The whole batch is submitted under the view's monitor, so other code that synchronizes
        // on the view cannot run in between.
        synchronized (playbackView) {
            for (M visual : pending)
                playbackView.submit(visual);
        }
    }

    public boolean addVisual(VisualM visual, boolean dontFilter) {
        return playbackView.addVisual(visual, dontFilter);
    }

    public boolean addVisualWithTarget(VisualM toBind, VisualM target, boolean lock, boolean autoRefresh) {
        return playbackView.addVisualWithTarget(toBind, target, lock, autoRefresh);
    }

    public boolean addItem(T item, boolean lock) {
        return playbackView.addItem(item, lock);
    }

    public boolean removeItem(T item, boolean autoRefresh) {
        // The item is recycled in finally, whether removal returns true, returns false or throws.
        try {
            return playbackView.removeItem(item, autoRefresh);
        } finally {
            item.recycle();
        }
    }

    public void clearPending() {
        pending.clear();
    }

    public abstract MGroup createGroup(Scene scene, int index, boolean keepWatermark);

    public abstract void fillGroup(Scene scene, MGroup group, boolean keepWatermark);

    @Override
    public void refresh() {
        playbackView.refresh();
    }
}
