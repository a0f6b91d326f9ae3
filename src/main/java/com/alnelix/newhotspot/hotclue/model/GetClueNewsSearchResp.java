package com.alnelix.newhotspot.hotclue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetClueNewsSearchResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(ArrayList<ResourcesBean> resources) {
            this.resources = resources;
        }

        public static class ResourcesBean {
            private String resourceId;
            private String title;
            private String standardPublishMediaName;
            private String publishTime;
            private String firstImagePath;

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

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

            public void setFirstImagePath(String firstImagePath) {
                this.firstImagePath = firstImagePath;
            }
        }
    }
}
