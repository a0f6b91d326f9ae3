package com.alnelix.publicnotice.model;

/**
 * TODO
 */
public class BannerImageInfo {
    private boolean selected;
    private String combineBitmap;
    private String image;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCombineBitmap() {
        return combineBitmap;
    }

    public void setCombineBitmap(String combineBitmap) {
        this.combineBitmap = combineBitmap;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
