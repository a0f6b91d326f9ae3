/*
 * Request bean whose only content is one nested ResourceParasBean of load options. The outer
 * resourceParas is null until set, so callers must create and attach the nested bean before
 * reading its fields through it. The nested bean repeats three flags and the id list of
 * GetResourceReq, adds deleteFlag and loadAIInfo, and has no tenant id.
 */
package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

public class LoadResourceReq {

    private ResourceParasBean resourceParas;

    public ResourceParasBean getResourceParas() {
        return resourceParas;
    }

    public void setResourceParas(ResourceParasBean resourceParas) {
        this.resourceParas = resourceParas;
    }

    /**
     * Static nested class, so it can be created on its own and then passed to setResourceParas.
     */
    public static class ResourceParasBean {

        private boolean loadFiles;
        private boolean loadFileStreamMediaInfo;
        private boolean loadRelations;
        /**
         * An int, not a boolean, that defaults to 0 when never set; its accepted values are not
         * checked here.
         */
        private int deleteFlag;
        private boolean loadAIInfo;
        private List<String> idList;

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

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public boolean isLoadAIInfo() {
            return loadAIInfo;
        }

        public void setLoadAIInfo(boolean loadAIInfo) {
            this.loadAIInfo = loadAIInfo;
        }

        public List<String> getIdList() {
            return idList;
        }

        /**
         * Stores the given list reference itself, so later changes to that list are seen through
         * this bean.
         */
        public void setIdList(List<String> idList) {
            this.idList = idList;
        }
    }
}
