package com.alnelix.bizbase.model;

import java.io.Serializable;

/**
 * One tool (app entry) of the work page: id, name, icon, address and whether it is a web page.
 */
public class ToolsItem implements Serializable {
    private String id;
    private String name;
    private String appIcon;
    private String url;
    private boolean h5;
    private int imgResourceId;
    private int bgResourceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgResourceId(int imgResourceId) {
        this.imgResourceId = imgResourceId;
    }

    public void setBgResourceId(int bgResourceId) {
        this.bgResourceId = bgResourceId;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isH5() {
        return h5;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }
}
