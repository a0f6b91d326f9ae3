/*
 * Holds basic manuscript information for six platforms, one nested bean per platform key, with
 * plain getters and setters and no other logic. The six references are independent, so any subset
 * can be null when never set, and callers must check each before reading it. The nested beans
 * differ in which image, source URL, summary, author, comment and introduction fields they add, so
 * the fields available depend on the platform read.
 */
package com.dy.vertiness.moremanuscript.ui.modify.info;

/**
 * 获取各平台通稿基本信息实体类
 */
public class MoreBaseInformationInfo {
    /**
     * Reference fields start as null and stay null until their setter runs.
     */
    private NesdaqBean nesdaq;
    private BaijiaBean baijia;
    private ToutiaoBean toutiao;
    private PenguinBean penguin;
    private WechatBean wechat;
    private MicroblogBean microblog;


    /**
     * Hands back the stored bean itself, not a copy, so edits through it change this object.
     */
    public NesdaqBean getNesdaq() {
        return nesdaq;
    }

    /**
     * Passing null clears the platform; nothing here rejects it.
     */
    public void setNesdaq(NesdaqBean nesdaq) {
        this.nesdaq = nesdaq;
    }

    public BaijiaBean getBaijia() {
        return baijia;
    }

    public void setBaijia(BaijiaBean baijia) {
        this.baijia = baijia;
    }

    public ToutiaoBean getToutiao() {
        return toutiao;
    }

    public void setToutiao(ToutiaoBean toutiao) {
        this.toutiao = toutiao;
    }

    public PenguinBean getPenguin() {
        return penguin;
    }

    public void setPenguin(PenguinBean penguin) {
        this.penguin = penguin;
    }

    public WechatBean getWechat() {
        return wechat;
    }

    public void setWechat(WechatBean wechat) {
        this.wechat = wechat;
    }

    /**
     * Like the other five platform getters, returns null when that platform has no information.
     */
    public MicroblogBean getMicroblog() {
        return microblog;
    }

    public void setMicroblog(MicroblogBean microblog) {
        this.microblog = microblog;
    }

    /**
     * Four fields: subtitle, main image sign, multi-picture value and low image; unlike BaijiaBean
     * it has no source URL.
     */
    public static class NesdaqBean {
        /**
         * releaseSubtitle : subtitle1
         * mainImgSign : http://files.example/preview/1
         * mainIsMultiPicture : 0
         * releaseLowImage : http://files.example/preview/1
         */

        private String releaseSubtitle;
        /**
         * Kept as a String exactly as given; the sample value is an address, but the type does not
         * enforce one.
         */
        private String mainImgSign;
        /**
         * A primitive int, so it never holds null; unset, it reads 0, indistinguishable from an
         * explicit 0.
         */
        private int mainIsMultiPicture;
        private String releaseLowImage;

        public int getMainIsMultiPicture() {
            return mainIsMultiPicture;
        }

        public void setMainIsMultiPicture(int mainIsMultiPicture) {
            this.mainIsMultiPicture = mainIsMultiPicture;
        }

        /**
         * Returns null when the low image was never set, since only the int field has a non-null
         * default.
         */
        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public void setReleaseLowImage(String releaseLowImage) {
            this.releaseLowImage = releaseLowImage;
        }

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }

        public String getMainImgSign() {
            return mainImgSign;
        }

