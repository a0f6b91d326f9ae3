package com.alnelix.newhotspot.hotissue.model;

/**
 * Reply of the hotspot service for making a share page (result.url).
 */
public class HotShareInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
