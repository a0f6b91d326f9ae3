package com.dy.vertiness.tonggao.ui.modify.info;

public class TonggaoDetailInfo {

    private DataBean data;
    private boolean status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String releaseH5Content;
        private String mainGuid;
        private String releaseGuid;
        private int mainStatus;
        private String mainCreateUserId;
        private String mainCreateUserName;
        private int mainIsDeleted;
        private String mainColumnId;
        private String mainHeader;
        private String mainCreateTime;
        private int isCanBackCensor;
        private int mainIsDistribute;
        private String mainColumnName;
        private String mainStrReserve1;
        private String releaseLowImage;
        private String mainImgSign;
        private String releaseSubtitle;
        private String releaseEyebrowHead;
        private String releaseSourceUrl;
        private String mainFolderName;
        private String mainFolderId;
        private String mainSources;
        private String mainKeyWords;
        private String mainAuthor;
        private String mainSummary;

        public String getReleaseH5Content() {
            return releaseH5Content;
        }

        public void setReleaseH5Content(String releaseH5Content) {
            this.releaseH5Content = releaseH5Content;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public String getReleaseGuid() {
            return releaseGuid;
        }

        public int getMainStatus() {
            return mainStatus;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public String getMainColumnId() {
            return mainColumnId;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public int getIsCanBackCensor() {
            return isCanBackCensor;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public String getMainColumnName() {
            return mainColumnName;
        }

        public String getMainStrReserve1() {
            return mainStrReserve1;
        }

        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public String getMainImgSign() {
            return mainImgSign;
        }

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public String getReleaseEyebrowHead() {
            return releaseEyebrowHead;
        }

        public String getReleaseSourceUrl() {
            return releaseSourceUrl;
        }

        public String getMainFolderName() {
            return mainFolderName;
        }

        public String getMainFolderId() {
            return mainFolderId;
        }

        public String getMainSources() {
            return mainSources;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public String getMainSummary() {
            return mainSummary;
        }
    }
}
