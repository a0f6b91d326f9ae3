package com.dy.vertiness.broadcasts.ui.modify.info;

import java.util.List;

public class BroadcastsManuscriptAttachmentAndDetailInfo {

    private List<DataBean> data;
    private boolean status;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

        private AttachmentListBean attachmentList;

        public AttachmentListBean getAttachmentList() {
            return attachmentList;
        }

        public static class AttachmentListBean {

            private String maFilePath;
            private String madMarkFile;
            private String maFileName;
            private String madMarkIn;
            private String maVideoStandard;
            private String madMarkOut;

            public String getMaFilePath() {
                return maFilePath;
            }

            public String getMadMarkFile() {
                return madMarkFile;
            }

            public String getMaFileName() {
                return maFileName;
            }

            public String getMadMarkIn() {
                return madMarkIn;
            }

            public String getMaVideoStandard() {
                return maVideoStandard;
            }

            public String getMadMarkOut() {
                return madMarkOut;
            }
        }
    }
}
