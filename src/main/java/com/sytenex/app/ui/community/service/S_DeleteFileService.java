/*
 * Background service that takes a map of files from its start intent and hands the ones still
 * present on disk to BizUtils.delPic. Callers use startDeleteFileService, which packs the map and
 * the action string into the intent. onHandleIntent then runs on the IntentService worker thread,
 * one intent at a time, so the caller's thread does not wait on the file work.
 */
package com.sytenex.app.ui.community.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alnelix.bizbase.utils.BizUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 删除图片文件
 */

public class S_DeleteFileService extends IntentService {

    /**
     * The action is the class's simple name; onHandleIntent ignores intents carrying any other
     * action.
     */
    private static final String ACTION_DELETE_IMG = S_DeleteFileService.class.getSimpleName();
    private static final String FILE_PATH = "FILE_PATH";
    private static final String FILE_MAP = "FILE_MAP";
    /**
     * Replaced by the map read from each handled intent, so its initial empty value is not what
     * that path works on.
     */
    private HashMap<String, File> fileMap = new HashMap<>();

    public static void startDeleteFileService(Context context, HashMap<String, File> fileMap) {
        Intent intent = new Intent(context, S_DeleteFileService.class);
        intent.setAction(S_DeleteFileService.ACTION_DELETE_IMG);
        // HashMap is Serializable, so the map is sent as a serializable extra under FILE_MAP and
        // read back with getSerializableExtra.
        intent.putExtra(FILE_MAP, fileMap);
        context.startService(intent);
    }

    public S_DeleteFileService() {
        super("S_DeleteFileService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DELETE_IMG.equals(action)) {
                fileMap = (HashMap<String, File>) intent.getSerializableExtra(FILE_MAP);
                // Only the values matter and keys are ignored; for example, three entries where
                // one value is null and one file no longer exists yield a one-file list.
                if (fileMap.size() > 0) {
                    ArrayList<File> listFile = new ArrayList<>();
                    Set<Map.Entry<String, File>> entrySet = fileMap.entrySet();
                    for (Map.Entry<String, File> entry : entrySet) {
                        if (entry.getValue() != null && entry.getValue().exists()){
                            listFile.add(entry.getValue());
                        }
                    }
                    BizUtils.delPic(listFile);
                }
            }
        }
    }
}
