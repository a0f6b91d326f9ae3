package com.dy.vertiness.printmedia.main.info;

import java.util.ArrayList;

public class PrintMediaGetLayoutsInfo {

    private ArrayList<DataBean> data;
    private int code;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String filepath;
        private long editionid;
        private String pagename;
        private String status_text;
        private String updatetime;
        private int status;
        private String pdfpath;

        public String getFilepath() {
            return filepath;
        }

        public long getEditionid() {
            return editionid;
        }

        public String getPagename() {
            return pagename;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public int getStatus() {
            return status;
        }

        public String getPdfpath() {
            return pdfpath;
        }
    }
}
