package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A new resource id, with the files it will hold.
 */
public class GetResourceIdResp {
    private boolean success;
    private String resourceId;
    private ArrayList<SourceSearchResp.ItemListBean.FilesBean> files;
    private String description;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public ArrayList<SourceSearchResp.ItemListBean.FilesBean> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<SourceSearchResp.ItemListBean.FilesBean> files) {
        this.files = files;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
