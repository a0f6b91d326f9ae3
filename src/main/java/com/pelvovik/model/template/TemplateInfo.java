/*
 * Holds one video template as a set of bean lists (scenes, overlays, captions, stickers, audio,
 * effects, filters, doodles, mosaics, watermark, cover and groups) and converts it both ways: into
 * a ShortVideoInfoImp editor model, and into a config.json script inside a template directory. A
 * save normally runs setShortVideo to load a draft's editor model, then setReplaceList to rebuild
 * scenes and overlays and hand overlay effects back to their media, then writeInfo. writeInfo has
 * each bean move its files into subfolders and then writes the script. Loading goes through
 * readInfo, which parses the script into the same lists; scripts with a version below 1 are kept
 * in a TemplateOldInfo and take separate paths. getShortInfoImp and getReplace build their results
 * once and keep them in fields.
 */
package com.pelvovik.model.template;

import android.content.Context;
import android.text.TextUtils;

import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.model.template.bean.TemplateCover;
import com.pelvovik.model.template.bean.TemplateDoodle;
import com.pelvovik.model.template.bean.TemplateEffect;
import com.pelvovik.model.template.bean.TemplateFilter;
import com.pelvovik.model.template.bean.TemplateMedia;
import com.pelvovik.model.template.bean.TemplateMediaInfo;
import com.pelvovik.model.template.bean.TemplateMosaics;
import com.pelvovik.model.template.bean.TemplateMusics;
import com.pelvovik.model.template.bean.TemplateOldInfo;
import com.pelvovik.model.template.bean.TemplateOverlay;
import com.pelvovik.model.template.bean.TemplateScenes;
import com.pelvovik.model.template.bean.TemplateSticker;
import com.pelvovik.model.template.bean.TemplateSubtitle;
import com.pelvovik.model.template.bean.TemplateToning;
import com.pelvovik.model.template.bean.TemplateWatermark;
import com.pelvovik.model.template.bean.TemplateWordExt;
import com.pelvovik.model.template.bean.TemplateWordTemplate;
import com.pelvovik.model.template.group.GroupFragment;
import com.pelvovik.model.template.group.GroupInfo;
import com.pelvovik.model.template.old.ExportInfoOld;
import com.pelvovik.model.template.old.MediaOld;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateInfo {
    /**
     * Export modes. EXPORT_DRAFT adds the cover to the script and moves the cover media in
     * moveFile. EXPORT_COMICS makes writeInfo fill group cover paths and makes toJson write
     * groupsInfo when groups exist. EXPORT_TEMPLATE does neither.
     */
    public static final int EXPORT_TEMPLATE = 0;
    public static final int EXPORT_DRAFT = 1;
    public static final int EXPORT_COMICS = 2;

    /**
     * CONFIG names the script that readInfo, writeBaseInfo and writeInfo use in the template
     * directory; COVER is the name moveFile gives the copied show cover and records in the base
     * info.
     */
    public static final String CONFIG = "config.json";//脚本保存名
    public static final String VIDEO = "video.mp4";//视频保存名
    public static final String COVER = "cover.jpg";//封面保存名

    /**
     * Key of the nested object that toInfo hands to TemplateOldInfo when the script version is
     * below 1.
     */
    private final static String KEY_OLD_TEMPLATE = "virtualVideo";
    /**
     * Top-level script keys; toJson and toInfo must use the same key for each section, or saved
     * data is not read back.
     */
    private final static String KEY_MEDIA_INFO = "mediaInfo";
    private final static String KEY_END_SCENE = "isHasEndScene";
    private final static String KEY_WATERMARKS = "logoOverlay";
    private final static String KEY_EFFECT = "specialEffects";
    private final static String KEY_GROUPS_INFO = "groupsInfo";

    private final static String KEY_WORD_EXT = "subtitleExs";
    private final static String KEY_WORD_TEMPLATE = "subtitlesTemplate";
    private final static String KEY_CAPTIONS = "subtitles";

    private final static String KEY_MUSIC = "musics";//音乐
    private final static String KEY_SCENES = "scenes";//Scene场景
    private final static String KEY_OVERLAY = "overlays";//Other其他画中画
    private final static String KEY_TONING = "tonings";//Adjust调节
    private final static String KEY_FILTER = "customFilters";

    private final static String KEY_MOSAICS = "mosaics";
    private final static String KEY_DUBBING = "dubbings"; //旁白（配音）
    private final static String KEY_STICKER = "stickers";
    private final static String KEY_DOODLE = "doodles";
    //音效
    private final static String KEY_SOUND_EFFECT = "soundEffects";

    /**
     * Cache built by getReplace: mReplaceList holds every replaceable item in scene, overlay,
     * watermark order, while mReplaceMediaList keeps only the items whose isLocking() is false. An
     * empty mReplaceMediaList is what makes getReplace rebuild both lists.
     */
    private final ArrayList<ReplaceMedia> mReplaceList = new ArrayList<>();//包含所有替换
    private final ArrayList<ReplaceMedia> mReplaceMediaList = new ArrayList<>();//只包含媒体

    /**
     * Base values such as name, size, duration, draft flag, cover name and the needed picture,
     * video and text counts; they are serialised through the base's own toJson and toInfo, first
     * in the script.
     */
    private final TemplateBase mTemplateBase = new TemplateBase();

    /**
     * Per-clip timeline records for scenes and overlays. writeBaseInfo and writeInfo rebuild them
     * before each write, toInfo refills them from the script, and readInfo counts them into the
     * needed picture and video numbers.
     */
    private final ArrayList<TemplateMediaInfo> mMediaInfoList = new ArrayList<>();//所有片段控制信息

    /**
     * Cover data; it goes into the script, and its media is moved, only in EXPORT_DRAFT mode.
     */
    private final TemplateCover mCoverInfo = new TemplateCover();

    /**
     * 文字
     */
    private final ArrayList<TemplateWordExt> mWordExtList = new ArrayList<>();//特效字幕
    private final ArrayList<TemplateWordTemplate> mWordTemplateList = new ArrayList<>();//动态字幕
    /**
     * 贴图
     */
    private final ArrayList<TemplateSticker> mStickerList = new ArrayList<>();//贴图
    private final ArrayList<TemplateSubtitle> mSubtitleList = new ArrayList<>();//字幕
    private final ArrayList<TemplateDoodle> mDoodleList = new ArrayList<>();//绘图
    private final ArrayList<TemplateToning> mToningList = new ArrayList<>();//调色
    /**
     * The watermark is filled from a replacement by setReplaceList and written to the script only
     * when its waterPath is non-empty.
     */
    private final TemplateWatermark mWatermark = new TemplateWatermark();//水印

    private final ArrayList<TemplateMosaics> mMosaicsList = new ArrayList<>();//马赛克
    /**
     * setShortVideo fills this list from both the fictitious-voice list and the audio list of a
     * draft, and getShortInfoImp returns all of its entries as audio infos.
     */
    private final ArrayList<TemplateMusics> mDubbingList = new ArrayList<>();//发配音
    private final ArrayList<TemplateMusics> mSoundList = new ArrayList<>();//音效
    private final ArrayList<TemplateMusics> mMusicsList = new ArrayList<>();//音乐
    /**
     * setShortVideo clears this list and setReplaceList appends to it from the cached model's
     * effects, so effects survive a draft save only when setReplaceList runs after setShortVideo.
     */
    private final ArrayList<TemplateEffect> mEffectList = new ArrayList<>();//特效
    private final ArrayList<TemplateFilter> mFilterList = new ArrayList<>();//滤镜
    /**
     * Overlays and scenes are replaced as a whole by setReplaceList and by toInfo; setShortVideo
     * leaves them alone.
     */
    private final ArrayList<TemplateOverlay> mOverlayList = new ArrayList<>();//画中画
    private final ArrayList<TemplateScenes> mScenesList = new ArrayList<>();//主轨道场景

    /**
     * Groups are written to the script only in EXPORT_COMICS mode; writeInfo fills each fragment's
     * coverPath from the matching scene or overlay.
     */
    private final ArrayList<GroupInfo> mGroupInfoList = new ArrayList<>();//漫剧分组合集


    /**
     * Cached editor model: setShortVideo sets it directly, or getShortInfoImp builds it once;
     * later list changes are not reflected in it.
     */
    private ShortVideoInfoImp mShortInfoImp;

    /**
     * True when the draft has an ending. Its ending caption is placed first in mSubtitleList, and
     * one is subtracted from the needed text count for it.
     */
    private boolean mIsEnding;
    /**
     * 针对旧版本的模版数据
     */
    private TemplateOldInfo mTemplateOldInfo;

    //保存路径
    private String mLocalPath;

    //保存状态是文件路径的
    private String mWriteStatue;

    //导出类型
    private int mExportType = EXPORT_TEMPLATE;

    public TemplateInfo() {
    }

    /**
     * Sets the export mode up front; the no-argument constructor leaves EXPORT_TEMPLATE.
     */
    public TemplateInfo(int exportType) {
        mExportType = exportType;
    }

    /**
     * Computes the directory once from the base name through PathUtils when no path was set. A
     * name changed afterwards does not change a path that was already computed.
     */
    public String getPath() {
        if (mLocalPath == null) {
            mLocalPath = PathUtils.getSaveTemplate(mTemplateBase.mName);
        }
        return mLocalPath;
    }

    /**
     * Returns the live base object, so a caller's changes appear in the next script written.
     */
    public TemplateBase getBase() {
        return mTemplateBase;
    }

    public int getWidth() {
        return mTemplateBase.mWidth;
    }
    public int getHeight() {
        return mTemplateBase.mHeight;
    }

    public float getDuration() {
        return mTemplateBase.mDuration;
    }

    /**
     * Builds the editor model from the bean lists on the first call and caches it. Each bean's
     * getData receives mLocalPath, and null results are skipped rather than added. Old-format
     * templates bypass the cache and are converted again on every call.
     */
    public ShortVideoInfoImp getShortInfoImp() {
        if (mTemplateOldInfo != null)
            return mTemplateOldInfo.getShortInfoImp(mLocalPath);

        if (mShortInfoImp == null) {
            mShortInfoImp = new ShortVideoInfoImp();
            mShortInfoImp.setPreviewSize(mTemplateBase.mWidth, mTemplateBase.mHeight);

            // The aspect ratio is set only for a positive height; 1080 by 1920 gives 1080 / 1920 =
            // 0.5625.
            if (mTemplateBase.mHeight > 0) {
                float proportion = mTemplateBase.mWidth * 1.0f / mTemplateBase.mHeight;
                mShortInfoImp.setProportion(0, proportion);
            }
            mShortInfoImp.setDuration(mTemplateBase.mDuration);

            // When the cover bean returns data, that data is set as the cover info and its cover
            // is also set as the cover caption.
            MediaCoverInfo coverInfo = mCoverInfo.getData(mLocalPath);
            if (coverInfo != null) {
                mShortInfoImp.setCoverInfo(coverInfo);//设置封面
//              复制封面
                mShortInfoImp.setCoverCaption(coverInfo.getCover());
            }

            ArrayList<SoundInfo> musicInfoList = new ArrayList<>();
            // This list is set empty: no bean list feeds the fictitious-voice slot here, and
            // narration comes back through the audio list further down.
            ArrayList<SoundInfo> fictitiousList = new ArrayList<>();
            for (TemplateMusics templateMusics : mMusicsList) {
                SoundInfo soundInfo = templateMusics.getData(mLocalPath);
                if (soundInfo != null) {
                    musicInfoList.add(soundInfo);
//                    复制音乐
                }
            }

            mShortInfoImp.setMusicInfos(musicInfoList);
            mShortInfoImp.setFictitiousCvInfos(fictitiousList);

            ArrayList<SoundInfo> soundInfoList = new ArrayList<>();
            for (TemplateMusics templateMusics : mSoundList) {
                SoundInfo soundInfo = templateMusics.getData(mLocalPath);
                if (soundInfo != null) {
                    soundInfoList.add(soundInfo);
//                  复制SoundEffect音效
                }
            }
            mShortInfoImp.setSoundInfos(soundInfoList);


            // Narration entries come back as audio infos, not as fictitious-voice infos.
            ArrayList<SoundInfo> audioList = new ArrayList<>();
            for (TemplateMusics templateMusics : mDubbingList) {
                SoundInfo soundInfo = templateMusics.getData(mLocalPath);
                if (soundInfo != null) {
                    audioList.add(soundInfo);
//                    复制配音
                }
            }
            mShortInfoImp.setAudioInfoList(audioList);

            ArrayList<GraffitiInfo> graffitiList = new ArrayList<>();
            for (TemplateDoodle templateDoodle : mDoodleList) {
                GraffitiInfo graffitiInfo = templateDoodle.getData(mLocalPath);
                if (graffitiInfo != null) {
                    graffitiList.add(graffitiInfo);
//                   复制涂鸦
                }
            }
            mShortInfoImp.setGraffitiList(graffitiList);

            //copy调节和滤镜
            ArrayList<FilterInfo> filterInfoList = new ArrayList<>();
            // Toning and filter entries share one filter list, toning first. This mirrors the
            // split that setShortVideo makes on getMediaParamImp and getLookupConfig.
            for (TemplateToning templateToning : mToningList) {
                FilterInfo filterInfo = templateToning.getData(mLocalPath);
                if (filterInfo != null) {
                    filterInfoList.add(filterInfo);
//                    复制调节
                }
            }
            for (TemplateFilter templateFilter : mFilterList) {
                FilterInfo filterInfo = templateFilter.getData(mLocalPath);
                if (filterInfo != null) {
                    filterInfoList.add(filterInfo);
//                    复制滤镜
                }
            }
            mShortInfoImp.setFilterInfos(filterInfoList);

            //copy水印

            CollageInfo watermarkInfo = mWatermark.getData(mLocalPath);
            if (watermarkInfo != null) {
                mShortInfoImp.setWatermark(watermarkInfo);
//              复制水印
            }

            ArrayList<StickerInfo> stickerList = new ArrayList<>();
            for (TemplateSticker templateSticker : mStickerList) {
                StickerInfo stickerInfo = templateSticker.getData(mLocalPath);
                if (stickerInfo != null) {
                    stickerList.add(stickerInfo);
//                  复制贴图Sticker
                }
            }
            mShortInfoImp.setStickerList(stickerList);


            ArrayList<WordInfoExt> wordList = new ArrayList<>();
            // Effect captions and plain subtitles both end up in the word-new list, effect
            // captions first; plain subtitles convert through getWordExt instead of getData.
            for (TemplateWordExt templateWordExt : mWordExtList) {
                WordInfoExt wordInfoExt = templateWordExt.getData(mLocalPath);
                if (wordInfoExt != null) {
                    wordList.add(wordInfoExt);
//                    复制特效字幕
                }
            }
//          复制字幕Subtitle
            for (TemplateSubtitle templateSubtitle : mSubtitleList) {
                WordInfoExt wordInfoExt = templateSubtitle.getWordExt(mLocalPath);
                if (wordInfoExt != null) {
                    wordList.add(wordInfoExt);
//                    复制Subtitle
                }
            }
            mShortInfoImp.setWordNewList(wordList);

            ArrayList<WordTemplateInfo> wordTemplateInfos = new ArrayList<>();
            for (TemplateWordTemplate templateWordTemplate : mWordTemplateList) {
                WordTemplateInfo wordTemplateInfo = templateWordTemplate.getData(mLocalPath);
                if (wordTemplateInfo != null) {
                    wordTemplateInfos.add(wordTemplateInfo);
//                    复制动态字幕
                }
            }
            mShortInfoImp.setWordTemplateList(wordTemplateInfos);
            //马赛克
            ArrayList<MOInfo> moInfos = new ArrayList<>();
            for (TemplateMosaics templateMosaics : mMosaicsList) {
                MOInfo moInfo = templateMosaics.getData(mLocalPath);
                if (moInfo != null) {
                    moInfos.add(moInfo);
//                   复制马赛克
                }
            }
            mShortInfoImp.setMOInfos(moInfos);

            //copy特效
            ArrayList<EffectInfo> effectInfoList = new ArrayList<>();
            // Global effects go in first; effects of overlays and scenes are appended below after
            // being placed on the timeline.
            for (TemplateEffect templateEffect : mEffectList) {
                EffectInfo effectInfo = templateEffect.getData(mLocalPath);
                if (effectInfo != null) {
                    effectInfoList.add(effectInfo);
//                    复制特效
                }
            }
            //用于copy其他画中画
            ArrayList<CollageInfo> collageInfos = new ArrayList<>();
            // Each overlay's own effects are lifted onto the global effect list; setReplaceList
            // later reverses this by matching the pip media id.
            for (TemplateOverlay templateOverlay : mOverlayList) {
                CollageInfo collageInfo = templateOverlay.getCollage(mLocalPath);
                if (collageInfo != null) {
                    collageInfos.add(collageInfo);
                    MediaObject mediaObject = collageInfo.getMediaObject();
                    //添加Overlay的效果器
                    ArrayList<EffectInfo> effectInfos = mediaObject.getEffectInfos();
                    if (effectInfos != null && effectInfos.size() > 0) {
                        for (int i = 0; i < effectInfos.size(); i++) {
                            EffectInfo effectInfo = effectInfos.get(i);
                            EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                            // Effects tagged with the literal "定格" type stay on the media object
                            // and are not lifted.
                            if (effectsTag != null && "定格".equals(effectsTag.getEffectType()))
                                continue;
                            // The copy gets range 0 and carries the overlay media. setReplaceList
                            // keeps an effect global only for range 1 or no overlay media, so
                            // these copies are routed back to their overlay.
                            effectInfo = effectInfo.copy();
                            effectInfo.setApplyRange(0);

                            float start = mediaObject.getTimelineFrom();
                            // The copy is passed the overlay's timeline start through offset;
                            // setReplaceList subtracts the same start when converting back.
                            effectInfo.offset(start);

                            effectInfo.setPIPMediaobject(mediaObject);

                            if (effectsTag == null) {
                                effectsTag = new EffectsTag();
                                effectInfo.setTag(effectsTag);
                            }

                            // The pip id ties the lifted effect to its collage; a fresh tag is
                            // created first when the effect had none.
                            effectsTag.setPipId(collageInfo.getId());

                            effectInfoList.add(effectInfo);

                            // Removing the original and stepping i back keeps the next element
                            // from being skipped. When setEffectInfos stores the list, only the
                            // frozen effects remain on it.
                            effectInfos.remove(i);
                            i--;
                        }
                        mediaObject.setEffectInfos(effectInfos);
                    }
                }
            }
            // The collages are stored after their media lost the lifted effects, so each overlay
            // media keeps only frozen effects.
            mShortInfoImp.setCollageInfos(collageInfos);

            // Running sum of the durations of the scenes kept so far, used to place each scene's
            // effects on the timeline. With scenes of 3 and 2, effects of the second scene get
            // offset 3 and the sum ends at 5.
            float offset = 0;
            //片段的copy
            ArrayList<Scene> sceneList = new ArrayList<>();

            for (TemplateScenes templateScenes : mScenesList) {
                Scene scene = templateScenes.getScene(mLocalPath);
                // Scenes that come back null or without media are dropped and do not advance the
                // offset.
                if (scene != null && scene.getAllMedia().size() > 0) {
                    sceneList.add(scene);
                    //添加片段效果器
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    ArrayList<EffectInfo> effectInfos = mediaObject.getEffectInfos();
                    if (effectInfos != null && effectInfos.size() > 0) {
                        for (int i = 0; i < effectInfos.size(); i++) {
                            EffectInfo effectInfo = effectInfos.get(i);
                            EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                            if (effectsTag != null && "定格".equals(effectsTag.getEffectType()))
                                continue;
                            effectInfo = effectInfo.copy();
                            effectInfo.offset(offset);
                            effectInfoList.add(effectInfo);

                            effectInfos.remove(i);
                            i--;
                        }
                        mediaObject.setEffectInfos(effectInfos);
                    }
                    offset += scene.getDuration();
                }
            }
            mShortInfoImp.setSceneList(sceneList);
            // The effect list is stored last, after the effects of overlays and scenes have been
            // appended to it.
            mShortInfoImp.setEffectInfos(effectInfoList);
        }
        return mShortInfoImp;
    }

    /**
     * 返回替换列表
     *
     * @param isAll 是否全部包含
     */
    public ArrayList<ReplaceMedia> getReplace(boolean isAll) {
        // Both lists are built once and reused while mReplaceMediaList has entries. If every item
        // is locked that list stays empty, so both lists are cleared and rebuilt on every call.
        // isAll chooses between the full list and the unlocked one.
        if (mReplaceMediaList.size() <= 0) {
            mReplaceList.clear();
            mReplaceMediaList.clear();

            if (mTemplateOldInfo == null) {
                //包含片段
                int offset = 0;
                for (int i = 0, size = mScenesList.size(); i < size; i++) {
                    TemplateScenes templateScenes = mScenesList.get(i);
                    // Each scene bean receives its index in mScenesList together with the template
                    // path.
                    ReplaceMedia replaceMedia = templateScenes.getReplace(i, mLocalPath);
                    if (replaceMedia != null) {
                        replaceMedia.setTimeLineStart(offset);
                        offset += replaceMedia.getDuration();

                        // Locked items still go into mReplaceList, so callers passing isAll see
                        // the whole layout.
                        if (!replaceMedia.isLocking())
                            mReplaceMediaList.add(replaceMedia);
                        mReplaceList.add(replaceMedia);
                    }
                }

                //画中画
                for (int i = 0, size = mOverlayList.size(); i < size; i++) {
                    TemplateOverlay templateOverlay = mOverlayList.get(i);
                    ReplaceMedia replaceMedia = templateOverlay.getReplace(i, mLocalPath);
                    if (replaceMedia != null) {
                        // Overlays keep their own start, passed through Utils.s2ms, instead of a
                        // running sum.
                        replaceMedia.setTimeLineStart(Utils.s2ms(templateOverlay.timelineFrom));

                        if (!replaceMedia.isLocking())
                            mReplaceMediaList.add(replaceMedia);
                        mReplaceList.add(replaceMedia);
                    }
                }

                //水印
                ReplaceMedia replaceMedia = mWatermark.getReplace(0, mLocalPath);
                if (replaceMedia != null) {
                    replaceMedia.setDuration(Utils.s2ms(mTemplateBase.mDuration));

                    if (!replaceMedia.isLocking())
                        mReplaceMediaList.add(replaceMedia);
                    mReplaceList.add(replaceMedia);
                }


            } else {
                //老模版
                //包含片段
                int position = 0;
                for (MediaOld mediaOld : mTemplateOldInfo.getSceneList()) {
                    ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeScene);
                    replaceMedia.setLockingType(LockingType.LockingNone);
                    replaceMedia.setDuration(Utils.s2ms(mediaOld.trimOut - mediaOld.trimIn));
                    replaceMedia.setTimeLineStart(Utils.s2ms(mediaOld.timelineFrom));
                    replaceMedia.setPosition(position++);

                    replaceMedia.setCover(mediaOld.path);

                    mReplaceMediaList.add(replaceMedia);
                    mReplaceList.add(replaceMedia);
                }
            }

        }
        if (isAll) {
            return mReplaceList;
        } else {
            return mReplaceMediaList;
        }
    }

    /**
     * 获取画中画列表
     */
    public ArrayList<TemplateOverlay> getOverlayList() {
        return mOverlayList;
    }

    /**
     * 片段
     */
    public ArrayList<TemplateScenes> getScenesList() {
        return mScenesList;
    }

    public ArrayList<TemplateSubtitle> getSubtitleList() {
        return mSubtitleList;
    }

    public ArrayList<TemplateWordExt> getWordExtList() {
        return mWordExtList;
    }

    public ArrayList<TemplateWordTemplate> getWordTemplateList() {
        return mWordTemplateList;
    }

    public ArrayList<GroupInfo> getGroupInfoList() {
        return mGroupInfoList;
    }

    /**
     * 设置替换列表
     */
    public void setReplaceList(ArrayList<ReplaceMedia> replaceList) {
        // Rebuilds scenes, overlays and the watermark from the replacements and recomputes the
        // needed picture, video and text counts; a null list changes nothing.
        if (replaceList == null)
            return;

        // With a cached editor model, its effects are split again: global ones go to mEffectList,
        // and effects lifted from an overlay are put back on the matching replacement overlay
        // media. This has to run before the scene and overlay lists are cleared below.
        if (mShortInfoImp != null) {
            ArrayList<EffectInfo> effectInfos = mShortInfoImp.getEffectInfos();

            // Holds only the media of overlay replacements, since only overlay effects were lifted
            // with a pip media.
            ArrayList<MediaObject> mediaList = new ArrayList<>();//画中画
            for (ReplaceMedia replaceMedia : replaceList) {
                MediaObject mediaObject = replaceMedia.getMediaObject();

                if (mediaObject == null || replaceMedia.getMediaType() != ReplaceType.TypePip)
                    continue;

                mediaList.add(mediaObject);
            }

            if (effectInfos != null && effectInfos.size() > 0) {
                for (EffectInfo effectInfo : effectInfos) {
                    // Range 1 effects, and effects without overlay media, are kept as global
                    // TemplateEffect entries appended to mEffectList.
                    if (effectInfo.getApplyRange() == 1) {
                        TemplateEffect templateEffect = new TemplateEffect();
                        templateEffect.setData(effectInfo);
                        mEffectList.add(templateEffect);
                        continue;
                    }

                    MediaObject mediaObject = effectInfo.getPIPMediaobject();

                    if (mediaObject == null) {
                        TemplateEffect templateEffect = new TemplateEffect();
                        templateEffect.setData(effectInfo);
                        mEffectList.add(templateEffect);
                        continue;
                    }


                    // Converts timeline time back to overlay time using the original overlay's
                    // from and to, and clips the end at to. With from 2 and to 6, an effect from 1
                    // to 8 becomes 0 to 4, and one from 3 to 5 becomes 1 to 3. Effects starting at
                    // or after to, and those whose overlay id has no replacement, are not kept.
                    float start = effectInfo.getStartTime();
                    float end = effectInfo.getEndTime();

                    for (int i = 0, size = mediaList.size(); i < size; i++) {
                        MediaObject media = mediaList.get(i);
                        // Matching is by media id; the copied effect is added to the replacement
                        // media, not to the original one.
                        if (media.getId() == mediaObject.getId()) {
                            float from = mediaObject.getTimelineFrom();
                            float to = mediaObject.getTimelineTo();

                            if (start < to) {
                               effectInfo = effectInfo.copy();
                                end = Math.min(end, to);
                                end -= from;
                                if (start < from)
                                    effectInfo.setTimelineRange(0, end);
                                else {
                                    start -= from;
                                    effectInfo.setTimelineRange(start, end);
                                }

                                ArrayList<EffectInfo> effectInfoList = media.getEffectInfos();
                                effectInfoList.add(effectInfo);
                                media.setEffectInfos(effectInfoList);
                            }

                            // Setting i to size ends the search after the first id match.
                            i = size;//结束循环
                        }
                    }
                }
            }
        }

        //清空之前的
        mScenesList.clear();
        mOverlayList.clear();

        int picCount = 0;
        int videoCount = 0;

        for (ReplaceMedia replaceMedia : replaceList) {
            MediaObject mediaObject = replaceMedia.getMediaObject();
            ReplaceType replaceType = replaceMedia.getMediaType();

            if (mediaObject == null)
                continue;

            if (replaceType == ReplaceType.TypeScene) {
                TemplateScenes templateScenes = new TemplateScenes();
                templateScenes.setMedia(replaceMedia);
                mScenesList.add(templateScenes);
            } else if (replaceType == ReplaceType.TypePip) {
                TemplateOverlay templateOverlay = new TemplateOverlay();
                templateOverlay.setMedia(replaceMedia);
                mOverlayList.add(templateOverlay);
            } else if (replaceType == ReplaceType.TypeWater) {
                mWatermark.setReplace(replaceMedia);
            } else
                continue;

            // Locked items are placed in the lists but not counted as media the user must supply.
            if (replaceMedia.isLocking()) {
                continue;
            }

            // Image and video locks are counted by their lock type. An unlocked item is counted by
            // its current media: a video for MEDIA_VIDEO_TYPE, a picture otherwise.
            LockingType lockingType = replaceMedia.getLockingType();
            if (lockingType == LockingType.LockingImage)
                picCount++;
            else if (lockingType == LockingType.LockingVideo)
                videoCount++;
            else if (lockingType == LockingType.LockingNone) {
                //Image或者Video
                if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE)
                    videoCount++;
                else
                    picCount++;
            }
        }

        //更新个数
        mTemplateBase.mPictureNeed = picCount;
        mTemplateBase.mVideoNeed = videoCount;
        // The text count is the sum of the three caption lists, minus one for the ending caption
        // that setShortVideo puts into mSubtitleList when mIsEnding is true.
        mTemplateBase.mTextNeed = mSubtitleList.size() + mWordExtList.size() + mWordTemplateList.size() - (mIsEnding ? 1 : 0);
    }

    //草稿箱的数据
    public void setShortVideo(ShortVideoInfoImp shortVideo) {
        // Caches the draft model as mShortInfoImp and rebuilds the audio, sticker, caption,
        // toning, filter, doodle and mosaic lists from it. Scenes, overlays, watermark and effects
        // are left to setReplaceList, which reads effects back from this model. Entries whose bean
        // setData returns false are dropped.
        mShortInfoImp = shortVideo;

        if (shortVideo != null) {
            // Duration and the ending flag come from the draft; width and height are not taken
            // from it.
            mTemplateBase.mDuration = mShortInfoImp.getDuration();

            mIsEnding = mShortInfoImp.isEnding();
            //添加封面
            MediaCoverInfo mediaCoverInfo = mShortInfoImp.getCoverInfo();
            if (mediaCoverInfo != null) {
                mCoverInfo.setData(mediaCoverInfo);
                // The only place mShowCoverPath is set; moveFile later copies that file into the
                // template as COVER.
                mShowCoverPath = mediaCoverInfo.getCoverPath();
            }

            // The narration and audio lists both feed mDubbingList, so it is cleared once, before
            // either is read.
            mMusicsList.clear();
            mSoundList.clear();
            mDubbingList.clear();
            //添加音乐
            ArrayList<SoundInfo> musicInfos = mShortInfoImp.getMusicInfos();
            if (musicInfos != null && musicInfos.size() > 0) {
                for (SoundInfo soundInfo : musicInfos) {
                    TemplateMusics templateMusics = new TemplateMusics();
                    if (templateMusics.setData(soundInfo))
                        mMusicsList.add(templateMusics);
                }
            }
            //添加配音（旁白
            ArrayList<SoundInfo> fictitiousCvInfos = mShortInfoImp.getFictitiousCvInfos();
            if (fictitiousCvInfos != null && fictitiousCvInfos.size() > 0) {
                for (SoundInfo soundInfo : fictitiousCvInfos) {
                    TemplateMusics templateMusics = new TemplateMusics();
                    if (templateMusics.setData(soundInfo))
                        mDubbingList.add(templateMusics);
                }
            }
            //添加音效
            ArrayList<SoundInfo> soundInfos = mShortInfoImp.getSoundInfos();
            if (soundInfos != null && soundInfos.size() > 0) {
                for (SoundInfo soundInfo : soundInfos) {
                    TemplateMusics templateMusics = new TemplateMusics();
                    if (templateMusics.setData(soundInfo))
                        mSoundList.add(templateMusics);
                }
            }
            //添加配音
            ArrayList<SoundInfo> audioInfoList = mShortInfoImp.getAudioInfoList();
            if (audioInfoList != null && audioInfoList.size() > 0) {
                for (SoundInfo soundInfo : audioInfoList) {
                    TemplateMusics templateMusics = new TemplateMusics();
                    if (templateMusics.setData(soundInfo))
                        mDubbingList.add(templateMusics);
                }
            }

            mStickerList.clear();
            //添加贴图
            ArrayList<StickerInfo> stickerList = mShortInfoImp.getStickerList();
            if (stickerList != null && stickerList.size() > 0) {
                for (StickerInfo stickerInfo : stickerList) {
                    if (stickerInfo.getParentWidth() <= 0 || stickerInfo.getParentHeight() <= 0)
                        stickerInfo.setParent(stickerInfo.getParentWidth(), stickerInfo.getParentHeight());
                    TemplateSticker templateSticker = new TemplateSticker();
                    if (templateSticker.setData(stickerInfo))
                        mStickerList.add(templateSticker);
                }
            }

            //添加字幕
            mSubtitleList.clear();
            //是否添加片尾
            if (mIsEnding) {
                WordInfo wordInfo = mShortInfoImp.getEndingText();
                if (wordInfo != null) {
                    TemplateSubtitle templateSubtitle = new TemplateSubtitle();
                    if (templateSubtitle.setData(wordInfo))
                        mSubtitleList.add(templateSubtitle);
                }
            }
            ArrayList<WordInfo> wordInfos = mShortInfoImp.getWordInfoList();
            if (wordInfos != null && wordInfos.size() > 0) {
                for (WordInfo wordInfo : wordInfos) {
                    TemplateSubtitle templateSubtitle = new TemplateSubtitle();
                    if (templateSubtitle.setData(wordInfo))
                        mSubtitleList.add(templateSubtitle);
                }
            }

            mWordTemplateList.clear();
            //添加模版字幕
            ArrayList<WordTemplateInfo> wordTemplateList = mShortInfoImp.getWordTemplateList();
            if (wordTemplateList != null && wordTemplateList.size() > 0) {
                for (WordTemplateInfo wordTemplateInfo : wordTemplateList) {
                    TemplateWordTemplate templateSubtitle = new TemplateWordTemplate();
                    if (templateSubtitle.setData(wordTemplateInfo))
                        mWordTemplateList.add(templateSubtitle);
                }
            }

            mWordExtList.clear();
            //添加特效字幕
            ArrayList<WordInfoExt> wordNewList = mShortInfoImp.getWordNewList();
            if (wordNewList != null && wordNewList.size() > 0) {
                for (WordInfoExt wordInfoExt : wordNewList) {
                    TemplateWordExt templateSubtitle = new TemplateWordExt();
                    if (templateSubtitle.setData(wordInfoExt))
                        mWordExtList.add(templateSubtitle);
                }
            }

            mToningList.clear();
            mFilterList.clear();
            //添加滤镜
            ArrayList<FilterInfo> filterInfos = mShortInfoImp.getFilterInfos();
            if (filterInfos != null && filterInfos.size() > 0) {
                for (FilterInfo filterInfo : filterInfos) {
                    // A filter with media parameters becomes a toning entry and one with a lookup
                    // config becomes a filter entry; one with neither is not kept.
                    if (filterInfo.getMediaParamImp() != null) {
                        //调节
                        TemplateToning templateToning = new TemplateToning();
                        if (templateToning.setData(filterInfo))
                            mToningList.add(templateToning);
                    } else if (filterInfo.getLookupConfig() != null) {
                        //滤镜
                        TemplateFilter templateFilter = new TemplateFilter();
                        if (templateFilter.setData(filterInfo))
                            mFilterList.add(templateFilter);
                    }
                }
            }

            //添加涂鸦
            mEffectList.clear();
            mDoodleList.clear();
            ArrayList<GraffitiInfo> graffitiList = mShortInfoImp.getGraffitiList();
            if (graffitiList != null && graffitiList.size() > 0) {
                for (GraffitiInfo graffitiInfo : graffitiList) {
                    TemplateDoodle templateDoodle = new TemplateDoodle();
                    if (templateDoodle.setData(graffitiInfo))
                        mDoodleList.add(templateDoodle);
                }
            }

            mMosaicsList.clear();
            //添加马赛克
            ArrayList<MOInfo> moInfos = mShortInfoImp.getMOInfos();
            if (moInfos != null && moInfos.size() > 0) {
                for (MOInfo moInfo : moInfos) {
                    TemplateMosaics templateMosaics = new TemplateMosaics();
                    if (templateMosaics.setData(moInfo))
                        mMosaicsList.add(templateMosaics);
                }
            }
        }
    }

    /**
     * 设置分组信息
     */
    public void setGroupInfoList(ArrayList<GroupInfo> groupInfoList) {
        // Copies the given group references into the owned list; null or an empty list leaves it
        // empty.
        mGroupInfoList.clear();
        if (groupInfoList != null && groupInfoList.size() > 0) {
            mGroupInfoList.addAll(groupInfoList);
        }
    }

    //设置草稿状态
    public void setDraft(boolean isDraft) {
        mTemplateBase.mIsDraft = isDraft;
    }

    //反向
    public void enabledReverse(boolean backwards) {
        // Passes the reverse flag to every scene and overlay; other entries are untouched.
        for (TemplateScenes templateScenes : mScenesList) {
            templateScenes.enabledReverse(backwards);
        }

        for (TemplateOverlay templateOverlay : mOverlayList) {
            templateOverlay.enabledReverse(backwards);
        }
    }

    /**
     * @param groupInfo 是否是分组保存
     */
    public void setWriteGroup(boolean groupInfo) {
        // Switches only between comics and template export; draft mode is reached only through the
        // int constructor.
        mExportType = groupInfo ? EXPORT_COMICS : EXPORT_TEMPLATE;
    }

    /**
     * Overrides the directory that getPath returns and that every bean receives; readInfo also
     * sets it after a successful read.
     */
    public void setLocalPath(String path) {
        mLocalPath = path;
    }

    //只写入媒体信息和基本信息
    public void writeBaseInfo() {
        // Writes the script without moving files, sorting clips or filling group covers. Every
        // scene and overlay is recorded, locked ones included, and old-format templates are
        // skipped.
        if (mTemplateOldInfo != null)
            return;
        String path = getPath();

        mMediaInfoList.clear();

        float offset = 0;
        //片段
        for (TemplateScenes templateScenes : mScenesList) {
            TemplateMediaInfo templateMediaInfo = new TemplateMediaInfo();
            // setTemplateScenes takes the running offset and returns the next one, so scenes must
            // be processed in list order.
            offset = templateMediaInfo.setTemplateScenes(templateScenes, offset);
            mMediaInfoList.add(templateMediaInfo);
        }
        //画中画
        for (TemplateOverlay templateOverlay : mOverlayList) {
            TemplateMediaInfo templateMediaInfo = new TemplateMediaInfo();
            templateMediaInfo.setTemplateOverlay(templateOverlay);
            mMediaInfoList.add(templateMediaInfo);
        }
        //写入脚本
        File file = new File(path, CONFIG);
        // The script is written into CONFIG under the template directory.
        FileUtils.writeText2File(toJson(), file);
    }

    //整理数据脚本
    public synchronized String writeInfo() {
        // Moves the referenced files first, then records unlocked scenes and overlays, sorts them
        // by start, fills group cover paths in comics mode and writes the script. Returns null on
        // success, or "Move <label> file" when moving fails, in which case no script is written.
        // It is synchronized on this object, so two saves do not interleave on the shared lists.
        String path = getPath();
        //判断参数--数据转移

        String result = moveFile(path);
        if (!TextUtils.isEmpty(result)) {
            return "Move " + result + " file";
        }

        //写入媒体信息
        mMediaInfoList.clear();

        float offset = 0;
        //片段
        for (TemplateScenes templateScenes : mScenesList) {
            ArrayList<TemplateMedia> templateList = templateScenes.getMediaList();
            // A scene is skipped when it has no media or its first media is Locking, so a locked
            // scene also does not advance the offset.
            if (templateList == null || templateList.size() <= 0 || templateList.get(0).replaceType == LockingType.Locking)
                continue;

            TemplateMediaInfo templateMediaInfo = new TemplateMediaInfo();
            offset = templateMediaInfo.setTemplateScenes(templateScenes, offset);
            mMediaInfoList.add(templateMediaInfo);
        }
        //画中画
        for (TemplateOverlay templateOverlay : mOverlayList) {
            // Overlays without media, or with Locking media, are left out of the records.
            if (templateOverlay.media == null || templateOverlay.media.replaceType == LockingType.Locking)
                continue;
            TemplateMediaInfo templateMediaInfo = new TemplateMediaInfo();
            templateMediaInfo.setTemplateOverlay(templateOverlay);
            mMediaInfoList.add(templateMediaInfo);
        }


        //按顺序排列
        Collections.sort(mMediaInfoList, (templateMediaInfo, t1) -> {
            if (templateMediaInfo == null || t1 == null)
                return 0;
            return (int) (templateMediaInfo.timelineFrom - t1.timelineFrom);
        });


        // In each fragment a scene identifier takes priority, and only a fragment without one
        // looks up its first overlay identifier. The first match supplies the cover path, and a
        // matched scene also takes the fragment's default flag.
        if (mExportType == EXPORT_COMICS && mGroupInfoList.size() > 0) {
            //漫剧
            for (GroupInfo groupInfo : mGroupInfoList) {
                ArrayList<GroupFragment> fragmentList = groupInfo.fragmentList;
                for (int i = 0; i < fragmentList.size(); i++) {
                    GroupFragment fragment = fragmentList.get(i);
                    if (!TextUtils.isEmpty(fragment.sceneIdentifiers)) {
                        for (int j = 0; j < mScenesList.size(); j++) {
                            TemplateScenes templateScenes = mScenesList.get(j);
                            if (fragment.sceneIdentifiers.equals(templateScenes.identifier)) {
                                // The fragment's cover is the path of the first media of the
                                // matched scene.
                                fragment.coverPath = templateScenes.getMediaList().get(0).path;
                                templateScenes.setDefault(fragment.isDefaultFragment);
                                j = mScenesList.size();
                            }
                        }
                    } else if (fragment.overlayList.size() > 0 && !TextUtils.isEmpty(fragment.overlayList.get(0))) {
                        for (int j = 0; j < mOverlayList.size(); j++) {
                            TemplateOverlay templateOverlay = mOverlayList.get(j);
                            if (fragment.overlayList.get(0).equals(templateOverlay.identifier)) {
                                fragment.coverPath = templateOverlay.media.path;
                                j = mOverlayList.size();
                            }
                        }
                    }
                }
            }

        }

        //写入脚本
        File file = new File(path, CONFIG);
        // toJson runs after moveFile, so the base's cover name set during the cover copy is
        // included in the script.
        FileUtils.writeText2File(toJson(), file);


        return null;
    }


    /**
     * Loads a template from a directory that holds config.json; it returns false for an empty path
     * or a script that cannot be parsed. On success it recomputes the needed counts and adopts
     * path as mLocalPath.
     */
    public boolean readInfo(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        File file = new File(path);
        String info = FileUtils.readTxtFile(new File(file, CONFIG));

        if (toInfo(info)) {
            int pictureNeed = 0;
            int videoNeed = 0;

            // Counts from the media records rather than from scenes. Unlocked records count as
            // pictures because their media type is not known here. For old-format scripts toInfo
            // leaves the records as they were, so a fresh object counts zero.
            for (TemplateMediaInfo templateMediaInfo : mMediaInfoList) {
                LockingType lockingType = templateMediaInfo.replaceType;
                if (lockingType == LockingType.LockingImage)
                    pictureNeed++;
                else if (lockingType == LockingType.LockingVideo)
                    videoNeed++;
                else if (lockingType == LockingType.LockingNone) {
                    pictureNeed++;
                }
            }

            //更新个数
            mTemplateBase.mPictureNeed = pictureNeed;
            mTemplateBase.mVideoNeed = videoNeed;
            // Uses the same text rule as setReplaceList, with mIsEnding read from the script.
            mTemplateBase.mTextNeed = mSubtitleList.size() + mWordExtList.size() + mWordTemplateList.size() - (mIsEnding ? 1 : 0);
            //更新状态
            mLocalPath = path;
            return true;
        } else
            return false;
    }

    //写入json脚本
    private String toJson() {
        // Most sections are written only when non-empty, but the base info, the end-scene flag and
        // the scenes array are always written. A JSONException is printed and the partly built
        // object is returned.
        JSONObject json = new JSONObject();
        try {
            mTemplateBase.toJson(json);
            // Cover data goes into the script only for drafts.
            if (mExportType == EXPORT_DRAFT) {
                mCoverInfo.toJson(json);
            }
            if (mMediaInfoList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateMediaInfo templateMediaInfo : mMediaInfoList) {
                    jsonArray.put(templateMediaInfo.toJson());
                }
                json.put(KEY_MEDIA_INFO, jsonArray);
            }

            json.put(KEY_END_SCENE, mIsEnding);

            // The watermark section is written only when the watermark has a path.
            if (!TextUtils.isEmpty(mWatermark.waterPath)) {
                json.put(KEY_WATERMARKS, mWatermark.toJson());
            }

            if (mStickerList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateSticker templateSticker : mStickerList) {
                    jsonArray.put(templateSticker.toJson());
                }
                json.put(KEY_STICKER, jsonArray);
            }

            if (mWordTemplateList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateWordTemplate templateWordTemplate : mWordTemplateList) {
                    JSONObject object = templateWordTemplate.toJson();
                    // Caption beans may return null from toJson; those are left out of the array.
                    if (object != null)
                        jsonArray.put(object);
                }
                json.put(KEY_WORD_TEMPLATE, jsonArray);
            }

            if (mWordExtList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateWordExt templateWordExt : mWordExtList) {
                    JSONObject object = templateWordExt.toJson();
                    if (object != null)
                        jsonArray.put(object);
                }
                json.put(KEY_WORD_EXT, jsonArray);
            }
            if (mSubtitleList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateSubtitle templateSubtitle : mSubtitleList) {
                    JSONObject object = templateSubtitle.toJson();
                    if (object != null)
                        jsonArray.put(object);
                }
                json.put(KEY_CAPTIONS, jsonArray);
            }
            if (mDoodleList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateDoodle templateDoodle : mDoodleList) {
                    jsonArray.put(templateDoodle.toJson());
                }
                json.put(KEY_DOODLE, jsonArray);
            }

            if (mToningList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateToning templateToning : mToningList) {
                    jsonArray.put(templateToning.toJson());
                }
                json.put(KEY_TONING, jsonArray);
            }

            if (mMosaicsList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateMosaics templateMosaics : mMosaicsList) {
                    jsonArray.put(templateMosaics.toJson());
                }
                json.put(KEY_MOSAICS, jsonArray);
            }
            if (mDubbingList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateMusics templateMusics : mDubbingList) {
                    jsonArray.put(templateMusics.toJson());
                }
                json.put(KEY_DUBBING, jsonArray);
            }

            if (mSoundList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateMusics templateMusics : mSoundList) {
                    jsonArray.put(templateMusics.toJson());
                }
                json.put(KEY_SOUND_EFFECT, jsonArray);
            }

            if (mMusicsList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateMusics templateMusics : mMusicsList) {
                    jsonArray.put(templateMusics.toJson());
                }
                json.put(KEY_MUSIC, jsonArray);
            }

            if (mEffectList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateEffect templateEffect : mEffectList) {
                    jsonArray.put(templateEffect.toJson());
                }
                json.put(KEY_EFFECT, jsonArray);
            }

            if (mFilterList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateFilter templateEffect : mFilterList) {
                    jsonArray.put(templateEffect.toJson());
                }
                json.put(KEY_FILTER, jsonArray);
            }


            if (mOverlayList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateOverlay templateOverlay : mOverlayList) {
                    jsonArray.put(templateOverlay.toJson());
                }
                json.put(KEY_OVERLAY, jsonArray);
            }

            // Scenes are written even when the list is empty, so the key is always present.
            JSONArray jsonArray = new JSONArray();
            for (TemplateScenes templateScenes : mScenesList) {
                jsonArray.put(templateScenes.toJson());
            }
            json.put(KEY_SCENES, jsonArray);

            // Groups are written only in comics mode and only when at least one exists.
            if (mExportType == EXPORT_COMICS && mGroupInfoList.size() > 0) {
                jsonArray = new JSONArray();
                for (GroupInfo groupInfo : mGroupInfoList) {
                    jsonArray.put(groupInfo.toJson());
                }
                json.put(KEY_GROUPS_INFO, jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    private boolean toInfo(String json) {
        // Parses the script into the lists. Returns false for empty text or a JSONException; in
        // that case some lists may already have been replaced.
        if (TextUtils.isEmpty(json))
            return false;
        try {
            JSONObject object = new JSONObject(json);

            // A missing ver reads as 0 through optInt, so such scripts take the old-format path,
            // where only width and height are copied into the base and nothing else is parsed.
            int ver = object.optInt("ver");
            if (ver < 1) {//旧版本
                mTemplateOldInfo = new TemplateOldInfo();
                mTemplateOldInfo.readInfo(object.optJSONObject(KEY_OLD_TEMPLATE));
                ExportInfoOld exportInfoOld = mTemplateOldInfo.getExportInfo();
                mTemplateBase.mWidth = exportInfoOld.width;
                mTemplateBase.mHeight = exportInfoOld.height;

                return true;
            }

            // Base and cover are read whatever the export mode; mIsEnding defaults to false when
            // the key is absent.
            mTemplateBase.toInfo(object);
            mCoverInfo.readJson(object);
            mIsEnding = object.optBoolean(KEY_END_SCENE, false);


            // Each section clears its list and refills it with the entries whose readJson returns
            // true; a missing array leaves that list empty.
            mMediaInfoList.clear();
            JSONArray array = object.optJSONArray(KEY_MEDIA_INFO);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateMediaInfo templateMediaInfo = new TemplateMediaInfo();
                    if (templateMediaInfo.readJson(jsonObject))
                        mMediaInfoList.add(templateMediaInfo);
                }
            }

            //水印
            mWatermark.readJson(object.optJSONObject(KEY_WATERMARKS));

            mStickerList.clear();
            array = object.optJSONArray(KEY_STICKER);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateSticker templateEffect = new TemplateSticker();
                    if (templateEffect.readJson(jsonObject))
                        mStickerList.add(templateEffect);
                }
            }

            mWordTemplateList.clear();
            array = object.optJSONArray(KEY_WORD_TEMPLATE);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateWordTemplate templateEffect = new TemplateWordTemplate();
                    if (templateEffect.readJson(jsonObject))
                        mWordTemplateList.add(templateEffect);
                }
            }

            mWordExtList.clear();
            array = object.optJSONArray(KEY_WORD_EXT);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateWordExt templateWordExt = new TemplateWordExt();
                    if (templateWordExt.readJson(jsonObject))
                        mWordExtList.add(templateWordExt);
                }
            }

            mSubtitleList.clear();
            array = object.optJSONArray(KEY_CAPTIONS);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateSubtitle templateSubtitle = new TemplateSubtitle();
                    if (templateSubtitle.readJson(jsonObject))
                        mSubtitleList.add(templateSubtitle);
                }
            }

            mDoodleList.clear();
            array = object.optJSONArray(KEY_DOODLE);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateDoodle templateDoodle = new TemplateDoodle();
                    if (templateDoodle.readJson(jsonObject))
                        mDoodleList.add(templateDoodle);
                }
            }

            mToningList.clear();
            array = object.optJSONArray(KEY_TONING);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateToning templateToning = new TemplateToning();
                    if (templateToning.readJson(jsonObject))
                        mToningList.add(templateToning);
                }
            }

            mMosaicsList.clear();
            array = object.optJSONArray(KEY_MOSAICS);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateMosaics templateMosaics = new TemplateMosaics();
                    if (templateMosaics.readJson(jsonObject))
                        mMosaicsList.add(templateMosaics);
                }
            }

            mDubbingList.clear();
            array = object.optJSONArray(KEY_DUBBING);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateMusics templateMusics = new TemplateMusics();
                    if (templateMusics.readJson(jsonObject))
                        mDubbingList.add(templateMusics);
                }
            }

            mSoundList.clear();
            array = object.optJSONArray(KEY_SOUND_EFFECT);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateMusics templateMusics = new TemplateMusics();
                    if (templateMusics.readJson(jsonObject))
                        mSoundList.add(templateMusics);
                }
            }

            mMusicsList.clear();
            array = object.optJSONArray(KEY_MUSIC);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateMusics templateMusics = new TemplateMusics();
                    if (templateMusics.readJson(jsonObject))
                        mMusicsList.add(templateMusics);
                }
            }

            mEffectList.clear();
            array = object.optJSONArray(KEY_EFFECT);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateEffect templateEffect = new TemplateEffect();
                    if (templateEffect.readJson(jsonObject))
                        mEffectList.add(templateEffect);
                }
            }

            mFilterList.clear();
            array = object.optJSONArray(KEY_FILTER);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateFilter templateEffect = new TemplateFilter();
                    if (templateEffect.readJson(jsonObject))
                        mFilterList.add(templateEffect);
                }
            }

            mOverlayList.clear();
            array = object.optJSONArray(KEY_OVERLAY);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateOverlay templateOverlay = new TemplateOverlay();
                    if (templateOverlay.readJson(jsonObject))
                        mOverlayList.add(templateOverlay);
                }
            }

            mScenesList.clear();
            array = object.optJSONArray(KEY_SCENES);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TemplateScenes templateSubtitle = new TemplateScenes();
                    if (templateSubtitle.readJson(jsonObject))
                        mScenesList.add(templateSubtitle);
                }
            }

            // Groups are read whatever the export mode.
            mGroupInfoList.clear();
            array = object.optJSONArray(KEY_GROUPS_INFO);
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    GroupInfo templateScenes = new GroupInfo();
                    if (templateScenes.readJson(jsonObject))
                        mGroupInfoList.add(templateScenes);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Source of the show cover; set only in setShortVideo and copied to COVER by moveFile.
     */
    private String mShowCoverPath;

    //返回同步内的返回
    private String moveFile(String destPath) {
        // Moves every referenced file into subfolders of destPath and returns the label of the
        // first failing step. The order is cover, stickers, captions, audio, effects and filters,
        // then into the Media folder the draft cover, doodles, watermark, overlays and scenes.
        Context context = Utils.getContext();
        // Cleared on each run; only the cover copy's error callback sets it.
        mWriteStatue = null;
        //封面内的
        if (!TextUtils.isEmpty(mShowCoverPath)) {
            File source = new File(mShowCoverPath);
            File dest = new File(destPath, COVER);
            //更新状态
            mTemplateBase.mCover = COVER;
            FileUtils.syncCopyFile(source, dest, new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int cur, int total) {
                    return false;
                }

                @Override
                public void onError() {
                    mWriteStatue = "Cover";

                }
            });
            // A label set by the error callback stops the move and is returned to writeInfo.
            if (!TextUtils.isEmpty(mWriteStatue))
                return mWriteStatue;
        }

        //贴图
        if (mStickerList.size() > 0) {
            String distPath = TemplateUtils.mkDir(destPath, "Sticker");

            for (int i = 0; i < mStickerList.size(); i++) {
                TemplateSticker templateSticker = mStickerList.get(i);
                // Each bean's moveFile receives the template root, the target folder and the
                // folder name; a false return aborts the whole move.
                if (!templateSticker.moveFile(destPath, distPath, "Sticker"))
                    return "Sticker";
            }
        }
        //字幕
        if (mWordTemplateList.size() > 0) {
            // The three caption lists share the Subtitle folder but report different labels on
            // failure.
            String distPath = TemplateUtils.mkDir(destPath, "Subtitle");
            for (int i = 0; i < mWordTemplateList.size(); i++) {
                TemplateWordTemplate templateSubtitle = mWordTemplateList.get(i);
                if (!templateSubtitle.moveFile(destPath, distPath, "Subtitle"))
                    return "SubtitleTemplate";
            }
        }
        if (mWordExtList.size() > 0) {
            String distPath = TemplateUtils.mkDir(destPath, "Subtitle");
            for (int i = 0; i < mWordExtList.size(); i++) {
                TemplateWordExt templateSubtitle = mWordExtList.get(i);
                if (!templateSubtitle.moveFile(destPath, distPath, "Subtitle"))
                    return "SubtitleExt";
            }
        }
        if (mSubtitleList.size() > 0) {
            String distPath = TemplateUtils.mkDir(destPath, "Subtitle");
            for (int i = 0; i < mSubtitleList.size(); i++) {
                TemplateSubtitle templateSubtitle = mSubtitleList.get(i);
                if (!templateSubtitle.moveFile(destPath, distPath, "Subtitle"))
                    return "Subtitle";
            }
        }

        //音频
        if (mDubbingList.size() > 0) {
            String distPath = TemplateUtils.mkDir(destPath, "Music");
            for (int i = 0; i < mDubbingList.size(); i++) {
                // Narration failures report "Audio", while sound effects and music report their
                // own labels below.
                TemplateMusics templateMusics = mDubbingList.get(i);
                if (!templateMusics.moveFile(destPath, distPath, "Music"))
                    return "Audio";
            }
        }
        if (mSoundList.size() > 0) {
            String distPath = TemplateUtils.mkDir(destPath, "Music");
            for (int i = 0; i < mSoundList.size(); i++) {
                TemplateMusics templateMusics = mSoundList.get(i);
                if (!templateMusics.moveFile(destPath, distPath, "Music"))
                    return "Sound";

            }
        }
        if (mMusicsList.size() > 0) {
            String distPath = TemplateUtils.mkDir(destPath, "Music");
            for (int i = 0; i < mMusicsList.size(); i++) {
                TemplateMusics templateMusics = mMusicsList.get(i);
                if (!templateMusics.moveFile(destPath, distPath, "Music"))
                    return "Music";

            }
        }

        //特效
        for (int i = 0; i < mEffectList.size(); i++) {
            String distPath = TemplateUtils.mkDir(destPath, "Effect");
            TemplateEffect templateEffect = mEffectList.get(i);
            if (!templateEffect.moveFile(destPath, distPath, "Effect"))
                return "Effect";
        }

        //滤镜
        for (int i = 0; i < mFilterList.size(); i++) {
            String distPath = TemplateUtils.mkDir(destPath, "Filter");
            TemplateFilter templateEffect = mFilterList.get(i);
            if (!templateEffect.moveFile(destPath, distPath, "Filter"))
                return "Filter";
        }

        //媒体
        String distPath = TemplateUtils.mkDir(destPath, "Media");

        if (mExportType == EXPORT_DRAFT && !mCoverInfo.moveFile(destPath, distPath, "Media"))
            return "Cover";


        //涂鸦
        for (int i = 0; i < mDoodleList.size(); i++) {
            TemplateDoodle templateDoodle = mDoodleList.get(i);
            // Doodles, the watermark, overlays and scenes each receive the application context
            // before they move.
            templateDoodle.setContent(context);
            if (!templateDoodle.moveFile(destPath, distPath, "Media"))
                return "Doodle";

        }

        //水印
        mWatermark.setContext(context);
        // The watermark's result is not checked, so a failed watermark move does not stop the
        // save.
        mWatermark.moveFile(destPath, distPath, "Media");

        //画中画
        for (int i = 0; i < mOverlayList.size(); i++) {

            TemplateOverlay templateOverlay = mOverlayList.get(i);
            templateOverlay.setContent(context);
            if (!templateOverlay.moveFile(destPath, distPath, "Media"))
                return "Overlay";
        }

        // Scenes move last, so a "Scene" failure is returned after all other files are already in
        // place.
        for (int i = 0; i < mScenesList.size(); i++) {
            TemplateScenes templateScenes = mScenesList.get(i);
            templateScenes.setContent(context);
            if (!templateScenes.moveFile(destPath, distPath, "Media"))
                return "Scene";

        }


        // Only the cover callback writes mWriteStatue, and a set value was already returned above,
        // so this return yields null unless that callback runs after the check, and writeInfo goes
        // on to write the script.
        return mWriteStatue;
    }
}
