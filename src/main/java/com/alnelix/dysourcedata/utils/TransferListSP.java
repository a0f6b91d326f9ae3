/*
 * Keeps the upload and download transfer lists as Gson JSON arrays in the "DYUSER"
 * SharedPreferences, under the keys "UploadList" and "DownloadList". Each method reopens the
 * preferences, decodes the whole list, changes it, and writes the whole list back with apply(). An
 * empty stored string stands for an empty list, and the getters return a new empty ArrayList for
 * it. Appends put new entries at the front, so lists are newest first. The update methods copy
 * status and progress onto the first stored entry that matches, by uuid for uploads and by name
 * for downloads.
 */
package com.alnelix.dysourcedata.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnelix.dysourcedata.sourcedata.model.DownloadItem;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TransferListSP {

    /**
     * The private constructor means the only instance is the one in the holder below.
     */
    private TransferListSP() {
    }

    /**
     * The holder class is not loaded until getInstance first runs, which makes the single instance
     * lazy, and the JVM creates it only once.
     */
    private static class UploadListSPHolder {
        public static TransferListSP instance = new TransferListSP();
    }

    /**
     * 获取 TransferListSP 实例
     *
     * @return
     */
    public static TransferListSP getInstance() {
        return UploadListSPHolder.instance;
    }
    /**
     * 初始化上传列表
     *
     * @param context
     */
    public void init(Context context) {
        // Rewrites both stored lists once. Every entry still at status 0 is set to 2, so a value
        // of 0 left over from an earlier run does not stay at 0.
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shareInfo.edit();
        String string;
        Gson gson = new Gson();
        ArrayList<UploadItem> uploadList = new ArrayList<>();
        //上传列表
        string = shareInfo.getString("UploadList", "");
        if (string != null && !string.isEmpty()) {
            uploadList = gson.fromJson(string, new TypeToken<List<UploadItem>>() {
            }.getType());
            if (uploadList != null && uploadList.size() > 0) {
                for (UploadItem item : uploadList) {
                    if (item.getStatus() == 0) {
                        item.setStatus(2);//将正在传输更新为传输失败？
                    }
                }
            }
        }
        // This writes even when nothing was stored, so an empty key becomes "[]" after init.
        edit.putString("UploadList", gson.toJson(uploadList));

        ArrayList<DownloadItem> downloadList = new ArrayList<>();
        //下载列表
        string = shareInfo.getString("DownloadList", "");
        if (string != null && !string.isEmpty()) {
            downloadList = gson.fromJson(string, new TypeToken<List<DownloadItem>>() {
            }.getType());
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadItem item : downloadList) {
                    if (item.getStatus() == 0) {
                        item.setStatus(2);//将正在传输更新为传输失败？
                    }
                }
            }
        }
        edit.putString("DownloadList", gson.toJson(downloadList));

        edit.apply();
    }

    //上传列表
    //设置上传列表
    public void setUploadList(Context context, ArrayList<UploadItem> list) {
        // Replaces the whole stored upload list. A null list stores "", which the getters read
        // back as empty.
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor edit = shareInfo.edit();
        if (list == null) {
            edit.putString("UploadList", "");
        } else {
            edit.putString("UploadList", gson.toJson(list));
        }
        edit.apply();
    }

    //添加对象到上传列表
    public void appendUploadList(Context context, UploadItem item) {
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor edit = shareInfo.edit();
        String string = shareInfo.getString("UploadList", "");
        ArrayList<UploadItem> uploadList = new ArrayList<>();
        // Decodes the existing list first, because the stored value is one JSON array and cannot
        // be appended to in place.
        if (string != null && !string.isEmpty()) {
            uploadList = gson.fromJson(string, new TypeToken<List<UploadItem>>() {
            }.getType());
        }
        if (item != null) {
            // Index 0 keeps the newest upload at the top of the list.
            uploadList.add(0, item);
            edit.putString("UploadList", gson.toJson(uploadList));
        } else {
            // A null item writes back the original string, so the stored value is unchanged.
            edit.putString("UploadList", string);
        }
        edit.apply();
    }

    //获取上传列表
    public ArrayList<UploadItem> getUploadList(Context context) {
        ArrayList<UploadItem> uploadList = new ArrayList<>();
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String string = shareInfo.getString("UploadList", "");
        // The result is a fresh copy decoded from storage, so changing it does not change what is
        // stored until a setter or update runs.
        if (string != null && !string.isEmpty()) {
            uploadList = gson.fromJson(string, new TypeToken<List<UploadItem>>() {
            }.getType());
        }
        return uploadList;
    }

    //更新之前的上传列表
    public void updateUploadListStatus(Context context, UploadItem item) {
        ArrayList<UploadItem> uploadList = new ArrayList();
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String string = shareInfo.getString("UploadList", "");
        SharedPreferences.Editor edit = shareInfo.edit();
        if (string != null && !string.isEmpty()) {
            uploadList = gson.fromJson(string, new TypeToken<List<UploadItem>>() {
            }.getType());
            if (uploadList != null && uploadList.size() > 0) {
                for (int i = 0; i < uploadList.size(); i++) {
                    // Only the first entry with the same uuid is changed. If no uuid matches, the
                    // list is written back unchanged.
                    if (item.getUuId().equals(uploadList.get(i).getUuId())) {
                        uploadList.get(i).setStatus(item.getStatus());
                        uploadList.get(i).setProgress(item.getProgress());//更新状态并更新进度
                        break;
                    }
                }
            }
        }
        // An empty stored value ends up as "[]", because the empty list is encoded rather than
        // skipped.
        edit.putString("UploadList", gson.toJson(uploadList));
        edit.apply();
    }


    //清空之前的上传列表
    public void clearUploadList(Context context) {
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shareInfo.edit();
        // Clearing stores "" rather than removing the key, and the getters treat both the same
        // way.
        edit.putString("UploadList", "");
        edit.apply();
    }

    //添加对象到下载列表
    public void appendDownloadList(Context context, DownloadItem item) {
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor edit = shareInfo.edit();
        String string = shareInfo.getString("DownloadList", "");
        ArrayList<DownloadItem> downloadList = new ArrayList<>();
        // Same read-then-prepend steps as appendUploadList, applied to the "DownloadList" key.
        if (string != null && !string.isEmpty()) {
            downloadList = gson.fromJson(string, new TypeToken<List<DownloadItem>>() {
            }.getType());
        }
        if (item != null) {
            // The newest download goes to the top of the list.
            downloadList.add(0, item);
            edit.putString("DownloadList", gson.toJson(downloadList));
        } else {
            edit.putString("DownloadList", string);
        }
        edit.apply();
    }

    //获取下载列表
    public ArrayList<DownloadItem> getDownloadList(Context context) {
        ArrayList<DownloadItem> downloadList = new ArrayList<>();
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String string = shareInfo.getString("DownloadList", "");
        // When nothing is stored, the empty list created above is returned.
        if (string != null && !string.isEmpty()) {
            downloadList = gson.fromJson(string, new TypeToken<List<DownloadItem>>() {
            }.getType());
        }
        return downloadList;
    }

    //更新之前的下载列表
    public void updateDownloadStatus(Context context, DownloadItem item) {
        ArrayList<DownloadItem> downloadList = new ArrayList();
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String string = shareInfo.getString("DownloadList", "");
        SharedPreferences.Editor edit = shareInfo.edit();
        if (string != null && !string.isEmpty()) {
            downloadList = gson.fromJson(string, new TypeToken<List<DownloadItem>>() {
            }.getType());
            if (downloadList != null && downloadList.size() > 0) {
                for (int i = 0; i < downloadList.size(); i++) {
                    // Downloads are matched by name, not uuid, so two entries with the same name
                    // share the first one's updates.
                    if (item.getName().equals(downloadList.get(i).getName())) {
                        downloadList.get(i).setStatus(item.getStatus());
                        downloadList.get(i).setProgress(item.getProgress());
                        break;
                    }
                }
            }
        }
        // The whole list is written back even when no entry matched.
        edit.putString("DownloadList", gson.toJson(downloadList));
        edit.apply();
    }

    //清空之前的下载列表
    public void clearDownloadList(Context context) {
        SharedPreferences shareInfo = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shareInfo.edit();
        // Stores "" so the next append starts again from an empty list.
        edit.putString("DownloadList", "");
        edit.apply();
    }
}
