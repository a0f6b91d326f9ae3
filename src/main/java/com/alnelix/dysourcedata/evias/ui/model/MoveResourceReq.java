package com.alnelix.dysourcedata.evias.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves resources into a folder.
 */
public class MoveResourceReq {
    private String folderId;
    private ArrayList<String> resourceList;
    private String tenantId;
    private String userId;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public ArrayList<String> getResourceList() {
        return resourceList;
    }

    public void setResourceList(ArrayList<String> resourceList) {
        this.resourceList = resourceList;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
