package com.dy.vertiness.tonglian3.ui.create.info;

import java.util.List;

public class AttachInfo3 {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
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
