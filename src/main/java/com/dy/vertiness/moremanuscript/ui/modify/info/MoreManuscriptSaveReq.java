/*
 * Gathers the values for one item as flat fields, almost all of them Strings, behind plain getters
 * and setters with no checks or derived values. Each field keeps its Java default until set: null
 * for the Strings and 0 for mainIsMultiPicture. Every field except releaseBaseInformation,
 * mainImgSign and mainIsMultiPicture has a same-named field in MoreManuscriptSaveInfo.DataBean, so
 * the two can be filled from each other field by field.
 */
package com.dy.vertiness.moremanuscript.ui.modify.info;

public class MoreManuscriptSaveReq {

    private String mainSummary;
    private String releaseEyebrowHead;
    private String releaseH5Content;
    private String mainTextContent;
    private String mainHeader;
    private String mainKeyWords;
    private String mainSources;
    private String releaseSubtitle;
    private String releaseSourceUrl;
    /**
     * mainIsOriginal is a String here but an int in MoreManuscriptSaveInfo.DataBean, so a value
     * copied from there must be turned into text first, for example String.valueOf(1) gives "1".
     */
    private String mainIsOriginal;
    /**
     * releaseBaseInformation is a plain String, not a ReleaseBaseInformationInfo object; this
     * class neither builds nor parses it, so whatever text the caller sets is carried unchanged.
     */
    private String releaseBaseInformation;
    private String mainColumnName;
    private String mainColumnId;
    /**
     * userColumnIds, mainColumnId and mainColumnName are separate Strings, and nothing here keeps
     * them consistent with each other.
     */
    private String userColumnIds;
    /**
     * isAuto is kept as text, not a boolean, matching the String field of the same name in
     * MoreManuscriptSaveInfo.DataBean.
     */
    private String isAuto;
    private String mainAuthor;
    private String mainFolderId;
    private String mainFolderName;
    private String releaseGuid;
    private String mainGuid;
    private String releaseLowImage;
    /**
     * mainImgSign has no counterpart in MoreManuscriptSaveInfo.DataBean, so a request refilled
     * from a DataBean leaves it null unless set separately.
     */
    private String mainImgSign;
    /**
     * mainIsMultiPicture is the only int field, so a request built without calling its setter
     * carries 0 rather than null.
     */
    private int mainIsMultiPicture;


    public String getMainImgSign() {
        return mainImgSign;
    }

    public void setMainImgSign(String mainImgSign) {
        this.mainImgSign = mainImgSign;
    }

    public String getReleaseBaseInformation() {
        return releaseBaseInformation;
    }

    public void setReleaseBaseInformation(String releaseBaseInformation) {
        this.releaseBaseInformation = releaseBaseInformation;
    }

    public String getMainGuid() {
        return mainGuid;
    }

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

    /**
     * Written on single lines but they behave exactly like the other accessors: a direct read and
     * a direct overwrite.
     */
    public int getMainIsMultiPicture() { return mainIsMultiPicture; }

    public void setMainIsMultiPicture(int mainIsMultiPicture) { this.mainIsMultiPicture = mainIsMultiPicture; }
}
