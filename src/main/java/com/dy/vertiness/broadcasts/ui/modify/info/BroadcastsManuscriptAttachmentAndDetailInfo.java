package com.dy.vertiness.broadcasts.ui.modify.info;

import java.util.List;

public class BroadcastsManuscriptAttachmentAndDetailInfo {

    private DataBean data;
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

        private List<AttachmentListBean> attachmentList;

        public List<AttachmentListBean> getAttachmentList() {
            return attachmentList;
        }

        public static class AttachmentListBean {

            private String maFilePath;
            private String madMarkFile;
            private String maFileName;
            private int madMarkIn;
            private int maVideoStandard;
            private int madMarkOut;

            public String getMaFilePath() {
                return maFilePath;
            }

            public String getMadMarkFile() {
                return madMarkFile;
            }

            public String getMaFileName() {
                return maFileName;
            }

            public int getMadMarkIn() {
                return madMarkIn;
            }

            public int getMaVideoStandard() {
                return maVideoStandard;
            }

            public int getMadMarkOut() {
                return madMarkOut;
            }
        }
    }
}