        public void setMainImgSign(String mainImgSign) {
            this.mainImgSign = mainImgSign;
        }
    }

    /**
     * The same four fields as NesdaqBean plus releaseSourceUrl.
     */
    public static class BaijiaBean {
        /**
         * mainImgSign : http://files.example/preview/1
         * mainIsMultiPicture : 0
         * releaseSourceUrl : baidu.com
         * releaseLowImage : http://files.example/preview/1
         * releaseSubtitle : subtitle
         */

        private String mainImgSign;
        private int mainIsMultiPicture;
        /**
         * Plain text; nothing here checks that it is a well-formed URL.
         */
        private String releaseSourceUrl;
        private String releaseLowImage;
        /**
         * Declared last here but first in NesdaqBean; field order carries no meaning for the
         * accessors.
         */
        private String releaseSubtitle;

        public int getMainIsMultiPicture() {
            return mainIsMultiPicture;
        }

        public void setMainIsMultiPicture(int mainIsMultiPicture) {
            this.mainIsMultiPicture = mainIsMultiPicture;
        }

        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public void setReleaseLowImage(String releaseLowImage) {
            this.releaseLowImage = releaseLowImage;
        }

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }

        public String getReleaseSourceUrl() {
            return releaseSourceUrl;
        }

        public void setReleaseSourceUrl(String releaseSourceUrl) {
            this.releaseSourceUrl = releaseSourceUrl;
        }

        public String getMainImgSign() {
            return mainImgSign;
        }

        public void setMainImgSign(String mainImgSign) {
            this.mainImgSign = mainImgSign;
        }
    }

    /**
     * Only two fields and no image fields, so image data for this platform cannot be read from it.
     */
    public static class ToutiaoBean {
        /**
         * mainIsMultiPicture : 0
         * releaseSubtitle : sbutitle cecs
         */

        private int mainIsMultiPicture;
        /**
         * releaseSubtitle and mainIsMultiPicture are the only two fields every platform bean
         * declares.
         */
        private String releaseSubtitle;

        /**
         * Reads 0 when unset, as in the other beans.
         */
        public int getMainIsMultiPicture() {
            return mainIsMultiPicture;
        }

        public void setMainIsMultiPicture(int mainIsMultiPicture) {
            this.mainIsMultiPicture = mainIsMultiPicture;
        }

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }
    }

    /**
     * Same four fields as NesdaqBean in a different declaration order, which does not affect the
     * accessors.
     */
    public static class PenguinBean {
        /**
         * releaseLowImage : http://files.example/preview/1
         * mainIsMultiPicture : 0
         * releaseSubtitle : subtitle
         * mainImgSign : http://files.example/preview/1
         */

        private String releaseLowImage;
        /**
         * Same primitive int as in the other beans, defaulting to 0.
         */
        private int mainIsMultiPicture;
        private String releaseSubtitle;
        private String mainImgSign;

        public int getMainIsMultiPicture() {
            return mainIsMultiPicture;
        }

        public void setMainIsMultiPicture(int mainIsMultiPicture) {
            this.mainIsMultiPicture = mainIsMultiPicture;
        }

        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public void setReleaseLowImage(String releaseLowImage) {
            this.releaseLowImage = releaseLowImage;
        }

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }

        public String getMainImgSign() {
            return mainImgSign;
        }

        public void setMainImgSign(String mainImgSign) {
            this.mainImgSign = mainImgSign;
        }
    }

    /**
     * The largest bean with nine fields: the NesdaqBean set plus source URL, summary, author and
     * the two int comment settings.
     */
    public static class WechatBean {
        /**
         * releaseSubtitle : subtitle sedfasdfasdf
         * mainImgSign : http://files.example/preview/1
         * releaseSourceUrl : baidu
         * mainSummary : summary
         * mainAuthor : admin
         * openComments : 0
         * mainIsMultiPicture : 0
         * releaseLowImage : http://files.example/preview/1
         * commentsRight : 0
         */

        private String releaseSubtitle;
        private String mainImgSign;
        private String releaseSourceUrl;
        /**
         * mainSummary also appears in MicroblogBean; the two beans keep separate copies.
         */
        private String mainSummary;
        private String mainAuthor;
        /**
         * An int like mainIsMultiPicture, so an absent value reads 0; nothing here limits it to 0
         * or 1.
         */
        private int openComments;
        private int mainIsMultiPicture;
        private String releaseLowImage;
        /**
         * Separate from openComments; the two are stored and returned independently with no
         * cross-check.
         */
        private int commentsRight;

        public int getMainIsMultiPicture() {
            return mainIsMultiPicture;
        }

        public void setMainIsMultiPicture(int mainIsMultiPicture) {
            this.mainIsMultiPicture = mainIsMultiPicture;
        }

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        /**
         * Accepts null, which later makes getMainSummary return null.
         */
        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        public String getReleaseSourceUrl() {
            return releaseSourceUrl;
        }

        public void setReleaseSourceUrl(String releaseSourceUrl) {
            this.releaseSourceUrl = releaseSourceUrl;
        }

        /**
         * Returns the raw int; no conversion to boolean happens here.
         */
        public int getOpenComments() {
            return openComments;
        }

        public void setOpenComments(int openComments) {
            this.openComments = openComments;
        }

        public int getCommentsRight() {
            return commentsRight;
        }

        public void setCommentsRight(int commentsRight) {
            this.commentsRight = commentsRight;
        }

        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public void setReleaseLowImage(String releaseLowImage) {
            this.releaseLowImage = releaseLowImage;
        }

        public String getMainImgSign() {
            return mainImgSign;
        }

        public void setMainImgSign(String mainImgSign) {
            this.mainImgSign = mainImgSign;
        }
    }

    /**
     * Six fields: the NesdaqBean set plus mainSummary, shared with WechatBean, and mbIntroduction,
     * found in no other bean.
     */
    public static class MicroblogBean {
        /**
         * mainSummary : summary
         * releaseSubtitle : subtitle sdf
         * mainImgSign : http://files.example/preview/1
         * mbIntroduction : introduction csc
         * mainIsMultiPicture : 0
         * releaseLowImage : http://files.example/preview/1
         */

        private String mainSummary;
        private String releaseSubtitle;
        private String mainImgSign;
        /**
         * Only MicroblogBean carries this field, so it is reachable only through getMicroblog.
         */
        private String mbIntroduction;
        private int mainIsMultiPicture;
        /**
         * Present in every bean but ToutiaoBean.
         */
        private String releaseLowImage;

        public int getMainIsMultiPicture() {
            return mainIsMultiPicture;
        }

        public void setMainIsMultiPicture(int mainIsMultiPicture) {
            this.mainIsMultiPicture = mainIsMultiPicture;
        }

        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public void setReleaseLowImage(String releaseLowImage) {
            this.releaseLowImage = releaseLowImage;
        }

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }

        /**
         * Null when never set; callers needing text must check before use.
         */
        public String getMbIntroduction() {
            return mbIntroduction;
        }

        public void setMbIntroduction(String mbIntroduction) {
            this.mbIntroduction = mbIntroduction;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public String getMainImgSign() {
            return mainImgSign;
        }

        /**
         * Like every setter here, stores the value as given with no validation.
         */
        public void setMainImgSign(String mainImgSign) {
            this.mainImgSign = mainImgSign;
        }
    }
}
