package com.dy.vertiness.tonglian.ui.create.info;

import java.util.ArrayList;

public class AttachInfo {

    private boolean status;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String attachmentStrReserve2;
        private String attachmentPath;
        private int formType;
        private String attachmentGuid;

        public String getAttachmentStrReserve2() {
            return attachmentStrReserve2;
        }

        public String getAttachmentPath() {
            return attachmentPath;
        }

        public int getFormType() {
            return formType;
        }

        public String getAttachmentGuid() {
            return attachmentGuid;
        }
    }
}
