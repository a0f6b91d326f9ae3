package com.sytenex.app.ui.newwork.model;

import java.util.List;

/**
 * The user's latest manuscripts for the workbench card. manuscripttype: 0 web, 1 WeChat,
 * 2 Weibo, 3 TV, 4 wire copy, 8 radio, others multi-platform.
 */
public class HomeManuscriptResp {

    private boolean status;
    private List<HomeManuscriptInfo> data;

    public boolean isStatus() {
        return status;
    }

    public List<HomeManuscriptInfo> getData() {
        return data;
    }

    public static class HomeManuscriptInfo {
        private String manuscriptid;
        private String header;
        private String columnname;
        private String username;
        private String createtime;
        private int manuscripttype;

        public String getManuscriptid() {
            return manuscriptid;
        }

        public String getHeader() {
            return header;
        }

        public String getColumnname() {
            return columnname;
        }

        public String getUsername() {
            return username;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getManuscripttype() {
            return manuscripttype;
        }
    }
}
