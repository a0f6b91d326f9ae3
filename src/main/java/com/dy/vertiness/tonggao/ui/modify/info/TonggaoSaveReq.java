/*
 * Carries the values a caller fills in to submit a save, as one flat object with no nested type
 * and no logic. Each field has one getter and one setter that read or write it directly, so an
 * instance is mutable state filled in any order and read back unchanged. Every field except
 * mainIsMultiPicture and mainImgSign also appears by name in TonggaoSaveInfo.DataBean. However,
 * mainIsOriginal is a String here and an int there, so values moved between the two types need
 * converting.
 */
package com.dy.vertiness.tonggao.ui.modify.info;

/**
 * No constructor is declared, so callers start from the implicit no-argument constructor and set
 * what they need. Fields left unset stay at their defaults.
 */
public class TonggaoSaveReq {

    /**
     * The only primitive field, so it reads 0 until set, while every other field reads null.
     */
    private int mainIsMultiPicture;
    /**
     * Appears in this type but not in TonggaoSaveInfo.DataBean, so it cannot be copied over from a
     * save result.
     */
    private String mainImgSign;
    private String mainGuid;
    private String releaseSubtitle;
    private String mainSummary;
    private String mainHeader;
    private String mainColumnId;
    private String mainColumnName;
    private String mainAuthor;
    private String mainSources;
    private String mainFolderName;
    private String mainFolderId;
    private String releaseEyebrowHead;
    private String releaseH5Content;
    private String mainTextContent;
    private String mainKeyWords;
    private String releaseSourceUrl;


    /**
     * A String here, unlike the int field of the same name in TonggaoSaveInfo.DataBean. Filling it
     * from that record needs String.valueOf or similar, for example 0 becomes "0".
     */
    private String mainIsOriginal;
    private String userColumnIds;
    private String isAuto;
    private String releaseLowImage;

    /**
     * Declared after the other fields but handled like them. It reads null until setReleaseGuid
     * runs.
     */
    private String releaseGuid;

    public int getMainIsMultiPicture() {
        return mainIsMultiPicture;
    }

    /**
     * Takes a primitive, so this field cannot be cleared back to "no value"; passing 0 is the
     * closest equivalent.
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

    /**
     * Stores the text as given without checking it. Null or any other string is accepted.
     */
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
}
