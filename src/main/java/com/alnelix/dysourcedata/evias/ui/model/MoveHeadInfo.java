package com.alnelix.dysourcedata.evias.ui.model;

/**
 * One level of the folder path shown while choosing where to move resources.
 */
public class MoveHeadInfo {
    private String itemName;
    private String itemId;
    private boolean subDir;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public boolean isSubDir() {
        return subDir;
    }

    public void setSubDir(boolean subDir) {
        this.subDir = subDir;
    }
}
