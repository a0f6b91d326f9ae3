/*
 * Builds and dresses a scene's group for a virtual video on the PlaybackBridge contract.
 * createGroup loads the scene through the virtual video's helper and hands the first loaded
 * visual, as an MGroup, to fillGroup. fillGroup binds the scene's watermark image, inserts a
 * background image spanning the scene's duration and sets the keep-watermark flag. setVirtualVideo
 * must come first, or createGroup returns null.
 */
package com.alvaza.utils.editor.scene;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.ExtScene;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class ExtVirtualBridge extends PlaybackBridge {
    private VirtualVideo virtualVideo;
    private String viewName = "ExtVirtualVideoView";

    public ExtVirtualBridge(VirtualVideoView videoView, EnhancePlaybackView playbackView) {
        super(playbackView);
    }

    public void setVirtualVideo(VirtualVideo virtualVideo) {
        this.virtualVideo = virtualVideo;
    }

    @Override
    public MGroup createGroup(Scene clip, int timestamp, boolean keepWatermark) {
        if (clip == null || virtualVideo == null) {
            return null;
        }
        List<VisualM> visualMList = new ArrayList<>();
        if (clip != null) {
            virtualVideo.helper.loadScene(clip, 0, false, false, 0,
                    visualMList);
        }
        // The first visual that loadScene adds to the list is taken as the scene's group.
        MGroup group = (MGroup) visualMList.get(0);

        fillGroup(clip, group, keepWatermark);

        return group;
    }

    @Override
    public void fillGroup(Scene clip, MGroup group, boolean keepWatermark) {
        if (group == null) {
            return;
        }
        // Duration goes through MiscUtils.s2ms, so the background spans 0 to end in milliseconds.
        int end = MiscUtils.s2ms(clip.getDuration());
        ExtScene scene = clip.getExtScene();
        //bind watermark
        ImageObject binded = scene.getBindImageObject();
        if (binded != null) {
            group.bindImage(binded);
        }
        //cover image
        ImageObject image = scene.createBGColorImageObject(clip, false, false,
                0, end, scene.getSceneRect(), clip.getPermutationMode(),
                ((ExtraDrawEditor) virtualVideo.getExtVirtual()).getVideoObjects(), virtualVideo.getExtVirtual().getEditorState());
        if (image != null) {
            // Inserting before child 0 puts the background ahead of every loaded child.
            group.insert(image, group.getChild(0));
        }
        group.setKeepWatermark(keepWatermark);
        // The watermark image is recycled only after it has been bound to the group.
        if (binded != null) {
            binded.recycle();
        }
    }
}
