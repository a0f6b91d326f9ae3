package com.dy.vertiness.dianshigao.ui.modify.info;

import java.util.List;

public class TelevisionManuscriptAttachmentAndDetailInfo {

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

            private List<ManuscriptAttachmentDetailsBean> manuscriptAttachmentDetails;
            private String maFilePath;
            private String maFileName;
            private int maVideoStandard;

            public List<ManuscriptAttachmentDetailsBean> getManuscriptAttachmentDetails() {
                return manuscriptAttachmentDetails;
            }

            public String getMaFilePath() {
                return maFilePath;
            }

            public String getMaFileName() {
                return maFileName;
            }

            public int getMaVideoStandard() {
                return maVideoStandard;
            }

            public static class ManuscriptAttachmentDetailsBean {

                private String madMarkFile;
                private int madMarkIn;
                private int madMarkOut;

                public String getMadMarkFile() {
                    return madMarkFile;
                }

                public int getMadMarkIn() {
                    return madMarkIn;
                }

                public int getMadMarkOut() {
                    return madMarkOut;
                }
            }
        }
    }
}
