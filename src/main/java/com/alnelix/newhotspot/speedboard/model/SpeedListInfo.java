package com.alnelix.newhotspot.speedboard.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for one page of a speed board tab's articles.
 */
public class SpeedListInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
        }

        public static class ResourcesBean {
            private String title;
            private String standardPublishMediaName;
            private String publishTime;
            private String firstImagePath;
            private String resourceId;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStandardPublishMediaName() {
                return standardPublishMediaName;
            }

            public void setStandardPublishMediaName(String standardPublishMediaName) {
                this.standardPublishMediaName = standardPublishMediaName;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getFirstImagePath() {
                return firstImagePath;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }
        }
    }
}
