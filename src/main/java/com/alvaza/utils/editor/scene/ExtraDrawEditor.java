/*
 * Scene editor for the extra-draw layer that relays playback callbacks. bindViews registers the
 * editor as the playback view's status listener, addGroup places a locked extra-draw group under
 * the custom draw target, and the mix-factor setters push one value onto scene media and video
 * objects. onExtraDraw and onStatusUpdated forward events through the IntentDispatcher singleton,
 * each reusing one intent object that every call overwrites.
 */
package com.alvaza.utils.editor.scene;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.ExtraDrawIntent;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;
import com.alvaza.utils.editor.CaptionLabelBuilder;
import com.alvaza.utils.editor.IntentDispatcher;

import java.util.List;

public class ExtraDrawEditor extends SceneEditorBase implements EnhanceVideoEditor.OnStatusUpdatedListener {
    /**
     * Target that addGroup attaches groups to; no group is added until setCustomDraw supplies it.
     */
    private CustomDrawM customDraw;
    private VirtualVideoView videoView;

    public ExtraDrawEditor(VirtualVideo virtual, CaptionLabelBuilder statusChanged) {
        super(statusChanged, virtual);
    }

    /**
     * Synchronized like addScene, so both share this instance's lock.
     */
    public synchronized void bindViews(VirtualVideoView videoView, EnhancePlaybackView internalView) {
        this.videoView = videoView;
        this.playbackView = internalView;
        if (null != playbackView) {
            playbackView.setMediaObjectStatusUpdatedListener(this);
        }
    }

    @Override
    public PlaybackBridge getPlaybackBridge() {
        // The bridge comes from the VirtualVideoView, so it stays null until bindViews supplies a
        // view.
        if (videoView != null) {
            return (ExtVirtualBridge) videoView.getExtVirtualView();
        }
        return null;
    }

    public void setCustomDraw(CustomDrawM drawM) {
        this.customDraw = drawM;
    }

    public void addGroup(MGroup group) {
        // Does nothing if the view, the draw target or the group is missing.
        if (playbackView != null && customDraw != null && group != null) {
            group.setLocked(true);
            group.setExtraDraw(true);
            playbackView.addVisualWithTarget(group, customDraw, false, true);
        }
    }

    public void removeGroup(MGroup group) {
        if (playbackView != null && group != null) {
            // Removal uses autoRefresh true, like addGroup's attach.
            playbackView.removeItem(group, true);
        }
    }

    /**
     * Every video object whose name equals name is set, not just the first; a null name throws.
     */
    public void setMixFactorByName(String name, int mixFactor) {
        int count = videoObjects.size();
        for (int i = 0; i < count; i++) {
            VideoObject videoObject = videoObjects.get(i);
            if (name.equals(videoObject.getName())) {
                videoObject.setMixFactor(mixFactor);
            }
        }
    }

    /**
     * Applies to all media in every scene and then to all video objects, calling the setter only
     * where the value differs.
     */
    public void setMixFactor(int mixFactor) {
        int scene = scenes.size();
        for (int s = 0; s < scene; s++) {
            Scene clip = scenes.get(s);
            if (clip != null) {
                List<MediaObject> mediaObjects = clip.getAllMedia();
                if (mediaObjects.size() == 0) {
                    continue;
                }
                int count = mediaObjects.size();
                for (int i = 0; i < count; i++) {
                    MediaObject mediaObject = mediaObjects.get(i);
                    if (mediaObject.getMixFactor() != mixFactor) {
                        mediaObject.setMixFactor(mixFactor);
                    }
                }
            }
        }
        int count = videoObjects.size();
        for (int i = 0; i < count; i++) {
            VideoObject videoObject = videoObjects.get(i);
            if (videoObject.getMixFactor() != mixFactor) {
                videoObject.setMixFactor(mixFactor);
            }
        }
    }

    @Override
    public long onExtraDraw(M visual, long time, ExtraDrawFrame frame, Object reason) {
        if (null != visual) {
            if (extraDrawIntent == null) {
                extraDrawIntent = new ExtraDrawIntent();
            }
            extraDrawIntent.set(visual, frame);
            extraDrawIntent.timestamp = time;
            IntentDispatcher.getInstance().dispatchExtraDraw(extraDrawIntent);
            return extraDrawIntent.result;
        }
        if (frameListener != null) {
            return frameListener.onDrawFrame(frame, time, reason);
        }
        return 0;
    }

    @Override
    public void onStatusUpdated(M visual) {
        if (null != visual) {
            if (labelStatusIntent == null) {
                labelStatusIntent = new LabelStatusUpdatedIntent();
            }
            labelStatusIntent.setVisual(visual);
            IntentDispatcher.getInstance().dispatchLabelStatus(labelStatusIntent);
        }
    }
}
