package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The enabled applications of the resource library and their addresses.
 */
public class LoadAppResp {
    private ArrayList<ApplicationListBean> applicationList;

    public ArrayList<ApplicationListBean> getApplicationList() {
        return applicationList;
    }

    public void setApplicationList(ArrayList<ApplicationListBean> applicationList) {
        this.applicationList = applicationList;
    }

    public static class ApplicationListBean {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
