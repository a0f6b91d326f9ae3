package com.pelvovik.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.activity.TemplateActivity;
import com.pelvovik.database.TTFData;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.ve.DraftListActivity;
import com.pelvovik.ve.VeProductData;
import com.pelvovik.ve.VeProductInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Entry to the video editor: initialisation, configuration, the drafts and products lists, the
 * thumbnail cache, and the screens that edit media.
 */
public class SdkEntry {
    private static final String TAG = "SdkEntry";
    private static final String THUMBNAIL_DIR = "thumbnail";
    private static final String PROJECT_FILE = "project.json";
    private static final String EDITING_PREFS = "ve_editing";
    private static final String EDITING = "editing";

    private static boolean sInitialized = false;
    private static boolean sDebugLog = false;
    private static Context sContext;
    private static String sCustomPath;
    private static String sAppKey;
    private static String sAppSecret;
    private static ISdkCallBack sCallBack;
    private static String sTencentSecretId;
    private static String sTencentSecretKey;
    private static final SdkService sService = new SdkService();

    public static void enableDebugLog(boolean enable) {
        sDebugLog = enable;
    }

    /** customPath is the editor's working folder (thumbnails, drafts' files). */
    public static void initialize(Context context, String customPath, String appKey, String appSecret, ISdkCallBack callBack) {
        sContext = context.getApplicationContext();
        sCustomPath = customPath;
        sAppKey = appKey;
        sAppSecret = appSecret;
        sCallBack = callBack;
        new File(customPath).mkdirs();
        VeProductData.getInstance().initilize(sContext);
        TTFData.getInstance().initilize(sContext);
        sInitialized = true;
        if (sDebugLog) {
            Log.d(TAG, "initialize: " + customPath);
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setTencentKey(String secretId, String secretKey) {
        sTencentSecretId = secretId;
        sTencentSecretKey = secretKey;
    }

    public static SdkService getSdkService() {
        return sService;
    }

    /** Hands an exported video to the callback given at initialisation. */
    public static void onExportVideo(Context context, String videoPath) {
        if (sCallBack != null) {
            sCallBack.onGetVideo(context, videoPath);
        }
    }

    // ---------------- drafts ----------------

    public static List<IShortVideoInfo> getDraftList(Context context) {
        return new DraftData(context).getAll();
    }

    public static void updateDraftName(Context context, IShortVideoInfo info, String name) {
        new DraftData(context).updateName(info.getId(), name);
    }

    public static void deleteDraft(Context context, IShortVideoInfo info) {
        new DraftData(context).delete(info.getId());
    }

    /**
     * A draft whose editing ended abnormally (the editor was still open when the app ended): the
     * work is kept as a draft (the one it was opened from, else a new one) and returned once; null
     * when every edit ended normally.
     */
    public static IShortVideoInfo getShortVideoInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(EDITING_PREFS, Context.MODE_PRIVATE);
        String editing = prefs.getString(EDITING, null);
        if (editing == null) {
            return null;
        }
        prefs.edit().remove(EDITING).apply();
        try {
            JSONObject json = new JSONObject(editing);
            int draftId = json.optInt("draftId", -1);
            if (draftId < 0) {
                ArrayList<MediaObject> media = new ArrayList<>();
                JSONArray paths = json.getJSONArray("media");
                for (int i = 0; i < paths.length(); i++) {
                    try {
                        media.add(new MediaObject(paths.getString(i)));
                    } catch (InvalidArgumentException gone) {
                        // the file was deleted or moved since
                    }
                }
                if (media.isEmpty()) {
                    return null;
                }
                draftId = saveDraft(context, media, (float) json.optDouble("duration", 0), -1);
            }
            return new DraftData(context).queryOne(draftId);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The editor opened on the media (draftId -1: new work); kept until endEditing. */
    public static void startEditing(Context context, List<MediaObject> media, float duration, int draftId) {
        JSONArray paths = new JSONArray();
        for (MediaObject object : media) {
            paths.put(object.getMediaPath());
        }
        JSONObject json = new JSONObject();
        try {
            json.put("draftId", draftId);
            json.put("duration", duration);
            json.put("media", paths);
        } catch (JSONException ignored) {
        }
        context.getSharedPreferences(EDITING_PREFS, Context.MODE_PRIVATE).edit().putString(EDITING, json.toString()).apply();
    }

    /** The editor was left normally. */
    public static void endEditing(Context context) {
        context.getSharedPreferences(EDITING_PREFS, Context.MODE_PRIVATE).edit().remove(EDITING).apply();
    }

    /**
     * Keeps the editor's work (its media, in one scene) as a draft: the draft it was opened from
     * (draftId) keeps its place, else a new draft named by the time, its cover the first medium.
     * Returns the draft's id.
     */
    public static int saveDraft(Context context, List<MediaObject> media, float duration, int draftId) {
        DraftData drafts = new DraftData(context);
        if (draftId >= 0 && drafts.queryOne(draftId) != null) {
            return draftId;
        }
        Scene scene = new Scene();
        for (MediaObject object : media) {
            scene.addMedia(object);
        }
        long now = System.currentTimeMillis();
        String name = context.getString(R.string.ve_draft_name, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now)));
        return (int) drafts.insert(name, media.get(0).getMediaPath(), duration, now, Collections.singletonList(scene));
    }

    public static boolean onEditDraft(Context context, IShortVideoInfo info, int requestCode) {
        return info != null && onEditDraft(context, info.getId(), requestCode);
    }

    /**
     * Opens the editor on the draft's media; false when the editor cannot open it (not
     * initialised, no such draft, or none of its media is still there).
     */
    public static boolean onEditDraft(Context context, int draftId, int requestCode) {
        ShortVideoInfoImp draft = sInitialized ? new DraftData(context).queryOne(draftId) : null;
        if (draft == null) {
            return false;
        }
        ArrayList<MediaObject> media = new ArrayList<>();
        for (Scene scene : draft.getSceneList()) {
            media.addAll(scene.getAllMedia());
        }
        if (media.isEmpty()) {
            Toast.makeText(context, R.string.somethingNotExits, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!(context instanceof Activity)) {
            return openEditor(context);
        }
        EditActivity.editDraft((Activity) context, media, draftId, requestCode);
        return true;
    }

    /** Opens the draft box of a project (-1: all drafts). */
    public static void draftBox(Activity activity, int projectId, int requestCode) {
        DraftListActivity.actionStart(activity, projectId, requestCode);
    }

    // ---------------- products ----------------

    public static List<VeProductInfo> getProductList(Context context) {
        VeProductData data = VeProductData.getInstance();
        data.initilize(context);
        return data.getAll();
    }

    /** Removes the product from the list and deletes its video file. */
    public static void deleteProduct(Context context, VeProductInfo info) {
        VeProductData data = VeProductData.getInstance();
        data.initilize(context);
        data.delete(info.getId());
        if (info.getPath() != null) {
            new File(info.getPath()).delete();
        }
    }

    // ---------------- thumbnail cache ----------------

    private static File thumbnailDir() {
        return sCustomPath == null ? null : new File(sCustomPath, THUMBNAIL_DIR);
    }

    /** Bytes used by the thumbnail cache. */
    public static long getSize() {
        return sizeOf(thumbnailDir());
    }

    public static void clearThumbNail() {
        deleteChildren(thumbnailDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteChildren(child);
                }
                child.delete();
            }
        }
    }

