/*
 * Shared state and caption plumbing for scene editors. It owns the scene list, the video objects,
 * an EditorState and a CaptionEditHelper built from the given label builder. Every caption method
 * delegates straight to that helper with the bridge the caller passes. Subclasses provide
 * getPlaybackBridge and fill the protected intent and view fields. release recycles the video
 * objects, releases scene media and empties both lists.
 */
package com.alvaza.utils.editor.scene;

import com.alvaza.BaseVirtual;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EditorEngine;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.internal.EditorState;
import com.alvaza.models.internal.ExtraDrawIntent;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;
import com.alvaza.utils.editor.CaptionLabelBuilder;
import com.alvaza.utils.editor.caption.CaptionEditHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class SceneEditorBase implements EnhanceVideoEditor.OnExtraDrawListener {
    private BaseVirtual virtual;
    protected final List<Scene> scenes;
    protected final EditorState editorState;
    protected final List<VideoObject> videoObjects;
    protected final CaptionEditHelper captionHelper;
    /**
     * Created lazily by subclasses and reused for every extra-draw dispatch.
     */
    protected ExtraDrawIntent extraDrawIntent;
    /**
     * Set by setFrameListener; bindTo enables extra drawing only when this is non-null.
     */
    protected ExtraDrawFrameListener frameListener;

    protected LabelStatusUpdatedIntent labelStatusIntent;
    protected EnhancePlaybackView playbackView;

    protected SceneEditorBase(CaptionLabelBuilder statusChanged, BaseVirtual virtual) {
        this.virtual = virtual;
        scenes = new ArrayList<>();
        editorState = new EditorState();
        videoObjects = new ArrayList<>();
        // One helper per editor, so the size given to setSize applies to all of its captions.
        captionHelper = new CaptionEditHelper(statusChanged);
    }

    public BaseVirtual getVirtual() {
        return virtual;
    }

    public void setSize(BaseVirtual.Size size) {
        captionHelper.setSize(size);
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public abstract PlaybackBridge getPlaybackBridge();

    /**
     * Duplicates are allowed; indexOfScene then reports the first position.
     */
    public synchronized void addScene(Scene scene) {
        scenes.add(scene);
    }

    public int indexOfScene(Scene scene) {
        // A null scene yields -1 without searching.
        return scene == null ? -1 : scenes.indexOf(scene);
    }

    public void removeScene(Scene scene) {
        scenes.remove(scene);
    }

    /**
     * Each video object is recycled before its list is cleared, and each scene's media releases
     * its internal object before the scene list is emptied, so the editor holds no scenes or video
     * objects afterwards.
     */
    public void release() {
        for (VideoObject videoObject : videoObjects) {
            videoObject.recycle();
        }
        videoObjects.clear();
        editorState.clear();
        for (Scene scene : scenes) {
            List<MediaObject> mediaObjects = scene.getAllMedia();
            for (MediaObject mediaObject : mediaObjects) {
                mediaObject.getInternalObj().release();
            }
        }
        scenes.clear();
    }

    public EditorState getEditorState() {
        return editorState;
    }

    public List<VideoObject> getVideoObjects() {
        return videoObjects;
    }

    /**
     * Each scene gets the same filter list; if one throws InvalidArgumentException, earlier scenes
     * keep the new filters and later ones are left unchanged.
     */
    public void applyFilters(List<VisualFilterConfig> filters) throws InvalidArgumentException {
        int size = scenes.size();
        for (int i = 0; i < size; i++) {
            scenes.get(i).changeFilterList(filters);
        }
    }

    public void setFrameListener(ExtraDrawFrameListener listener) {
        frameListener = listener;
    }

    /**
     * Call after setFrameListener: the enabled flag is read only here, so a listener set later
     * leaves extra drawing off until bindTo runs again. A null editor is ignored.
     */
    public void bindTo(EditorEngine editor) {
        if (null != editor) {
            editor.setExtraDrawListener(this);
            editor.setExtraDrawEnabled(null != frameListener);
        }
    }

    /**
     * The caption methods below pass straight through to captionHelper, which holds all binding
     * and bridge logic.
     */
    public void addCaption(PlaybackBridge bridge, CaptionObject captionObject, List<SEO> seos, VisualM group) {
        captionHelper.addCaption(bridge, captionObject, seos, group);
    }

    public void updateCaption(CaptionObject captionObject) {
        captionHelper.updateCaption(captionObject);
    }

    public void updateCaptionLite(CaptionLiteObject captionLiteObject) {
        captionHelper.updateLite(captionLiteObject);
    }

    public void addCaptionLite(PlaybackBridge bridge, CaptionLiteObject captionLiteObject, List<SEO> seos, VisualM group) {
        captionHelper.addCaptionLite(bridge, captionLiteObject, seos, group);
    }

    public void addCaptionExt(PlaybackBridge bridge, CaptionExtObject object, List<CaptionSeo> extSeos, VisualM group, boolean update) {
        captionHelper.addCaptionExt(bridge, object, extSeos, group, update);
    }

    public void removeCaption(PlaybackBridge bridge, CaptionObject captionObject, List<SEO> seos) {
        captionHelper.removeCaption(bridge, captionObject, seos);
    }

    public void removeCaption(PlaybackBridge bridge, CaptionExtObject object, List<CaptionSeo> extSeos) {
        captionHelper.removeCaption(bridge, object, extSeos);
    }

    public void removeCaption(PlaybackBridge bridge, CaptionLiteObject captionLiteObject, List<SEO> seos) {
        captionHelper.removeCaption(bridge, captionLiteObject, seos);
    }
}
