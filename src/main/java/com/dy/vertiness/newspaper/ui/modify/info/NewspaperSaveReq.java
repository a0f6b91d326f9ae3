/*
 * Carries the values for a save as String fields plus one int, each with a getter and setter and
 * no logic. Values are stored exactly as passed, so an unset String is null and the int is 0.
 * Nothing here fills in defaults or checks required values. Most names also appear in
 * NewspaperSaveInfo.DataBean, but this class adds mainImgSign and mainIsMultiPicture and keeps
 * mainIsOriginal as a String rather than an int.
 */
package com.dy.vertiness.newspaper.ui.modify.info;

public class NewspaperSaveReq {

    private String mainSources; //稿件来源
    /**
     * A String here, so any text, including null, passes through unchanged;
     * NewspaperSaveInfo.DataBean holds the same name as an int.
     */
    private String mainIsOriginal;//原创
    private String mainGuid;
    private String releaseLowImage;
    private String releaseEyebrowHead;
    private String releaseSubtitle;
    private String userColumnIds;
    private String mainKeyWords;
    private String mainSummary;
    private String mainHeader;
    private String mainAuthor;
    private String mainFolderId;
    private String mainFolderName;
    private String mainColumnId;
    private String mainColumnName;
    private String mainTextContent;
    private String mainImgSign;

    /**
     * Reads the int field declared further down; Java resolves fields wherever they appear in the
     * class, so this compiles and returns 0 until set.
     */
    public int getMainIsMultiPicture() {
        return mainIsMultiPicture;
    }

    /**
     * Takes an int, so this value cannot be left null the way the String fields can; an unset
     * value and an explicit 0 look the same.
     */
    public void setMainIsMultiPicture(int mainIsMultiPicture) {
        this.mainIsMultiPicture = mainIsMultiPicture;
    }

    public String getMainImgSign() {
        return mainImgSign;
    }

    public void setMainImgSign(String mainImgSign) {
        this.mainImgSign = mainImgSign;
    }

    private String releaseH5Content;
    /**
     * isAuto is a String, as in NewspaperSaveInfo.DataBean, so the two can be copied across
     * without conversion.
     */
    private String isAuto;

    /**
     * No URL format check is made; any String, including null, is stored.
     */
    private String releaseSourceUrl; //URL
    private String releaseGuid;
    private int mainIsMultiPicture;

    public String getMainGuid() {
        return mainGuid;
    }

    /**
     * mainGuid and releaseGuid are independent; setting one leaves the other as it was.
     */
    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
    }

    public String getReleaseGuid() {
        return releaseGuid;
    }

    public void setReleaseGuid(String releaseGuid) {
        this.releaseGuid = releaseGuid;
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

    public void setMainSummary(String mainSummary) {
        this.mainSummary = mainSummary;
    }

    public String getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getMainColumnId() {
        return mainColumnId;
    }

    public void setMainColumnId(String mainColumnId) {
        this.mainColumnId = mainColumnId;
    }

    public String getMainColumnName() {
        return mainColumnName;
    }

    public void setMainColumnName(String mainColumnName) {
        this.mainColumnName = mainColumnName;
    }

    public String getMainAuthor() {
        return mainAuthor;
    }

    public void setMainAuthor(String mainAuthor) {
        this.mainAuthor = mainAuthor;
    }

    public String getMainSources() {
        return mainSources;
    }

    public void setMainSources(String mainSources) {
        this.mainSources = mainSources;
    }

    public String getMainFolderName() {
        return mainFolderName;
    }

    public void setMainFolderName(String mainFolderName) {
        this.mainFolderName = mainFolderName;
    }

    public String getMainFolderId() {
        return mainFolderId;
    }

    public void setMainFolderId(String mainFolderId) {
        this.mainFolderId = mainFolderId;
    }

    public String getReleaseEyebrowHead() {
        return releaseEyebrowHead;
    }

    public void setReleaseEyebrowHead(String releaseEyebrowHead) {
        this.releaseEyebrowHead = releaseEyebrowHead;
    }

    public String getReleaseH5Content() {
        return releaseH5Content;
    }

    public void setReleaseH5Content(String releaseH5Content) {
        this.releaseH5Content = releaseH5Content;
    }

    public String getMainTextContent() {
        return mainTextContent;
    }

    public void setMainTextContent(String mainTextContent) {
        this.mainTextContent = mainTextContent;
    }

    public String getMainKeyWords() {
        return mainKeyWords;
    }

    public void setMainKeyWords(String mainKeyWords) {
        this.mainKeyWords = mainKeyWords;
    }

    public String getReleaseSourceUrl() {
        return releaseSourceUrl;
    }

    public void setReleaseSourceUrl(String releaseSourceUrl) {
        this.releaseSourceUrl = releaseSourceUrl;
    }

    public String getMainIsOriginal() {
        return mainIsOriginal;
    }

    public void setMainIsOriginal(String mainIsOriginal) {
        this.mainIsOriginal = mainIsOriginal;
    }

    public String getUserColumnIds() {
        return userColumnIds;
    }

    /**
     * userColumnIds is a single String, not a list, so any splitting into separate ids is up to
     * the caller.
     */
    public void setUserColumnIds(String userColumnIds) {
        this.userColumnIds = userColumnIds;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getReleaseLowImage() {
        return releaseLowImage;
    }

    public void setReleaseLowImage(String releaseLowImage) {
        this.releaseLowImage = releaseLowImage;
    }
}
