/*
 * Converts one word-template caption between its live WordTemplateInfo form and a JSON record, and
 * relocates its resource folder when a project moves. setData fills the public fields from a live
 * object and readJson fills them from JSON. toJson writes the fields back under the same keys, and
 * getData builds a WordTemplateInfo from them once and then caches it. Keyframe animations pass
 * through AnimKeyframe in both directions. moveFile copies the folder named by folderPath and then
 * repoints folderPath, with a success flag so that a completed copy is not repeated.
 */
package com.pelvovik.model.template.bean;

import android.graphics.RectF;
import android.text.TextUtils;

import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.BaseInfo;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateWordTemplate implements BaseInfo<WordTemplateInfo> {
    private static final String KEY_ANGLE = "angle";
    private static final String KEY_ANIM_KEYFRAME = "keyFrameAnimates";
    private static final String KEY_CATEGORY_ID = "networkCategoryId";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_FOLDER_PATH = "folderPath";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_RESOURCE_ID = "networkResourceId";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_SHOW = "showRectF";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";

    /**
     * Set to "wordTemplate_" plus the info id by setData, or read verbatim from JSON.
     */
    public String identifier;//标记
    /**
     * Only readJson fills this; setData leaves it as it was, and toJson always writes it.
     */
    public int groupId;
    public float timelineFrom;
    public float timelineTo;
    /**
     * Stored with the opposite sign of the caption rotation. setData negates getAngle and getData
     * negates it again when rotating the caption, so a round trip restores the original angle.
     */
    public int angle;
    public float scale;
    /**
     * Final and reused; setData and readJson overwrite its contents rather than replacing the
     * object.
     */
    public final SizeInfo showInfo = new SizeInfo();
    /**
     * Holds one text per caption item, in getCaptionAll order; it is created in the instance
     * initializer and cleared before each refill.
     */
    public final ArrayList<String> mContentList;
    /**
     * Null until setData sees at least one keyframe; readJson always replaces it with a list,
     * which may be empty.
     */
    private ArrayList<AnimKeyframe> animateKeyList;


    /**
     * moveFile rewrites this to materialPath plus the folder's own name once the copy succeeds.
     */
    public String folderPath;//在线道具包的文件夹路径
    public String networkCategoryId;
    public String networkResourceId;

    /**
     * Built lazily by getData, then returned unchanged on later calls, whatever folder those calls
     * pass.
     */
    private WordTemplateInfo mWordTemplateInfo;
    /**
     * Set before copying and cleared by the copy error callback; a true value makes later moveFile
     * calls return at once.
     */
    private boolean mSuccess;

    {
        mContentList = new ArrayList<>();
    }

    /**
     * Builds the info on the first call only. It resolves folderPath against oldProjectFolder,
     * converts the timeline with Utils.s2ms, negates the stored angle again for the caption
     * rotation, and restores the rect, texts and scale.
     */
    @Override
    public WordTemplateInfo getData(String oldProjectFolder) {
        if (mWordTemplateInfo == null) {
            String filePath = PathUtils.getFilePath(oldProjectFolder, folderPath);
            mWordTemplateInfo = new WordTemplateInfo(networkCategoryId, networkResourceId, filePath);
            mWordTemplateInfo.setTimeline(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
            mWordTemplateInfo.getCaption().setRotateCaption(-angle);
            mWordTemplateInfo.setTemplate(showInfo.getShowRectF(),mContentList);
            mWordTemplateInfo.setRecoverScale(scale);
            // A null list, left by setData when there were no keyframes, skips this step; an empty
            // list from readJson still installs an empty animation list.
            if (animateKeyList != null) {//获取关键帧动画数据
                ArrayList<AnimationObject> list = new ArrayList<>();
                for (AnimKeyframe animateKey : animateKeyList) {
                    AnimationObject animationObject = animateKey.getData(oldProjectFolder);
                    if (animationObject != null) {//空的不加入
                        list.add(animationObject);
                    }

                }
                mWordTemplateInfo.getCaption().setKeyAnimate(list);
            }
        }
        return mWordTemplateInfo;
    }

    /**
     * Captures a live word template into the serializable fields; it returns false only for null
     * input, which leaves the fields untouched.
     */
    @Override
    public boolean setData(WordTemplateInfo wordTemplateInfo) {
        if (wordTemplateInfo == null)
            return false;

        identifier = "wordTemplate_" + wordTemplateInfo.getId();
        timelineFrom = Utils.ms2s(wordTemplateInfo.getStart());
        timelineTo = Utils.ms2s(wordTemplateInfo.getEnd());
        angle = -(int) (wordTemplateInfo.getAngle());

        scale = wordTemplateInfo.getCaption().getScale();
        RectF rectF = wordTemplateInfo.getCaption().getShowRectF();
        showInfo.setShowRectF(rectF);
        String folderNameWithoutSeparator = wordTemplateInfo.getLocalPath();

        folderPath = folderNameWithoutSeparator;

        networkCategoryId = wordTemplateInfo.getCategory();
        networkResourceId = wordTemplateInfo.getResourceId();
        mContentList.clear();
        List<CaptionItem> records = wordTemplateInfo.getCaption().getCaptionAll();
        for (CaptionItem captionItem : records) {
            String textContent = captionItem.getTextContent();
            // An item with no typed text contributes its hint text instead, so each caption item
            // still yields exactly one entry.
            mContentList.add(TextUtils.isEmpty(textContent) ? captionItem.getHintContent() : textContent);
        }

        List<AnimationObject> animateList = wordTemplateInfo.getCaption().getKeyFrameAnimateList();
        if (animateList != null && animateList.size() > 0) {
            // A new list is built on each call, so earlier keyframes are replaced rather than
            // appended.
            animateKeyList = new ArrayList<>();
            for (AnimationObject animationObject : animateList) {
                AnimKeyframe animateKey = new AnimKeyframe();
                animateKey.setData(animationObject);
                animateKey.setMedia(false);//设置为字幕
                animateKeyList.add(animateKey);
            }
        }

        return true;
    }

    /**
     * Fills the fields from a record written by toJson. Missing keys fall back to the org.json
     * defaults: an empty string, 0, or NaN for optDouble. Returns false only for a null object.
     */
    @Override
    public boolean readJson(JSONObject jsonObject) {

        if (jsonObject == null)
            return false;

        identifier = jsonObject.optString(KEY_IDENTIFIER);
        groupId = jsonObject.optInt(KEY_GROUP_ID);
        timelineFrom = (float) jsonObject.optDouble(KEY_TIME_LINE_FROM);
        // Negative start times are clamped to 0; NaN from a missing key fails this comparison and
        // is kept.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        timelineTo = (float) jsonObject.optDouble(KEY_TIME_LINE_TO);
        angle = jsonObject.optInt(KEY_ANGLE);
        scale = (float) jsonObject.optDouble(KEY_SCALE);
        showInfo.readJson(jsonObject.optJSONObject(KEY_SHOW));
        folderPath = jsonObject.optString(KEY_FOLDER_PATH);
        networkCategoryId = jsonObject.optString(KEY_CATEGORY_ID);
        networkResourceId = jsonObject.optString(KEY_RESOURCE_ID);
        mContentList.clear();
        JSONArray jsonArray = jsonObject.optJSONArray(KEY_CONTENT);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                mContentList.add(jsonArray.optString(i));
            }
        }
        animateKeyList = new ArrayList<>();

        JSONArray jsonArray2 = jsonObject.optJSONArray(KEY_ANIM_KEYFRAME);

        if (jsonArray2 != null && jsonArray2.length() > 0) {
            for (int i = 0; i < jsonArray2.length(); i++) {
                AnimKeyframe animateKey = new AnimKeyframe();
                // Only entries whose AnimKeyframe.readJson returns true are kept.
                if (animateKey.readJson(jsonArray2.optJSONObject(i))) {
                    animateKeyList.add(animateKey);
                }
            }
        }

        return true;
    }

    /**
     * Writes every field under the KEY_ constants that readJson reads. The content and keyframe
     * arrays are omitted when empty, which readJson treats as no entries. A JSONException is
     * printed, and the partly filled object is still returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_IDENTIFIER, identifier);
            jsonObject.put(KEY_GROUP_ID, groupId);
            jsonObject.put(KEY_TIME_LINE_FROM, timelineFrom);
            jsonObject.put(KEY_TIME_LINE_TO, timelineTo);
            jsonObject.put(KEY_ANGLE, angle);
            jsonObject.put(KEY_SCALE, scale);
            jsonObject.put(KEY_SHOW, showInfo.toJson());
            jsonObject.put(KEY_FOLDER_PATH, folderPath);
            jsonObject.put(KEY_CATEGORY_ID, networkCategoryId);
            jsonObject.put(KEY_RESOURCE_ID, networkResourceId);
            if (mContentList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String str : mContentList) {
                    jsonArray.put(str);
                }
                jsonObject.put(KEY_CONTENT, jsonArray);
            }
            if (animateKeyList != null && animateKeyList.size() > 0) {
                JSONArray json = new JSONArray();
                for (AnimKeyframe animateKey : animateKeyList) {
                    json.put(animateKey.toJson());
                }
                jsonObject.put(KEY_ANIM_KEYFRAME, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies the template folder into oldProjectFolder under the folder's own name, then points
     * folderPath at materialPath plus that name; newProjectsPath is not read. Returns false only
     * when the copy reports an error.
     */
    @Override
    public boolean moveFile(String newProjectsPath, String oldProjectFolder, String materialPath) {
        if (mSuccess)
            return true;
        // Set before copying so that a completed copy short-circuits later calls; onError resets
        // it, so a failed copy is retried on the next call.
        mSuccess = true;
        String folderName = null;
        if (!TextUtils.isEmpty(folderPath)) {

            File file = new File(folderPath);
            folderName = file.getName();
            File toFile = new File(oldProjectFolder, folderName);

            File config = file;

            File[] files = config.listFiles();
            //没有config.json时，改用第一个子文件夹
            if (files != null && files.length > 0) {
                // find stays true unless a child named config.json turns up. config becomes the
                // first subdirectory seen, because the config == file check stops later
                // subdirectories from replacing it.
                boolean find = true;
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    File child = files[i];
                    if (child.isDirectory() && config == file) {
                        config = child;
                    }
                    if ("config.json".equals(child.getName())) {
                        find = false;
                        break;
                    }
                }
                // Example: a folder holding one subfolder and no config.json has that subfolder's
                // contents copied, while toFile still takes the outer folder's name.
                if (find && config != file) {
                    file = config;
                }
            }
            // onProgress returns false on every callback; onError is the only path that clears
            // mSuccess.
            FileUtils.syncCopyFolder(file, toFile, new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }

                @Override
                public void onError() {
                    mSuccess = false;
                }
            });

            if (!mSuccess)
                return false;
        }

        // With an empty folderPath nothing is copied and folderPath stays as it was.
        if (!TextUtils.isEmpty(folderName)) {
            folderPath = materialPath + '/' + folderName;
        }

        return true;
    }
}
