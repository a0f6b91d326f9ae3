/*
 * Request bean for loading resources by id: a tenant id, an id list, and boolean flags that each
 * ask for one more kind of detail. Unset flags read false and unset references read null. The
 * getters return the stored fields as they are, with no checks or defaults.
 */
package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

public class GetResourceReq {

    private boolean loadFiles;
    private boolean loadFileStreamMediaInfo;
    private boolean loadRelations;
    private boolean loadMetadata;
    private boolean loadAssistInOutPoints;
    private boolean loadAssistPoints;
    private String tenantId;
    private List<String> idList;
    private boolean loadAllBasicInfo;

    public boolean isLoadFiles() {
        return loadFiles;
    }

    public void setLoadFiles(boolean loadFiles) {
        this.loadFiles = loadFiles;
    }

    public boolean isLoadFileStreamMediaInfo() {
        return loadFileStreamMediaInfo;
    }

    public void setLoadFileStreamMediaInfo(boolean loadFileStreamMediaInfo) {
        this.loadFileStreamMediaInfo = loadFileStreamMediaInfo;
    }

    public boolean isLoadRelations() {
        return loadRelations;
    }

    public void setLoadRelations(boolean loadRelations) {
        this.loadRelations = loadRelations;
    }

    public boolean isLoadMetadata() {
        return loadMetadata;
    }

    public void setLoadMetadata(boolean loadMetadata) {
        this.loadMetadata = loadMetadata;
    }

    public boolean isLoadAssistInOutPoints() {
        return loadAssistInOutPoints;
    }

    public void setLoadAssistInOutPoints(boolean loadAssistInOutPoints) {
        this.loadAssistInOutPoints = loadAssistInOutPoints;
    }

    public boolean isLoadAssistPoints() {
        return loadAssistPoints;
    }

    public void setLoadAssistPoints(boolean loadAssistPoints) {
        this.loadAssistPoints = loadAssistPoints;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are visible through this
     * request.
     */
    public List<String> getIdList() {
        return idList;
    }

    /**
     * Keeps the caller's list reference; a null argument leaves the request with no ids.
     */
    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    /**
     * Held as its own flag; setting it does not change any of the other load flags.
     */
    public boolean isLoadAllBasicInfo() {
        return loadAllBasicInfo;
    }

    public void setLoadAllBasicInfo(boolean loadAllBasicInfo) {
        this.loadAllBasicInfo = loadAllBasicInfo;
    }
}
