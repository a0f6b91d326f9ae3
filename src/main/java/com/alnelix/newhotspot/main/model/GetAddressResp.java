package com.alnelix.newhotspot.main.model;

/**
 * Reply of the hotspot service for the user's default place.
 */
public class GetAddressResp {
    private ResultBean result;
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ResultBean {
        private String standardAreaTag;
        private String parentAreaId;
        private String showName;
        private String name;
        private String areaId;

        public String getStandardAreaTag() {
            return standardAreaTag;
        }

        public void setStandardAreaTag(String standardAreaTag) {
            this.standardAreaTag = standardAreaTag;
        }

        public String getParentAreaId() {
            return parentAreaId;
        }

        public void setParentAreaId(String parentAreaId) {
            this.parentAreaId = parentAreaId;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }
    }
}
