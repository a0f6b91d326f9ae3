/*
 * Turns the layers of a loaded animation fragment into timeline media and supplies their images to
 * the animation while it renders. loadAEFragment selects the MV for an index, keeps the scenes and
 * loads the fragment description asynchronously. prepareTimelines then calls prepareTimeline for
 * each item, which flattens the scenes' media, pairs each layer with a media (its own media or
 * path, or by index when all scenes are used) and builds an MGroup of image or video objects for
 * each media that needs processing. addTimelineEntries then fills the item's sorted media and
 * image entries, and setLayerProvider installs an image provider that resolves each asset from
 * those entries, the groups or the config folder. currentMV, scenes, mediaObjects, refIds and
 * imageSizeLimit carry state from one call to the next, and finishPreparing releases the items
 * when preparation is done.
 */
package com.alvaza.utils.aefragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.AlvaZa;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.LayerInfoImpl;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.utils.AEFragmentUtils;
import com.alvaza.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AEFragmentTimelineBuilder {
    /**
     * Log tag used by every Log and LogUtil call in this class.
     */
    private String tag = "ApplyLottieHandler";
    /**
     * Set by loadAEFragment; getFrameRate and findFileForRefId fall back when it is still null.
     */
    private com.alvaza.models.mv.MVInfo currentMV;
    /**
     * Scenes passed to loadAEFragment; prepareTimeline flattens them into mediaObjects, and it
     * stays empty while this is null.
     */
    private List<Scene> scenes;
    /**
     * Every media of every scene in scene order, rebuilt by each prepareTimeline call;
     * findMediaByRefId pairs it by index with refIds.
     */
    private List<MediaObject> mediaObjects;
    /**
     * Distinct, non-empty layer ref ids in layer order, cleared and refilled by each
     * prepareTimeline call.
     */
    private List<String> refIds;
    /**
     * When true, the first scene's media take their timeline ranges from the layers, the progress
     * end stays 1 and provideMedia returns null for every asset; finishPreparing clears it.
     */
    private boolean applySceneTiming = false;
    /**
     * When true, each group starts at 0 and ends at the smaller of the media trim end and the item
     * duration, instead of mapping the layer's own start and end.
     */
    private boolean useFullLength = false;
    /**
     * Limit handed to ImageSourceFactory for every bitmap the provider creates; prepareTimelines
     * replaces it before preparing items.
     */
    private int imageSizeLimit = AlvaZa.getAEImageSizeLimit();

    /**
     * Falls back to 30 while no MV has been loaded.
     */
    public int getFrameRate() {
        return currentMV != null ? this.currentMV.getFrameRate() : 30;
    }

    public void setUseFullLength(boolean use) {
        this.useFullLength = use;
    }

    public boolean isUseFullLength() {
        return this.useFullLength;
    }

    /**
     * Receives the loaded fragment info, or null when the asynchronous load reports a failure.
     */
    public interface LoadCallback {
        void onLoaded(AEFragmentInfoImpl info);
    }

    /**
     * Returns false only when the asynchronous load was started, so the callback will run later.
     * It returns true when the MV has no path, the callback is null, the file is missing or load
     * rejects the path; in those cases the callback is never invoked.
     */
    public boolean loadAEFragment(Context context, int i, List<Scene> list, LoadCallback loadCallback) {
        this.currentMV = AlvaZa.getCurrentMV(i);
        this.scenes = list;
        String jsonPath = this.currentMV != null ? this.currentMV.getPath() : null;
        // Empty path, missing callback and missing file all skip loading and end at the final
        // return true.
        if (!TextUtils.isEmpty(jsonPath) && loadCallback != null && FileUtils.isExist(jsonPath)) {
            try {
                // The listener hands the result straight to the caller's callback and casts the
                // success value to AEFragmentInfoImpl.
                AEFragmentUtils.load(jsonPath, new AEFragmentUtils.AEFragmentListener() {
                    @Override
                    public void onLoadComplete(AEFragmentInfo info) {
                        loadCallback.onLoaded((AEFragmentInfoImpl) info);
                    }

                    @Override
                    public void onLoadFailed(int errCode, String msg) {
                        loadCallback.onLoaded(null);
                    }
                });
                return false;
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                // The load was rejected before starting, so the caller gets the same result as for
                // a missing file.
                return true;
            }
        }

        return true;
    }

    private int getImageSizeLimit() {
        return this.imageSizeLimit;
    }

    /**
     * The limit is set before the loop so every provider created while preparing the items uses
     * it. With isUseCustomLevel false, customLevel is still stored on each item's info afterwards,
     * even though it did not set the limit.
     */
    public void prepareTimelines(Context context, List<com.alvaza.models.internal.AEFragmentItem> list, int customLevel, boolean isUseCustomLevel, BaseVirtual.Size size) {
        this.imageSizeLimit = isUseCustomLevel ? customLevel : AlvaZa.getAEImageSizeLimit();
        for (com.alvaza.models.internal.AEFragmentItem timelineItem : list) {
            prepareTimeline(context, timelineItem, isUseCustomLevel, size);
            timelineItem.aeFragmentInfo.customLevel = customLevel;
        }
    }

    public AEFragmentTimelineBuilder() {
        refIds = new ArrayList();
    }

    /**
     * Builds one MGroup for a layer and its media and adds it and any extracted audio to the item.
     * Camera media are bound to the layer directly and get no group. The group is also stored on
     * the media's internal object, so the provider can later hand it to the animation.
     */
    private void buildTimelineGroup(com.alvaza.models.internal.AEFragmentItem timelineItem, LayerInfoImpl layerInfo, MediaObject mediaObject, BaseVirtual.Size size) {
        // Clears the media's previous bindings first, so preparing the same media again does not
        // add objects to the old ones.
        mediaObject.cleanBindedImageObjectInternal();
        if (!(mediaObject instanceof CameraMedia)) {
            // Layers that start after the fragment ends are skipped before the render type is set
            // or any group is built.
            if (layerInfo.getStartTime() > timelineItem.getFragmentEnd()) {
                return;
            }
            timelineItem.aeFragmentInfo.setRenderType(0);
            MGroup mGroup = new MGroup();
            List<AEFragmentInfo.TimeLine> timeLines = layerInfo.getTimeLines();
            float startTime = layerInfo.getStartTime();
            mGroup.setTag(layerInfo.getRefId());
            // A layer with several time lines repeats its group across tracks; a single time line
            // gets an exclusive single-track group.
            if (timeLines.size() > 1) {
                mGroup.setRepeat(true);
                mGroup.setMultiTrack(true);
            } else {
                mGroup.setMultiTrack(false);
                mGroup.setExclusive(true);
            }
            if (useFullLength) {
                mGroup.setTimelineRange(MiscUtils.s2ms(0), MiscUtils.s2ms(Math.min(mediaObject.getTrimEnd(), timelineItem.getDuration())));
            } else {
                // The layer start is shifted from fragment time into item time. Example: layer 2
                // to 6, fragment 1 to 5, item start 10 gives s2ms of 11 for the start and s2ms of
                // min(6, 5) - 1 + 10 = 14 for the end.
                int timelineStart = MiscUtils.s2ms((layerInfo.getStartTime() - timelineItem.getFragmentStart()) + timelineItem.getStartTime());
                int timelineEnd = MiscUtils.s2ms((Math.min(layerInfo.getEndTime(), timelineItem.getFragmentEnd()) - timelineItem.getFragmentStart()) + timelineItem.getStartTime());
                mGroup.setTimelineRange(timelineStart, timelineEnd);
            }

            // ii is the group's span in the units s2ms produces, and it caps each child's trim and
            // timeline ranges below.
            int ii = mGroup.getTimelineEnd() - mGroup.getTimelineStart();
            // An empty or reversed span returns before setGroup, so the media keeps no group from
            // this call.
            if (ii <= 0) return;
            // one image object per time line of the layer
            for (AEFragmentInfo.TimeLine timeLine : timeLines) {
                ImageObject imageObject = null;
                if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    VideoObject videoObject = new VideoObject(mediaObject.getMediaPath(),
                            MiscUtils.s2ms(mediaObject.getIntrinsicDuration()),
                            mediaObject.getWidthInternal(),
                            mediaObject.getHeightInternal(), false);

                    videoObject.setForceSWDecoder(AlvaZa.isForceSWDecoder());
                    videoObject.setExclusive(true);
                    imageObject = videoObject;
                } else {
                    imageObject = new ImageObject(mediaObject.getMediaPath(),
                            MiscUtils.s2ms(mediaObject.getIntrinsicDuration()),
                            mediaObject.getWidthInternal(),
                            mediaObject.getHeightInternal());
                }

                // A valid trim window starts at trimStart and is cut to the group span. Example:
                // trimStart 1000, span 3000, trimEnd 2500 gives 1000 to 2500. Without a valid
                // window, playback starts at 0 and is cut to the span or the intrinsic duration.
                if (mediaObject.getTrimStart() < mediaObject.getTrimEnd()) {
                    int trimStart = MiscUtils.s2ms(mediaObject.getTrimStart());
                    imageObject.setTrimRange(trimStart, Math.min(trimStart + ii, MiscUtils.s2ms(mediaObject.getTrimEnd())));
                } else {
                    imageObject.setTrimRange(0, Math.min(ii, MiscUtils.s2ms(mediaObject.getIntrinsicDuration())));
                }

                // The added 360 keeps the sum non-negative when the show angle exceeds the
                // internal angle. Example: internal 90 and show 90 give 360, which
                // applyUnrotatedClip reduces to 0 with % 360.
                imageObject.setAngle(mediaObject.getAngleInternal() + 360 - mediaObject.getShowAngle());

                MediaBinder.bind(imageObject, mediaObject);

                imageObject.setShowMode(0);
                // A non-empty user clip goes through aspect matching and rotation; otherwise a
                // clip is fitted to the whole frame at the layer aspect.
                Rect clipRect = mediaObject.getClipRect();
                if (clipRect != null && !clipRect.isEmpty()) {
                    applyClip(mediaObject, layerInfo.getAspectRatio(), imageObject);
                } else {
                    applyUnrotatedClip(mediaObject, imageObject, layerInfo.getAspectRatio());
                }

                imageObject.setTimelineRange(MiscUtils.s2ms(timeLine.getStartTime() - startTime), Math.min(ii, MiscUtils.s2ms(timeLine.getEndTime() - startTime)));
                RenderBinder.apply(mediaObject, layerInfo.getAspectRatio(), Collections.singletonList(imageObject));
                imageObject.setExclusive(true);
                // Videos loop inside their slot. Their sound is extracted separately because the
                // group carries only the picture, and none is extracted when the item or the media
                // is muted.
                if (imageObject instanceof VideoObject) {
                    ((VideoObject) imageObject).setRepeat(true);
                    if (!timelineItem.isMute() && !mediaObject.isAudioMute()) {
                        M extractedAudio = EnhanceVideoEditor.extractAudio(null, imageObject.getMediaPath(), true);
                        if (extractedAudio instanceof AudioObject) {
                            AudioObject audioObject = (AudioObject) extractedAudio;
                            audioObject.setFromVideo(true);
                            audioObject.setTrimRange(imageObject.getTrimStart(), imageObject.getTrimEnd());
                            // The audio is added to the item, not to the group, so the group start
                            // is added back to reach the item's timeline.
                            audioObject.setTimelineRange(mGroup.getTimelineStart() + imageObject.getTimelineStart(), mGroup.getTimelineStart() + imageObject.getTimelineEnd());
                            audioObject.setType(2);
                            audioObject.setMixFactor(mediaObject.getMixFactor());
                            audioObject.setMixFactorPoints(KeyframeConverter.convert(mediaObject.getMixFactorPoints()));
                            mediaObject.addBindedAudioObjectInternal(audioObject);
                            timelineItem.addMedia(audioObject);
                        }
                    }
                }

                // Children whose timeline or trim range is reversed are logged and left out of the
                // group.
                if (imageObject.getTimelineStart() <= imageObject.getTimelineEnd() && imageObject.getTrimStart() <= imageObject.getTrimEnd())
                    mGroup.addChild(imageObject);
                else {
                    Log.e(tag, "buildAsMGroup: imageObject: " + imageObject);
                }
                // A frozen media keeps only the child built for its first time line.
                if (mediaObject.getInternalObj().isFrozen()) break;
            }
            // The group goes into the item only when its span is positive and it holds at least
            // one child, but it is stored on the media either way.
            if (mGroup.getTimelineStart() < mGroup.getTimelineEnd() && mGroup.getChildCount() > 0)
                timelineItem.addMedia(mGroup);
            else
                Log.e(tag, "buildAsMGroup: groupM: " + mGroup);

            mediaObject.getInternalObj().setGroup(mGroup);
            mediaObject.getInternalObj().refresh();
        } else {
            // Camera media take the same render type and are bound to the layer without a group.
            timelineItem.aeFragmentInfo.setRenderType(0);
            ((CameraMedia) mediaObject).bindLayer(timelineItem, layerInfo);
        }
    }

    /**
     * Fits a crop of the layer aspect to the media's full frame. Width and height are swapped when
     * the child's angle is a quarter turn, so the fit uses the orientation that is shown.
     */
    private void applyUnrotatedClip(MediaObject mediaObject, ImageObject imageObject, float aspectRatio) {
        Rect rect = new Rect();
        int angle = imageObject.getAngle() % 360;
        if (angle == 90 || angle == 270)
            MiscUtils.fixClipRect(aspectRatio, mediaObject.getHeight(), mediaObject.getWidth(), rect);
        else
            MiscUtils.fixClipRect(aspectRatio, mediaObject.getWidth(), mediaObject.getHeight(), rect);
        // The same rect object is passed for both clip arguments.
        imageObject.setClipRect(rect, rect);
    }

    /**
     * Keeps the user's clip when its aspect already matches the layer aspect (inverted for
     * land-rotated media) within 0.01. Otherwise it re-centres a crop of the right aspect on the
     * clip, then maps the result through the show angle.
     */
    private void applyClip(MediaObject mediaObject, float ar, ImageObject imageObject) {
        RectF f = mediaObject.getClipRectF();
        // This ratio is the clip's width over height, compared with ar or 1/ar below.
        float aspect = f.width() / f.height();
        int showAngle = mediaObject.getShowAngle();

        Rect rect;
        if (mediaObject.checkIsLandRotate()) {
            rect = Math.abs(aspect - (1f / ar)) < 0.01f ? mediaObject.getClipRect() : computeClipRect(showAngle, ar, mediaObject.getClipRect());
        } else {
            rect = Math.abs(aspect - ar) < 0.01f ? mediaObject.getClipRect() : computeClipRect(showAngle, ar, mediaObject.getClipRect());
        }

        applyRotation(rect, imageObject, showAngle, mediaObject.getWidth(), mediaObject.getHeight());
    }

    /**
     * Moves the clip rect into the source frame for a rotation of 90, 180 or 270; any other degree
     * leaves it unchanged. Example at 90 with srcWidth 200: rect (10,20,110,70) becomes left 20,
     * top 200 - 110 = 90, right 20 + 50 = 70, bottom 90 + 100 = 190.
     */
    private void applyRotation(Rect rect, ImageObject imageObject, int degree, int srcWidth, int srcHeight) {
        Rect r2 = new Rect(rect);
        if (degree == 90) {
            r2.left = rect.top;
            r2.top = srcWidth - rect.right;
            r2.right = r2.left + rect.height();
            r2.bottom = r2.top + rect.width();
        } else if (degree == 180) {
            r2.left = srcWidth - rect.right;
            r2.top = srcHeight - rect.bottom;
            r2.right = r2.left + rect.width();
            r2.bottom = r2.top + rect.height();
        } else if (degree == 270) {
            r2.left = srcHeight - rect.bottom;
            r2.top = rect.left;
            r2.right = r2.left + rect.height();
            r2.bottom = r2.top + rect.width();
        } else
            r2 = new Rect(rect);

        // r3 is a separate copy, so the two clip arguments never share one rect.
        Rect r3 = new Rect(r2);
        imageObject.setClipRect(r2, r3);
    }

    /**
     * Fits a rect of aspect ar (1/ar for quarter turns) inside srcRect and centres it on srcRect's
     * centre. Example: src (0,0,400,300) with a fitted width of 300 at left 0 gives left 200 - 150
     * = 50 and right 350. centerX and centerY are integers, so odd sizes shift the result by up to
     * one pixel.
     */
    private Rect computeClipRect(int degree, float ar, Rect srcRect) {
        Rect fixRect = new Rect();
        if (degree == 90 || degree == 270)
            MiscUtils.fixClipRect(1 / ar, srcRect.width(), srcRect.height(), fixRect);
        else
            MiscUtils.fixClipRect(ar, srcRect.width(), srcRect.height(), fixRect);

        Rect rect = new Rect();

        rect.left = (int) Math.floor(srcRect.centerX() - (fixRect.centerX() - fixRect.left));
        rect.top = (int) Math.floor(srcRect.centerY() - (fixRect.centerY() - fixRect.top));
        rect.right = rect.left + fixRect.width();
        rect.bottom = rect.top + fixRect.height();

        return rect;
    }

    /**
     * True for videos, non-neutral filters, frozen media, any show angle or angle, and motion
     * images of image type; only such media get a group in prepareTimeline.
     */
    private boolean needsProcessing(MediaObject mediaObject) {
        return mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE ||
                !hasOnlyNeutralFilters(mediaObject) || mediaObject.getInternalObj().isFrozen()
                || mediaObject.getShowAngle() != 0 || mediaObject.getAngle() != 0
                || (mediaObject.isMotionImage() && mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE);
    }

    /**
     * A null or empty filter list, or a single filter with id 0, counts as no filtering.
     */
    private boolean hasOnlyNeutralFilters(MediaObject mediaObject) {
        return mediaObject.getFilterList() == null ||
                mediaObject.getFilterList().size() <= 0 ||
                (mediaObject.getFilterList().size() == 1 &&
                        ((VisualFilterConfig) mediaObject.getFilterList().get(0)).getId() == 0);
    }

    /**
     * Loads and prepares the item, gathers the media and ref ids, and builds groups either per
     * layer or by index pairing. It then installs the image provider and records the timeline
     * entries. The provider and entries come after the groups because provideMedia looks up the
     * item's groups.
     */
    public void prepareTimeline(Context context, com.alvaza.models.internal.AEFragmentItem timelineItem, boolean isUseCustomLevel, BaseVirtual.Size size) {
        timelineItem.load(context, isUseCustomLevel);
        timelineItem.aeFragmentInfo.prepare();
        List<LayerInfoImpl> layerInfoList = timelineItem.aeFragmentInfo.getLayers();
        List<LayerInfoImpl> noMaskLayerList = timelineItem.aeFragmentInfo.getNoMaskLayers();
        // The scene media are flattened here on every call, so the index pairing below follows the
        // current scenes.
        mediaObjects = new ArrayList<>();
        if (this.scenes != null) {
            int size2 = this.scenes.size();
            for (int i = 0; i < size2; i++) {
                Scene scene = this.scenes.get(i);
                if (!(scene == null || scene.getAllMedia() == null)) {
                    int size3 = scene.getAllMedia().size();
                    for (int i2 = 0; i2 < size3; i2++) {
                        mediaObjects.add(scene.getAllMedia().get(i2));
                    }
                }
            }
        }

        // refIds is rebuilt from this fragment's layers; findMediaByRefId relies on its order
        // matching mediaObjects.
        refIds.clear();
        for (int i3 = 0; i3 < layerInfoList.size(); i3++) {
            LayerInfoImpl ai = layerInfoList.get(i3);
            if (ai != null) {
                String refId = ai.getRefId();
                if (!TextUtils.isEmpty(refId) && !refIds.contains(refId)) {
                    refIds.add(refId);
                }
            }
        }


        timelineItem.prepareLayers();
        boolean isUseAllScene = timelineItem.aeFragmentInfo.isUseAllScene();

        // Without all-scene mode, each layer uses its own media or, failing that, a media built
        // from its path.
        if (!isUseAllScene) {
            // Any layer whose media needs processing and has an overlap marks the item as
            // overlapping, and the scan stops at the first such layer. A media that exists but
            // needs no processing is still tested again from the layer's path.
            for (LayerInfoImpl ai : layerInfoList) {
                MediaObject mediaObject = ai.getMediaObject();
                boolean resultFlag = false;
                if (mediaObject != null && needsProcessing(mediaObject)) resultFlag = true;
                else if (FileUtils.isExist(ai.getPath())) {
                    try {
                        mediaObject = new MediaObject(ai.getPath());
                        if (needsProcessing(mediaObject)) resultFlag = true;
                    } catch (InvalidArgumentException e) {
                        Log.w(tag, "prepareAEFragTimeLineInfo: a: " + ai.getPath());
                    }
                }
                if (resultFlag && ai.hasOverlap()) {
                    timelineItem.setOverlap(true);
                    break;
                }
            }
            // Builds a group for every layer whose media needs processing. The path is only used
            // when the layer carries no media object.
            for (LayerInfoImpl ai : layerInfoList) {
                if (ai != null) {
                    MediaObject mediaObject = ai.getMediaObject();
                    if (mediaObject == null && !TextUtils.isEmpty(ai.getPath())) {
                        try {
                            mediaObject = new MediaObject(ai.getPath());
                        } catch (InvalidArgumentException e) {
                            Log.w(tag, "prepareAEFragTimeLineInfo: b: " + ai.getPath());
                        }
                    } else {
                        LogUtil.i(tag, "prepareAEFragTimeLineInfo:  isUseAllScene:" + isUseAllScene + " , no data , refId:" + ai.getRefId());
                    }
                    if (mediaObject != null && needsProcessing(mediaObject))
                        buildTimelineGroup(timelineItem, ai, mediaObject, size);
                }
            }
        } else {
            // In all-scene mode, media and layers are paired by index, and pairing stops at the
            // shorter list.
            int mediaCount = mediaObjects.size();
            if (applySceneTiming) {
                int size2 = scenes.get(0).getAllMedia().size();
                for (int index = 0; index < size2; index++) {
                    LayerInfoImpl ai = layerInfoList.get(index);
                    scenes.get(0).getAllMedia().get(index).setTimelineRange(ai.getStartTime(), ai.getEndTime());
                }
            }
            int layerCount = layerInfoList.size();
            float progressEnd = 1.0f;
            // With fewer media than layers, playback ends at the progress of the first layer left
            // without media. Example: 3 media and 5 layers use layer 3's progress, say 0.6, so the
            // range becomes 0 to 0.6.
            if (mediaCount < layerCount) {
                progressEnd = layerInfoList.get(mediaCount).getProgress();
            }
            // Values outside (0, 1), scene timing and items that do not use progress all fall back
            // to the full range.
            if (progressEnd <= 0.0f || progressEnd >= 1.0f || applySceneTiming || !timelineItem.useProgress) {
                progressEnd = 1.0f;
            }
            int pairCount = Math.min(mediaObjects.size(), layerInfoList.size());
            for (int index = 0; index < pairCount; index++) {
                MediaObject mediaObject = mediaObjects.get(index);
                if (needsProcessing(mediaObject)) {
                    LayerInfoImpl ai = layerInfoList.get(index);
                    if (ai.hasOverlap()) {
                        timelineItem.setOverlap(true);
                        break;
                    }
                }
            }
            // The overlap scan has already finished when these groups are built, so setOverlap is
            // settled before any group exists.
            for (int index = 0; index < pairCount; index++) {
                MediaObject mediaObject = mediaObjects.get(index);
                if (needsProcessing(mediaObject)) {
                    LayerInfoImpl ai = layerInfoList.get(index);
                    buildTimelineGroup(timelineItem, ai, mediaObject, size);
                }
            }
            timelineItem.setProgressRange(0.0f, progressEnd);
        }
        setLayerProvider(timelineItem);

        //时间线处理
        addTimelineEntries(isUseAllScene, timelineItem, noMaskLayerList, layerInfoList);
    }

    /**
     * Records each active layer as a media entry with its own times and each unmasked layer as an
     * image entry spanning 0 to the fragment duration, then lets the item build its timeline. The
     * provider reads both lists.
     */
    private void addTimelineEntries(boolean isUseAllScene, com.alvaza.models.internal.AEFragmentItem timelineItem, List<LayerInfoImpl> noMaskLayerList, List<LayerInfoImpl> activeLayerList) {
        float duration = timelineItem.aeFragmentInfo.getDuration();
        int activeLayerListSize1 = activeLayerList.size();
        for (int activeLayerListIndex = 0; activeLayerListIndex < activeLayerListSize1; activeLayerListIndex++) {
            LayerInfoImpl ai = activeLayerList.get(activeLayerListIndex);
            float startTime = ai.getStartTime();
            float endTime = ai.getEndTime();
            // Entry source priority: the layer's media, then its path, then (only in all-scene
            // mode) the scene media paired by ref id, which may be null.
            if (ai.getMediaObject() != null) {
                timelineItem.getMediaItems().add(new TimelineItem(startTime, endTime, ai.getRefId(), ai.getMediaObject(), ai));
            } else if (!TextUtils.isEmpty(ai.getPath())) {
                timelineItem.getMediaItems().add(new TimelineItem(startTime, endTime, ai.getRefId(), ai.getPath(), ai));
            } else if (isUseAllScene) {
                MediaObject mediaObject = findMediaByRefId(ai.getRefId(), activeLayerList);
                timelineItem.getMediaItems().add(new TimelineItem(startTime, endTime, ai.getRefId(), mediaObject, ai));
            }
        }

        // Collections.sort is stable, so entries with equal start times keep their layer order.
        Collections.sort(timelineItem.getMediaItems(), new Comparator<TimelineItem>() {
            @Override
            public int compare(TimelineItem o1, TimelineItem o2) {
                return Float.compare(o1.getStartTime(), o2.getStartTime());
            }
        });


        // Unmasked layers without media or path fall back to an MV file matched by layer name, and
        // they are skipped when nothing matches.
        if (noMaskLayerList != null && noMaskLayerList.size() > 0) {
            for (int i3 = 0; i3 < noMaskLayerList.size(); i3++) {
                LayerInfoImpl ai = noMaskLayerList.get(i3);
                if (ai.getMediaObject() != null) {
                    timelineItem.getImageItems().add(new TimelineItem(0, duration, ai.getRefId(), ai.getMediaObject(), ai));
                } else if (!TextUtils.isEmpty(ai.getPath())) {
                    timelineItem.getImageItems().add(new TimelineItem(0, duration, ai.getRefId(), ai.getPath(), ai));
                } else {
                    String useFile = findFileForRefId(ai.getRefId(), noMaskLayerList);
                    if (!TextUtils.isEmpty(useFile)) {
                        timelineItem.getImageItems().add(new TimelineItem(0, duration, ai.getRefId(), useFile, ai));
                    }
                }
            }
        }

        // Runs only after both entry lists are filled.
        timelineItem.buildTimeline();
    }

    /**
     * The provider reads the item's entries and groups when the animation asks for an asset, not
     * when it is installed.
     */
    private void setLayerProvider(com.alvaza.models.internal.AEFragmentItem timelineItem) {
        timelineItem.getAnimation().setImageProvider(new com.anim.core.ImageProvider() {
            // File names whose bitmap came back empty; later requests for them return null until
            // reset clears the list.
            private ArrayList<String> skippedRefs = new ArrayList<>();

            // Returns the path of the first entry with the ref id, or null.
            private String findPath(List<TimelineItem> list, String refId) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    TimelineItem item = list.get(i);
                    if (item.getRefId().equals(refId)) {
                        return item.getPath();
                    }
                }
                return null;
            }

            // Returns the media of the first entry with the ref id, which may itself be null.
            private MediaObject findMedia(List<TimelineItem> list, String refId) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    TimelineItem item = list.get(i);
                    if (item.getRefId().equals(refId)) {
                        return item.getMediaObject();
                    }
                }
                return null;
            }

            // Looks the layer up by the asset id.
            private AEFragmentInfo.LayerInfo toLayerInfo(com.anim.core.ImageAsset lottieData) {
                return timelineItem.aeFragmentInfo.getLayerInfo(lottieData.getId());
            }

            // Prefers a group tagged with the asset id and falls back to a bitmap of the entry's
            // media or path, then to the config folder. It returns null under scene timing or for
            // a skipped file name.
            @Override
            public com.anim.core.ImageProvider.Source<?> provideMedia(com.anim.core.ImageAsset lottieData) {
                com.anim.core.ImageProvider.Source source = null;
                if (!applySceneTiming && !skippedRefs.contains(lottieData.getFileName())) {
                    MediaObject itemMedia = findMedia(timelineItem.getMediaItems(), lottieData.getId());
                    if (itemMedia != null) {
                        // the first group bound to this layer is used
                        for (MGroup groupM : timelineItem.getGroups()) {
                            Object mediaData = groupM.getTag();
                            if (mediaData != null && mediaData.equals(lottieData.getId())) {
                                source = com.anim.core.source.impl.GroupSource.create(groupM, toLayerInfo(lottieData));
                                break;
                            }
                        }
                        // No tagged group was found, so a still bitmap of the media is used.
                        if (source == null) {
                            source = com.anim.core.source.impl.BitmapSource.create(ImageSourceFactory.create(itemMedia, lottieData, getImageSizeLimit()), toLayerInfo(lottieData));
                        }
                    } else {
                        String path = findPath(timelineItem.getMediaItems(), lottieData.getId());
                        if (!TextUtils.isEmpty(path)) {
                            // the last group bound to this layer is used
                            for (MGroup groupM2 : timelineItem.getGroups()) {
                                Object object = groupM2.getTag();
                                if (object != null && object.equals(lottieData.getId())) {
                                    source = com.anim.core.source.impl.GroupSource.create(groupM2, timelineItem.aeFragmentInfo.getLayerInfo(lottieData.getId()));
                                }
                            }
                            if (source == null) {
                                source = com.anim.core.source.impl.BitmapSource.create(ImageSourceFactory.create(path, lottieData, getImageSizeLimit()), toLayerInfo(lottieData));
                            }
                        } else {
                            // With neither media nor path, the asset is read from the config
                            // folder.
                            source = fromImagesFolder(lottieData);
                        }
                    }
                    // Group sources and null are returned as they are; only bitmap sources are
                    // checked for content.
                    if (!(source instanceof com.anim.core.source.impl.BitmapSource)) {
                        return source;
                    }
                    if (source.get() != null) {
                        return source;
                    }
                    // An empty bitmap is recorded by file name so the decode is not tried again on
                    // every frame.
                    skippedRefs.add(lottieData.getFileName());
                    return null;
                }
                return null;
            }

            // Accepts only an absolute config path. The file is the config path joined with the
            // asset's dir name and file name put together as one string, and a missing file or any
            // exception gives null.
            private com.anim.core.source.impl.BitmapSource fromImagesFolder(com.anim.core.ImageAsset lottieData) {
                String d = timelineItem.getConfig().getPath();
                if (TextUtils.isEmpty(d) || !d.startsWith("/")) {
                    return null;
                }
                try {
                    File file = new File(d, lottieData.getDirName() + lottieData.getFileName());
                    if (!FileUtils.isExist(file.getAbsolutePath())) {
                        return null;
                    }
                    return com.anim.core.source.impl.BitmapSource.create(ImageSourceFactory.create(file.getAbsolutePath(), lottieData, getImageSizeLimit()), toLayerInfo(lottieData));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public com.anim.core.ImageProvider.Source<?> provideImage(com.anim.core.ImageAsset imageAsset) {
                // Image entries are decoded directly without the size limit; assets with no entry
                // fall back to the config folder.
                String jpgImage = findPath(timelineItem.getImageItems(), imageAsset.getId());
                if (!TextUtils.isEmpty(jpgImage)) {
                    return com.anim.core.source.impl.BitmapSource.create(BitmapExFactory.decodeFile(jpgImage), toLayerInfo(imageAsset));
                }
                return fromImagesFolder(imageAsset);
            }

            // Clearing the skip list lets assets that previously failed be tried again.
            @Override
            public void reset() {
                this.skippedRefs.clear();
            }
        });
    }

    /**
     * Finds the ref id's position in refIds and returns the media at that position. Example:
     * refIds [a, b, c] with 2 media and ref id c stops the search at 2 and returns null.
     */
    private MediaObject findMediaByRefId(String refId, List<LayerInfoImpl> list) {
        boolean found;
        int i = -1;
        // the media at the same index as the ref id belongs to the layer
        int size = mediaObjects.size();
        int size2 = refIds.size();
        int min = Math.min(size2, size);
        int refIndex = 0;
        while (true) {
            // The search only covers indexes where both lists have an entry.
            if (refIndex < min) {
                if (refId.equals(refIds.get(refIndex))) {
                    found = true;
                    break;
                }
                refIndex++;
            } else {
                found = false;
                break;
            }
        }
        if (found) {
            i = refIndex;
        }
        if (i == -1 || size <= i) {
            return null;
        }
        return mediaObjects.get(i);
    }

    /**
     * Returns the first MV file containing the name stem of a layer with the ref id, or null when
     * no layer matches or the MV has no files.
     */
    private String findFileForRefId(String refId, List<LayerInfoImpl> list) {
        for (LayerInfoImpl ai : list) {
            if (ai.getRefId().equals(refId)) {
                if (this.currentMV != null && this.currentMV.getFiles() != null) {
                    // The part of the layer name before the first '.', or the whole name when it
                    // has none, is matched as a substring of the MV files. The first containing
                    // path wins, so file order decides between several matches.
                    int dotIndex = ai.getName().indexOf(".");
                    String animSrcName = dotIndex >= 0 ? ai.getName().substring(0, dotIndex) : ai.getName();
                    for (String item : this.currentMV.getFiles()) {
                        if (!TextUtils.isEmpty(item) && item.contains(animSrcName)) {
                            return item;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Marks an item as starting at zero only when its start time equals exactly 0.
     */
    public void updateStartFlags(List<com.alvaza.models.internal.AEFragmentItem> processedItems) {
        for (com.alvaza.models.internal.AEFragmentItem item : processedItems) {
            if (item != null) {
                item.setStartAtZero(item.getStartTime() == 0);
            }
        }
    }

    /**
     * Skips null entries and resets each remaining item.
     */
    public void resetTimelines(List<com.alvaza.models.internal.AEFragmentItem> timelineList) {
        for (com.alvaza.models.internal.AEFragmentItem item : timelineList) {
            if (item != null) {
                item.reset();
            }
        }
    }

    /**
     * Releases every non-null item and turns scene timing off for the next preparation.
     */
    public void finishPreparing(List<com.alvaza.models.internal.AEFragmentItem> timelineList) {
        for (com.alvaza.models.internal.AEFragmentItem item : timelineList) {
            if (item != null) {
                item.release();
            }
        }
        applySceneTiming = false;
    }

}
