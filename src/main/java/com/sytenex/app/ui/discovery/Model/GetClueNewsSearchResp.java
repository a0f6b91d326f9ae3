package com.sytenex.app.ui.discovery.Model;

/**
 * Reply to a clue news search. Callers here read only the resources (articles) of a result.
 */
public class GetClueNewsSearchResp {

    public static class ResultBean {

        public static class ResourcesBean {
            private String title;
            private String standardPublishMediaName;
            private String publishTime;
            private String firstImagePath;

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
