package com.netease.nim.uikit.common.media.picker;

/**
 * How pictures are to be picked: title, one or several (and how many), cropping, and where a
 * camera shot is written.
 */
public class PickImageHelper {

    public static class PickImageOption {
        public int titleResId;
        public boolean multiSelect = true;
        public int multiSelectMaxCount = 9;
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        public String outputPath;
    }
}
