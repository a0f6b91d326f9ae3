package com.alnelix.bizbase.model;

import java.util.ArrayList;

/**
 * The works shared into a team, one page of them.
 */
public class GetShareListResp {
    private int code;
    private ArrayList<ShareDetailListBean> shareDetailList;

    public int getCode() {
        return code;
    }

    public ArrayList<ShareDetailListBean> getShareDetailList() {
        return shareDetailList;
    }

    public static class ShareDetailListBean {
        private String title;
        private String column;
        private String shareUserName;
        private String time;
        private String workId;
        private String workBaseUrl;

        public String getTitle() {
            return title;
        }

        public String getColumn() {
            return column;
        }

        public String getShareUserName() {
            return shareUserName;
        }

        public String getTime() {
            return time;
        }

        public String getWorkId() {
            return workId;
        }

        public String getWorkBaseUrl() {
            return workBaseUrl;
        }
    }
}
