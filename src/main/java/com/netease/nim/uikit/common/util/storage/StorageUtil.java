package com.netease.nim.uikit.common.util.storage;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;

public class StorageUtil {

    /** A path for a new file of the given kind under the app's external (else internal) files folder. */
    public static String getWritePath(String fileName, StorageType type) {
        File root = NimUIKit.getContext().getExternalFilesDir(null);
        if (root == null) {
            root = NimUIKit.getContext().getFilesDir();
        }
        File dir = new File(root, type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
