/*
 * Collects the values sent when saving, as a flat set of private String fields, each with a plain
 * getter and setter that store and return the value unchanged. Many names match fields of
 * WeiboSaveInfo.DataBean, but here every field, including mainIsOriginal and mbType, is a String,
 * so values taken from the int fields there must be converted first. Unset fields read null.
 */
package com.dy.vertiness.weibogao.ui.modify.info;

public class WeiboSaveReq {

    /**
     * isAuto has the same name and String type as in WeiboSaveInfo.DataBean, so it can be copied
     * across without conversion.
     */
    private String isAuto;
    private String mainColumnId;
    private String mainColumnName;
    private String mainFolderName;
    private String mainFolderId;
    private String mainTextContent;
    private String mbH5Content;
    /**
     * mainIsOriginal and mbType are Strings here while the matching DataBean fields are ints; for
     * example an int 1 must become "1" through String.valueOf before it is set.
     */
    private String mainIsOriginal;
    private String userColumnIds;
    private String mainSummary;
    private String mbType;
    private String mbIntroduction;
    private String mainGuid;
    private String mbGuid;
    /**
     * mainImgSign has no field of the same name in WeiboSaveInfo.DataBean, so it cannot be filled
     * by copying from that record.
     */
    private String mainImgSign;
    private String mainHeader;

    /**
     * mbLowImage sits apart after a blank line but behaves like every other field here: a plain
     * String with a getter and setter.
     */
    private String mbLowImage;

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

    public String getMbGuid() {
        return mbGuid;
    }

    public void setMbGuid(String mbGuid) {
        this.mbGuid = mbGuid;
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

    public String getMainTextContent() {
        return mainTextContent;
    }

    public void setMainTextContent(String mainTextContent) {
        this.mainTextContent = mainTextContent;
    }

    public String getMbH5Content() {
        return mbH5Content;
    }

    public void setMbH5Content(String mbH5Content) {
        this.mbH5Content = mbH5Content;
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

    public String getMainSummary() {
        return mainSummary;
    }

    public void setMainSummary(String mainSummary) {
        this.mainSummary = mainSummary;
    }

    public String getMbType() {
        return mbType;
    }

    public void setMbType(String mbType) {
        this.mbType = mbType;
    }

    public String getMbIntroduction() {
        return mbIntroduction;
    }

    public void setMbIntroduction(String mbIntroduction) {
        this.mbIntroduction = mbIntroduction;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getMbLowImage() {
        return mbLowImage;
    }

    public void setMbLowImage(String mbLowImage) {
        this.mbLowImage = mbLowImage;
    }
}
