/*
 * Carries the values a caller fills in for one save: ids and names of column and folder, header,
 * summary, text, sources, wc-prefixed fields and a few flags. Each private field has a getter and
 * setter that store and return the value unchanged. With no constructor taking values, the object
 * starts with null strings and 0 ints and is filled by setter calls in any order.
 */
package com.dy.vertiness.weixingao.ui.modify.info;

/**
 * Only the default constructor exists, so fields the caller skips stay null or 0, and whatever
 * reads this object sees those defaults.
 */
public class WeixinSaveReq {

    /**
     * mainIsMultiPicture and wcLowImageH5 are the only int fields and so cannot hold null. Every
     * other field, including mainIsOriginal and isAuto, is a String.
     */
    private int mainIsMultiPicture;
    private String mainFolderName;
    private String wcGuid;
    private String wcNickname;
    private String wcSourceUrl;
    private String wcH5Content;
    private String mainFolderId;
    private String mainHeader;
    /**
     * This is a String here but an int in WeixinSaveInfo.DataBean, so a value read from there must
     * be converted, for example with String.valueOf, before setMainIsOriginal takes it.
     */
    private String mainIsOriginal;
    private String mainSources;
    private String mainSummary;
    private String mainTextContent;
    private int wcLowImageH5;
    private String wcLowImage;
    private String mainColumnId;
    private String mainColumnName;
    private String mainGuid;
    private String mainImgSign;
    /**
     * userColumnIds is one String, so several ids would have to be joined into it by the caller;
     * this class does no splitting or joining.
     */
    private String userColumnIds;
    private String isAuto;

    public int getMainIsMultiPicture() {
        return mainIsMultiPicture;
    }

    public void setMainIsMultiPicture(int mainIsMultiPicture) {
        this.mainIsMultiPicture = mainIsMultiPicture;
    }

    public String getMainImgSign() {
        return mainImgSign;
    }

    public void setMainImgSign(String mainImgSign) {
        this.mainImgSign = mainImgSign;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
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

    public String getMainFolderId() {
        return mainFolderId;
    }

    public void setMainFolderId(String mainFolderId) {
        this.mainFolderId = mainFolderId;
    }

    public String getMainFolderName() {
        return mainFolderName;
    }

    public void setMainFolderName(String mainFolderName) {
        this.mainFolderName = mainFolderName;
    }

    public String getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
    }

    public String getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getMainIsOriginal() {
        return mainIsOriginal;
    }

    public void setMainIsOriginal(String mainIsOriginal) {
        this.mainIsOriginal = mainIsOriginal;
    }

    public String getMainSources() {
        return mainSources;
    }

    public void setMainSources(String mainSources) {
        this.mainSources = mainSources;
    }

    public String getMainSummary() {
        return mainSummary;
    }

    public void setMainSummary(String mainSummary) {
        this.mainSummary = mainSummary;
    }

    public String getMainTextContent() {
        return mainTextContent;
    }

    public void setMainTextContent(String mainTextContent) {
        this.mainTextContent = mainTextContent;
    }

    public String getUserColumnIds() {
        return userColumnIds;
    }

    public void setUserColumnIds(String userColumnIds) {
        this.userColumnIds = userColumnIds;
    }

    public String getWcGuid() {
        return wcGuid;
    }

    public void setWcGuid(String wcGuid) {
        this.wcGuid = wcGuid;
    }

    public String getWcH5Content() {
        return wcH5Content;
    }

    public void setWcH5Content(String wcH5Content) {
        this.wcH5Content = wcH5Content;
    }

    public String getWcLowImage() {
        return wcLowImage;
    }

    public void setWcLowImage(String wcLowImage) {
        this.wcLowImage = wcLowImage;
    }

    public int getWcLowImageH5() {
        return wcLowImageH5;
    }

    public void setWcLowImageH5(int wcLowImageH5) {
        this.wcLowImageH5 = wcLowImageH5;
    }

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
}
