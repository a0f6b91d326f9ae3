package com.netease.nim.uikit.common.util.storage;

/** The kit's storage folders. */
public enum StorageType {
    TYPE_LOG("nim/log/"), TYPE_TEMP("nim/temp/"), TYPE_FILE("nim/file/"), TYPE_AUDIO("nim/audio/"),
    TYPE_IMAGE("nim/image/"), TYPE_VIDEO("nim/video/"), TYPE_THUMB_IMAGE("nim/thumb/");

    private final String path;

    StorageType(String path) {
        this.path = path;
    }

    public String getStoragePath() {
        return path;
    }
}
