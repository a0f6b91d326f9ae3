package com.pelvovik.api;

import android.app.Activity;
import android.content.Context;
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
import com.pelvovik.ve.VeProductData;
import com.pelvovik.ve.VeProductInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry to the video editor: initialisation, configuration, the drafts and products lists, the
 * thumbnail cache, and the screens that edit media.
 */
public class SdkEntry {
    private static final String TAG = "SdkEntry";
    private static final String THUMBNAIL_DIR = "thumbnail";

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

    /** A draft whose editing ended abnormally and can be recovered; none is kept, so null. */
    public static IShortVideoInfo getShortVideoInfo(Context context) {
        return null;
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
        EditActivity.editMedia((Activity) context, media, requestCode);
        return true;
    }

    /** Opens the draft box of a project (-1: all drafts). */
    public static void draftBox(Activity activity, int projectId, int requestCode) {
        openEditor(activity);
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

    public static void templateLocal(Activity activity, int requestCode) {
        openEditor(activity);
    }

    public static void exportJson(Activity activity, int requestCode) {
        openEditor(activity);
    }

    /** Path of the imported project file, null when nothing was imported. */
    public static String importJson(Activity activity, int requestCode) {
        openEditor(activity);
        return null;
    }

    /**
     * The local-template, JSON project and draft box screens are not in this build yet, so the
     * request is refused with a message.
     */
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
