/*
 * Stores a custom animation effect for a template, namely its folder, duration, type, cycle
 * duration and network ids, and converts it to and from an AnimInfo and to and from JSON. getData
 * registers the folder through TemplateUtils and caches an AnimInfo once registration yields a
 * non-zero id; setData goes the other way and also derives a folder name used when copying.
 * moveFile copies the effect folder once into movePath and rewrites folderPath to point under
 * newPath.
 */
package com.pelvovik.model.template.bean;

import android.text.TextUtils;

import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.template.BaseInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.customfilter.IAnimation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimCustom implements BaseInfo<AnimInfo> {
    private static final String KEY_CELLE_DURATION = "cycleDuration";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_FOLDER_PATH = "folderPath";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CATEGORY_ID = "networkCategoryId";
    private static final String KEY_RESOURCE_ID = "networkResourceId";
    //存储路径
    public String folderPath;
    public float duration;
    //特效类型
    public int type;
    public float cycleDuration;
    public String networkResourceId;
    public String networkCategoryId;
    private AnimInfo mAnimInfo;
    /**
     * Hash string of the AnimInfo name, else of folderPath, else Utils.getId(); only setData sets
     * it, so after readJson it is null and moveFile falls back to the folder's own name.
     */
    private String name;
    /**
     * True once a copy has started and not failed; while true, moveFile returns true without
     * copying again.
     */
    private boolean mSuccess;
    @Override
    public AnimInfo getData(String basePath) {
        // Cached after the first success; if registration returns null or id 0 nothing is cached
        // and the next call tries again.
        if (mAnimInfo == null) {
            // folderPath is resolved against the caller's basePath.
            String path = PathUtils.getFilePath(basePath, folderPath);
            IAnimation iAnimation = TemplateUtils.registeredAnim(path);
            if (iAnimation != null) {
                int id = iAnimation.getId();
                if (id != 0) {
                    mAnimInfo = new AnimInfo(type + 1, duration);
                    mAnimInfo.setLocalFilePath(path);
                    mAnimInfo.setAnimId(id, iAnimation.isKok());
                    mAnimInfo.setNetworkId(networkCategoryId, networkResourceId);
                    mAnimInfo.setCycleDuration(cycleDuration);
                }
            }
        }
        return mAnimInfo;
    }

    @Override
    public boolean setData(AnimInfo data) {
        if (data != null) {
            folderPath = data.getLocalFilePath();
            duration = data.getAnimDuration();
            type = data.getAnimType() - 1;
            if (!TextUtils.isEmpty(data.getName()))
                name = String.valueOf(data.getName().hashCode());
            else if (!TextUtils.isEmpty(folderPath))
                name = String.valueOf(folderPath.hashCode());
            else
                name = String.valueOf(Utils.getId());

            networkCategoryId = data.getCategory();
            networkResourceId = data.getResourceId();
            cycleDuration = data.getCycleDuration();
            return true;
        }
        return false;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null)
            return false;
        folderPath = json.optString(KEY_FOLDER_PATH);
        // A missing duration or cycleDuration reads as NaN, a missing type as 0 and missing
        // strings as "".
        duration = (float) json.optDouble(KEY_DURATION);
        type = json.optInt(KEY_TYPE);
        networkCategoryId = json.optString(KEY_CATEGORY_ID);
        networkResourceId = json.optString(KEY_RESOURCE_ID);
        cycleDuration = (float) json.optDouble(KEY_CELLE_DURATION);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // With no folderPath an empty object is written, which readJson turns back into an empty
        // folderPath.
        if (TextUtils.isEmpty(folderPath))
            return json;
        try {
            json.put(KEY_FOLDER_PATH, folderPath);
            json.put(KEY_DURATION, duration);
            json.put(KEY_TYPE, type);

            json.put(KEY_CATEGORY_ID, networkCategoryId);
            json.put(KEY_RESOURCE_ID, networkResourceId);
            json.put(KEY_CELLE_DURATION, cycleDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean moveFile(String oldPath, String movePath, String newPath) {
        if (TextUtils.isEmpty(movePath)
                || TextUtils.isEmpty(folderPath))
            return false;
        if (mSuccess)
            return true;
        // Set before copying; onError clears it, so a failed copy returns false and a later call
        // copies again.
        mSuccess = true;
        // Copies the "file" subfolder when it exists, otherwise the whole folder.
        File file = new File(folderPath, "file");
        if (!FileUtils.isExist(file))
            file = new File(folderPath);
        FileUtils.syncCopyFolder(file, new File(movePath, TextUtils.isEmpty(name) ? file.getName() : name), new FileUtils.IExport2() {
            @Override
            public void onError() {
                mSuccess = false;
            }

            @Override
            public boolean onProgress(int progress, int total) {
                return false;
            }
        });
        if (!mSuccess)
            return false;
        // Points at newPath rather than movePath: with newPath "tpl" and name "123" this gives
        // "tpl/123".
        folderPath = newPath + "/" + (TextUtils.isEmpty(name) ? file.getName() : name);
        return true;
    }
}
