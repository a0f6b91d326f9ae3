package com.pelvovik.manager;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.Utils;
import com.pelvovik.ve.VeInit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The template in use: its folder is parsed (config.json: "ver", "name" and the slots of its
 * timeline in "mediaInfo"), the user's media go into the slots that are not locked, and the
 * timeline is handed on in order. Downloaded templates live in the editor's "template" folder, one
 * folder each.
 */
public class TemplateManager {
    public static final String CONFIG = "config.json";
    public static final String VIDEO = "video.mp4";
    public static final String COVER = "cover.jpg";

    public interface OnParsingListener {
        /** false: the folder holds no template this editor can read. */
        void onResult(boolean ret);
    }

    private static final TemplateManager INSTANCE = new TemplateManager();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    private final ArrayList<ReplaceMedia> mAllList = new ArrayList<>();
    private final ArrayList<ReplaceMedia> mReplaceMediaList = new ArrayList<>();
    private String mLocalPath;
    private String mName;

    /** The folder templates are unpacked in. */
    public static File getTemplateDir() {
        return new File(VeInit.getCustomPath(), "template");
    }

    /** The folder of the template with this id. */
    public static String getLocalPath(String id) {
        return new File(getTemplateDir(), id).getAbsolutePath();
    }

    /** The downloaded templates, newest first. */
    public static ArrayList<TemplateShowInfo> getLocalList() {
        ArrayList<TemplateShowInfo> list = new ArrayList<>();
        File[] dirs = getTemplateDir().listFiles(f -> new File(f, CONFIG).isFile());
        if (dirs == null) {
            return list;
        }
        java.util.Arrays.sort(dirs, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File dir : dirs) {
            JSONObject config = readConfig(dir.getAbsolutePath());
            String name = config == null ? dir.getName() : config.optString("name", dir.getName());
            list.add(new TemplateShowInfo(dir.getName(), name, new File(dir, COVER).getAbsolutePath(),
                    new File(dir, VIDEO).getAbsolutePath(), null, dir.getAbsolutePath()));
        }
        return list;
    }

    private static JSONObject readConfig(String path) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(path, CONFIG).toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Parses the template in the folder off the main thread; the listener hears on the main thread. */
    public void setLocalPath(String path, OnParsingListener listener) {
        final ArrayList<ReplaceMedia> all = new ArrayList<>();
        final String[] name = new String[1];
        final boolean[] ret = new boolean[1];
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                ret[0] = parse(path, all, name);
            }

            @Override
            public void onEnd() {
                mAllList.clear();
                mReplaceMediaList.clear();
                if (ret[0]) {
                    mLocalPath = path;
                    mName = name[0];
                    mAllList.addAll(all);
                    for (ReplaceMedia media : all) {
                        if (!media.isLocking()) {
                            mReplaceMediaList.add(media);
                        }
                    }
                } else {
                    mLocalPath = null;
                    mName = null;
                }
                listener.onResult(ret[0]);
            }
        });
    }

    /**
     * Reads the slots: each "mediaInfo" entry has "type" (scene, pip or water), "replaceType" (a
     * LockingType name), "timelineFrom" and "timelineTo" (seconds) and, for a locked slot, the
     * template's own "path" in the folder. Scenes follow each other on the timeline.
     */
    private static boolean parse(String path, ArrayList<ReplaceMedia> out, String[] name) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        JSONObject config = readConfig(path);
        if (config == null || config.optInt("ver") < 1) {
            return false;
        }
        name[0] = config.optString("name");
        JSONArray array = config.optJSONArray("mediaInfo");
        int offset = 0;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                return false;
            }
            ReplaceMedia media;
            try {
                media = new ReplaceMedia(typeOf(item.optString("type")));
                media.setLockingType(LockingType.valueOf(item.optString("replaceType", "LockingNone")));
                media.setLocking(media.getLockingType() == LockingType.Locking);
            } catch (IllegalArgumentException e) {
                return false;
            }
            float from = (float) item.optDouble("timelineFrom", 0);
            float to = (float) item.optDouble("timelineTo", 0);
            if (to <= from) {
                return false;
            }
            media.setDuration(Utils.s2ms(to - from));
            if (media.getMediaType() == ReplaceType.TypeScene) {
                media.setTimeLineStart(offset);
                offset += media.getDuration();
            } else {
                media.setTimeLineStart(Utils.s2ms(from));
            }
            media.setPosition(i);
            String own = item.optString("path", null);
            if (own != null) {
                media.setCover(new File(path, own).getAbsolutePath());
            }
            if (media.isLocking()) {
                try {
                    media.setMediaObject(new MediaObject(media.getCover()));
                } catch (InvalidArgumentException e) {
                    return false;
                }
            }
            out.add(media);
        }
        return true;
    }

    private static ReplaceType typeOf(String type) {
        if ("pip".equals(type)) {
            return ReplaceType.TypePip;
        } else if ("water".equals(type)) {
            return ReplaceType.TypeWater;
        } else if ("scene".equals(type)) {
            return ReplaceType.TypeScene;
        }
        throw new IllegalArgumentException(type);
    }

    /** The slots the user fills, in timeline order. */
    public ArrayList<ReplaceMedia> getReplaceMediaList() {
        return mReplaceMediaList;
    }

    /** Every slot, the locked ones with the template's own media. */
    public ArrayList<ReplaceMedia> getAllList() {
        return mAllList;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getName() {
        return mName;
    }

    /**
     * Puts the chosen media into the open slots in order; a video is cut to its slot's length
     * when longer.
     */
    public void setMediaList(ArrayList<MediaObject> mediaList) {
        for (int i = 0; i < mReplaceMediaList.size() && i < mediaList.size(); i++) {
            ReplaceMedia slot = mReplaceMediaList.get(i);
            MediaObject media = mediaList.get(i);
            float seconds = slot.getDuration() / 1000f;
            if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE && media.getIntrinsicDuration() > seconds) {
                media.setTimeRange(0, seconds);
            }
            slot.setMediaObject(media);
        }
    }

    /** The main track's media in order, then the overlays': what the editor gets. */
    public ArrayList<MediaObject> getTimeline() {
        ArrayList<MediaObject> list = new ArrayList<>();
        for (ReplaceType type : new ReplaceType[]{ReplaceType.TypeScene, ReplaceType.TypePip}) {
            for (ReplaceMedia media : mAllList) {
                if (media.getMediaType() == type && media.getMediaObject() != null) {
                    list.add(media.getMediaObject());
                }
            }
        }
        return list;
    }
}
