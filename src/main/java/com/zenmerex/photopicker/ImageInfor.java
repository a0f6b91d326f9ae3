package com.zenmerex.photopicker;

import java.io.Serializable;

/**
 * A picked photo as the preview shows it: the path the user picked and the path of its compressed copy.
 */
public class ImageInfor implements Serializable {
    private String path;
    private String compressPath;

    public ImageInfor(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
