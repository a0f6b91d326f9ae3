package com.pelvovik.model;

import android.text.TextUtils;

import java.io.File;

/**
 * A font of the material library: its code (resource id), name, cover, where its file is served
 * and where it was downloaded to (the default font carries its label there instead).
 */
public class TtfInfo {
    public String code;
    public String name;
    public String icon;
    public String url;
    public String local_path;

    public boolean isDownloaded() {
        return !TextUtils.isEmpty(local_path) && new File(local_path).isFile();
    }
}
