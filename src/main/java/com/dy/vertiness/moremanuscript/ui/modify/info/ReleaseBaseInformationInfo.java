/*
 * Groups four optional sections, cms, newspaper, wechat and microblog, each its own static nested
 * class with plain getters and setters. A fresh instance has all four sections null, so readers
 * must check each one before reaching into it. CmsBean and NewspaperBean hold the same four String
 * fields, which also appear as top-level fields in MoreManuscriptSaveReq and
 * MoreManuscriptSaveInfo.DataBean, while WechatBean and MicroblogBean hold fields of their own.
 */
package com.dy.vertiness.moremanuscript.ui.modify.info;

public class ReleaseBaseInformationInfo {

    /**
     * Each section is set independently: setting one leaves the others unchanged, and the setters
     * store the given object reference rather than a copy.
     */
    private CmsBean cms;
    private NewspaperBean newspaper;
    private WechatBean wechat;
    private MicroblogBean microblog;

    public CmsBean getCms() {
        return cms;
    }

    public void setCms(CmsBean cms) {
        this.cms = cms;
    }

    public NewspaperBean getNewspaper() {
        return newspaper;
    }

    public void setNewspaper(NewspaperBean newspaper) {
        this.newspaper = newspaper;
    }

    public WechatBean getWechat() {
        return wechat;
    }

    public void setWechat(WechatBean wechat) {
        this.wechat = wechat;
    }

    public MicroblogBean getMicroblog() {
        return microblog;
    }

    public void setMicroblog(MicroblogBean microblog) {
        this.microblog = microblog;
    }

    public static class CmsBean {

        private String releaseSubtitle;
        private String releaseEyebrowHead;
        private String releaseSourceUrl;
        private String releaseLowImage;

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }

        public String getReleaseEyebrowHead() {
            return releaseEyebrowHead;
        }

        public void setReleaseEyebrowHead(String releaseEyebrowHead) {
            this.releaseEyebrowHead = releaseEyebrowHead;
        }

        public String getReleaseSourceUrl() {
            return releaseSourceUrl;
        }

        public void setReleaseSourceUrl(String releaseSourceUrl) {
            this.releaseSourceUrl = releaseSourceUrl;
        }

        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public void setReleaseLowImage(String releaseLowImage) {
            this.releaseLowImage = releaseLowImage;
        }
    }

    /**
     * Same four fields and accessors as CmsBean but a separate type, so an instance of one cannot
     * be passed where the other is expected and values must be copied field by field.
     */
    public static class NewspaperBean {

        private String releaseSubtitle;
        private String releaseEyebrowHead;
        private String releaseSourceUrl;
        private String releaseLowImage;

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }

        public String getReleaseEyebrowHead() {
            return releaseEyebrowHead;
        }

        public void setReleaseEyebrowHead(String releaseEyebrowHead) {
            this.releaseEyebrowHead = releaseEyebrowHead;
        }

        public String getReleaseSourceUrl() {
            return releaseSourceUrl;
        }

        public void setReleaseSourceUrl(String releaseSourceUrl) {
            this.releaseSourceUrl = releaseSourceUrl;
        }

        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public void setReleaseLowImage(String releaseLowImage) {
            this.releaseLowImage = releaseLowImage;
        }
    }

    public static class WechatBean {

        /**
         * wcNickname and wcSourceUrl are Strings that are null until set; nothing here checks the
         * form of the URL.
         */
        private String wcNickname;
        private String wcSourceUrl;
        /**
         * wcLowImageH5 is an int, unlike the String releaseLowImage fields in CmsBean and
         * NewspaperBean, and reads 0 when never set.
         */
        private int wcLowImageH5;

        public String getWcNickname() {
            return wcNickname;
        }

        public void setWcNickname(String wcNickname) {
            this.wcNickname = wcNickname;
        }

        public String getWcSourceUrl() {
            return wcSourceUrl;
        }

        public void setWcSourceUrl(String wcSourceUrl) {
            this.wcSourceUrl = wcSourceUrl;
        }

        public int getWcLowImageH5() {
            return wcLowImageH5;
        }

        public void setWcLowImageH5(int wcLowImageH5) {
            this.wcLowImageH5 = wcLowImageH5;
        }
    }

    /**
     * Holds a single String, mbIntroduction, so a MicroblogBean that is set but has no
     * introduction still differs from a null microblog section.
     */
    public static class MicroblogBean {

        private String mbIntroduction;

        public String getMbIntroduction() {
            return mbIntroduction;
        }

        public void setMbIntroduction(String mbIntroduction) {
            this.mbIntroduction = mbIntroduction;
        }
    }
}
