package com.dy.vertiness.dianshigao.ui.modify.info;

import java.util.List;

public class TelevisionManuscriptAttachmentAndDetailInfo {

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

            private List<ManuscriptAttachmentDetailsBean> manuscriptAttachmentDetails;
            private String maFilePath;
            private String maFileName;
            private String maVideoStandard;

            public List<ManuscriptAttachmentDetailsBean> getManuscriptAttachmentDetails() {
                return manuscriptAttachmentDetails;
            }

            public String getMaFilePath() {
                return maFilePath;
            }

            public String getMaFileName() {
                return maFileName;
            }

            public String getMaVideoStandard() {
                return maVideoStandard;
            }

            public static class ManuscriptAttachmentDetailsBean {

                private String madMarkFile;
                private String madMarkIn;
                private String madMarkOut;

                public String getMadMarkFile() {
                    return madMarkFile;
                }

                public String getMadMarkIn() {
                    return madMarkIn;
                }

                public String getMadMarkOut() {
                    return madMarkOut;
                }
            }
        }
    }
}
