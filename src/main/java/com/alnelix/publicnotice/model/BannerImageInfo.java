package com.alnelix.publicnotice.model;

import android.graphics.Bitmap;

/**
 * A cover image offered for a banner, with whether it is the chosen one.
 */
public class BannerImageInfo {
    private Bitmap image;
    private boolean selected;
    private Bitmap combineBitmap;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Bitmap getCombineBitmap() {
        return combineBitmap;
    }

    public void setCombineBitmap(Bitmap combineBitmap) {
        this.combineBitmap = combineBitmap;
    }

    public BannerImageInfo(Bitmap image, boolean selected) {
        this.image = image;
        this.selected = selected;
    }
}