    // ---------------- editing ----------------

    /** Opens the editor on the media; false when a file is missing or not an image or video. */
    public static boolean editMedia(Activity activity, ArrayList<String> mediaList, int requestCode) {
        if (mediaList == null || mediaList.isEmpty()) {
            return false;
        }
        ArrayList<MediaObject> list = new ArrayList<>();
        for (String path : mediaList) {
            try {
                list.add(new MediaObject(activity, path));
            } catch (InvalidArgumentException e) {
                return false;
            }
        }
        EditActivity.editMedia(activity, list, requestCode);
        return true;
    }

    /** The album, then the editor on the chosen media; the export becomes a product. */
    public static void selectMediaNew(Context context, int requestCode) {
        SelectMediaActivity.selectMedia(context, requestCode);
    }

    /** The templates (comics: the comics ones, without the local page); a made video comes back. */
    public static void template(Activity activity, boolean comics, int requestCode) {
        TemplateActivity.newInstance(activity, comics, requestCode);
    }

    /** The templates screen with its local page only (the templates downloaded before). */
    public static void templateLocal(Activity activity, int requestCode) {
        TemplateActivity.newLocalInstance(activity, requestCode);
    }

    /** The project file in the editor's working folder. */
    private static File projectFile(Context context) {
        return new File(sCustomPath != null ? sCustomPath : context.getExternalFilesDir(null).getAbsolutePath(), PROJECT_FILE);
    }

    /**
     * Writes the newest draft (name, cover, length, time, and its scenes' media paths) to the
     * project file; refused when there is no draft.
     */
    public static void exportJson(Activity activity, int requestCode) {
        List<IShortVideoInfo> drafts = getDraftList(activity);
        if (drafts.isEmpty()) {
            Toast.makeText(activity, R.string.ve_no_draft, Toast.LENGTH_SHORT).show();
            return;
        }
        ShortVideoInfoImp draft = new DraftData(activity).queryOne(drafts.get(0).getId());
        File file = projectFile(activity);
        try {
            JSONArray scenes = new JSONArray();
            for (Scene scene : draft.getSceneList()) {
                JSONArray media = new JSONArray();
                for (MediaObject object : scene.getAllMedia()) {
                    media.put(object.getMediaPath());
                }
                scenes.put(media);
            }
            JSONObject json = new JSONObject();
            json.put("name", draft.getName());
            json.put("cover", draft.getCover());
            json.put("duration", draft.getDuration());
            json.put("createTime", draft.getCreateTime());
            json.put("scenes", scenes);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | IOException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.ve_json_exported, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the project file into a new draft (media whose file is gone are left out) and opens the
     * editor on it. Path of the imported project file, null when nothing was imported.
     */
    public static String importJson(Activity activity, int requestCode) {
        File file = projectFile(activity);
        if (!file.isFile()) {
            Toast.makeText(activity, R.string.ve_json_none, Toast.LENGTH_SHORT).show();
            return null;
        }
        long id;
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<Scene> list = DraftData.scenesOf(json.getJSONArray("scenes"));
            id = new DraftData(activity).insert(json.getString("name"), json.optString("cover", null),
                    (float) json.optDouble("duration", 0), System.currentTimeMillis(), list);
        } catch (JSONException | IOException e) {
            Toast.makeText(activity, R.string.ve_json_none, Toast.LENGTH_SHORT).show();
            return null;
        }
        onEditDraft(activity, (int) id, requestCode);
        return file.getAbsolutePath();
    }

    /** A draft can be opened in the editor from an activity only: refused with a message. */
    private static boolean openEditor(Context context) {
        Toast.makeText(context, "视频编辑器暂不可用", Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Leaving the editor's home screen: nothing is held for it between visits. */
    public static void onExitApp(Context context) {
        if (sDebugLog) {
            Log.d(TAG, "onExitApp");
        }
    }
}
