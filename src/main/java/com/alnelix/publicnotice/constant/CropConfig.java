package com.alnelix.publicnotice.constant;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Settings of the system crop screen for a banner cover: a 16:9 crop saved as JPEG; the output
 * size, folder and file name are filled in by the crop call when left unset.
 */
public class CropConfig {
    private boolean crop = true;
    private int aspectX = 16;
    private int aspectY = 9;
    private int outputX;
    private int outputY;
    private boolean scale = true;
    private boolean circleCrop;
    private boolean noFaceDetection = true;
    private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
    private File directory;
    private String photoPathName;

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    public boolean isScale() {
        return scale;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isNoFaceDetection() {
        return noFaceDetection;
    }

    public Bitmap.CompressFormat getOutputFormat() {
        return outputFormat;
    }

    public File getDirectory() {
        return directory;
    }

    public void setDirectory(File directory) {
        this.directory = directory;
    }

    public String getPhotoPathName() {
        return photoPathName;
    }

    public void setPhotoPathName(String photoPathName) {
        this.photoPathName = photoPathName;
    }
}
