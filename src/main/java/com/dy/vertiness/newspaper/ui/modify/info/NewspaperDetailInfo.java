/*
 * Models the JSON reply for one newspaper item's detail: a msg, a status flag and a single data
 * object rather than a list. The nested DataBean holds flat strings and int flags with getters and
 * setters and no logic, so defaults, null checks and flag handling are left to callers. Two
 * fields, mainChosenType and mainImgSign, are in the class but not in the sample key list, so that
 * list does not describe every field.
 */
package com.dy.vertiness.newspaper.ui.modify.info;

/**
 * status and data are independent fields. A reader should check status before using data, which
 * stays null when the reply carries no data object.
 */
public class NewspaperDetailInfo {

  /**
   * msg : string
   * data : {"isCanBackCensor":0,"mainGuid":"string","releaseSourceUrl":"string","releaseLowImage":"string","mainSubmitTime":"string","mainCreateUserId":"string","mainStrReserve5":"string","tenantId":"string","mainColumnName":"string","mainHeader":"string","mainIsDistribute":0,"mainIsOriginal":0,"mainSources":"string","releaseSubtitle":"string","mainLastModifyTime":"string","mainColumnId":"string","releaseH5Content":"string","mainTextContent":"string","mainFolderId":"string","mainFolderName":"string","releaseEyebrowHead":"string","mainAuthor":"string","mainIsDeleted":0,"mainSummary":"string","mainType":0,"mainCreateUserName":"string","mainStrReserve1":"string","sumnum":"string","mainStrReserve2":"string","mainSystemId":"string","mainStrReserve3":"string","mainStrReserve4":"string","mainIsImport":0,"releaseGuid":"string","mainCreateTime":"string","mainLastModifier":"string","mainResourcesId":"string","mainKeyWords":"string","mainCensorState":0,"mainStatus":0,"misStatus":0}
   * status : true
   */

  private String msg;
  /**
   * A single object, not a list as in the strategy reply; null until set.
   */
  private DataBean data;
  /**
   * False until set, so an absent key reads as false.
   */
  private boolean status;

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public DataBean getData() {
    return data;
  }

  /**
   * Stores the reference as given, with no copy and no checks.
   */
  public void setData(DataBean data) {
    this.data = data;
  }

  public boolean isStatus() {
    return status;
  }

  public void setStatus(boolean status) {
    this.status = status;
  }

  /**
   * Flat record for one item. Strings stay null and ints stay 0 until set, so a missing key shows
   * up as null or 0 rather than as an error.
   */
  public static class DataBean {
    /**
     * isCanBackCensor : 0
     * mainGuid : string
     * releaseSourceUrl : string
     * releaseLowImage : string
     * mainSubmitTime : string
     * mainCreateUserId : string
     * mainStrReserve5 : string
     * tenantId : string
     * mainColumnName : string
     * mainHeader : string
     * mainIsDistribute : 0
     * mainIsOriginal : 0
     * mainSources : string
     * releaseSubtitle : string
     * mainLastModifyTime : string
     * mainColumnId : string
     * releaseH5Content : string
     * mainTextContent : string
     * mainFolderId : string
     * mainFolderName : string
     * releaseEyebrowHead : string
     * mainAuthor : string
     * mainIsDeleted : 0
     * mainSummary : string
     * mainType : 0
     * mainCreateUserName : string
     * mainStrReserve1 : string
     * sumnum : string
     * mainStrReserve2 : string
     * mainSystemId : string
     * mainStrReserve3 : string
     * mainStrReserve4 : string
     * mainIsImport : 0
     * releaseGuid : string
     * mainCreateTime : string
     * mainLastModifier : string
     * mainResourcesId : string
     * mainKeyWords : string
     * mainCensorState : 0
     * mainStatus : 0
     * misStatus : 0
     */

    private int isCanBackCensor;
    /**
     * An int, not a boolean, so its accessor is getIsCanBackCensor and callers compare its value
     * instead of testing a flag.
     */
    private String mainGuid;
    private String releaseSourceUrl;
    private String releaseLowImage;
    private String mainSubmitTime;
    private String mainCreateUserId;
    /**
     * One of five reserve strings, mainStrReserve1 through mainStrReserve5. Nothing in this class
     * reads or relates them; they are carried as received.
     */
    private String mainStrReserve5;
    private String tenantId;
    private String mainColumnName;
    private String mainHeader;
    /**
     * mainIsDistribute, mainIsOriginal, mainIsDeleted and mainIsImport are ints despite the Is in
     * their names, and the sample shows 0 for each.
     */
    private int mainIsDistribute;
    private int mainIsOriginal;
    private String mainSources;
    private String releaseSubtitle;
    private String mainLastModifyTime;
    private String mainColumnId;
    /**
     * releaseH5Content and mainTextContent are held side by side, and neither is derived from the
     * other here.
     */
    private String releaseH5Content;
    private String mainTextContent;
    private String mainFolderId;
    private String mainFolderName;
    private String releaseEyebrowHead;
    private String mainAuthor;
    private int mainIsDeleted;
    private String mainSummary;
    private int mainType;
    private String mainCreateUserName;
    private String mainStrReserve1;
    /**
     * Typed as String, as in the sample; a caller must handle null before using it.
     */
    private String sumnum;
    private String mainStrReserve2;
    private String mainSystemId;
    private String mainStrReserve3;
    private String mainStrReserve4;
    private int mainIsImport;
    /**
     * Separate from mainGuid. Both are plain strings, and the class does not link them.
     */
    private String releaseGuid;
    private String mainCreateTime;
    private String mainLastModifier;
    private String mainResourcesId;
    private String mainKeyWords;
    /**
     * mainCensorState, mainStatus and misStatus are three separate ints with no rule tying them
     * together, so each must be read on its own.
     */
    private int mainCensorState;
    private int mainStatus;
    private int misStatus;
    /**
     * Missing from the sample key list above, and a String even though the other flag-like fields
     * are ints.
     */
    private String mainChosenType;
    /**
     * Also missing from the sample key list; unlike most fields, its accessors come right after
     * the field block.
     */
    private String mainImgSign;
    public String getMainImgSign() {
      return mainImgSign;
    }

    public void setMainImgSign(String mainImgSign) {
      this.mainImgSign = mainImgSign;
    }
    /**
     * Accessors from here on follow a different order from the field declarations, so look members
     * up by name rather than by position.
     */
    public int getIsCanBackCensor() {
      return isCanBackCensor;
    }

    public void setIsCanBackCensor(int isCanBackCensor) {
      this.isCanBackCensor = isCanBackCensor;
    }

    public String getReleaseGuid() {
      return releaseGuid;
    }

    public void setReleaseGuid(String releaseGuid) {
      this.releaseGuid = releaseGuid;
    }

    public String getMainSources() {
      return mainSources;
    }

    public void setMainSources(String mainSources) {
      this.mainSources = mainSources;
    }

    public int getMainIsOriginal() {
      return mainIsOriginal;
    }

    public void setMainIsOriginal(int mainIsOriginal) {
      this.mainIsOriginal = mainIsOriginal;
    }

    public String getReleaseSourceUrl() {
      return releaseSourceUrl;
    }

    public void setReleaseSourceUrl(String releaseSourceUrl) {
      this.releaseSourceUrl = releaseSourceUrl;
    }

    public String getMainTextContent() {
      return mainTextContent;
    }

    public void setMainTextContent(String mainTextContent) {
      this.mainTextContent = mainTextContent;
    }

    public int getMainIsDeleted() {
      return mainIsDeleted;
    }

    public void setMainIsDeleted(int mainIsDeleted) {
      this.mainIsDeleted = mainIsDeleted;
    }

    public String getMainCreateUserId() {
      return mainCreateUserId;
    }

    public void setMainCreateUserId(String mainCreateUserId) {
      this.mainCreateUserId = mainCreateUserId;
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

    public String getReleaseEyebrowHead() {
      return releaseEyebrowHead;
    }

    public void setReleaseEyebrowHead(String releaseEyebrowHead) {
      this.releaseEyebrowHead = releaseEyebrowHead;
    }

    public String getMainCreateUserName() {
      return mainCreateUserName;
    }

    public void setMainCreateUserName(String mainCreateUserName) {
      this.mainCreateUserName = mainCreateUserName;
    }

    public String getMainColumnName() {
      return mainColumnName;
    }

    public void setMainColumnName(String mainColumnName) {
      this.mainColumnName = mainColumnName;
    }

    public String getMainResourcesId() {
      return mainResourcesId;
    }

    public void setMainResourcesId(String mainResourcesId) {
      this.mainResourcesId = mainResourcesId;
    }

    public String getMainSubmitTime() {
      return mainSubmitTime;
    }

    public void setMainSubmitTime(String mainSubmitTime) {
      this.mainSubmitTime = mainSubmitTime;
    }

    /**
     * Returns the raw int; no mapping to a named state happens in this class.
     */
    public int getMainCensorState() {
      return mainCensorState;
    }

    public void setMainCensorState(int mainCensorState) {
      this.mainCensorState = mainCensorState;
    }

    public String getReleaseLowImage() {
      return releaseLowImage;
    }

    public void setReleaseLowImage(String releaseLowImage) {
      this.releaseLowImage = releaseLowImage;
    }

    public int getMainStatus() {
      return mainStatus;
    }

    public void setMainStatus(int mainStatus) {
      this.mainStatus = mainStatus;
    }

    public String getMainCreateTime() {
      return mainCreateTime;
    }

    public void setMainCreateTime(String mainCreateTime) {
      this.mainCreateTime = mainCreateTime;
    }

    public String getMainStrReserve2() {
      return mainStrReserve2;
    }

    public void setMainStrReserve2(String mainStrReserve2) {
      this.mainStrReserve2 = mainStrReserve2;
    }

    public String getMainColumnId() {
      return mainColumnId;
    }

    public void setMainColumnId(String mainColumnId) {
      this.mainColumnId = mainColumnId;
    }

    public String getMainStrReserve3() {
      return mainStrReserve3;
    }

    public void setMainStrReserve3(String mainStrReserve3) {
      this.mainStrReserve3 = mainStrReserve3;
    }

    public String getMainAuthor() {
      return mainAuthor;
    }

    public void setMainAuthor(String mainAuthor) {
      this.mainAuthor = mainAuthor;
    }

    public String getMainStrReserve1() {
      return mainStrReserve1;
    }

    public void setMainStrReserve1(String mainStrReserve1) {
      this.mainStrReserve1 = mainStrReserve1;
    }

    public String getMainSummary() {
      return mainSummary;
    }

    public void setMainSummary(String mainSummary) {
      this.mainSummary = mainSummary;
    }

    public int getMainType() {
      return mainType;
    }

    public void setMainType(int mainType) {
      this.mainType = mainType;
    }

    public String getMainLastModifyTime() {
      return mainLastModifyTime;
    }

    public void setMainLastModifyTime(String mainLastModifyTime) {
      this.mainLastModifyTime = mainLastModifyTime;
    }

    public String getMainHeader() {
      return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
      this.mainHeader = mainHeader;
    }

    public int getMainIsImport() {
      return mainIsImport;
    }

    public void setMainIsImport(int mainIsImport) {
      this.mainIsImport = mainIsImport;
    }

    public String getMainLastModifier() {
      return mainLastModifier;
    }

    public void setMainLastModifier(String mainLastModifier) {
      this.mainLastModifier = mainLastModifier;
    }

    public String getMainFolderId() {
      return mainFolderId;
    }

    public void setMainFolderId(String mainFolderId) {
      this.mainFolderId = mainFolderId;
    }

    public String getMainStrReserve4() {
      return mainStrReserve4;
    }

    public void setMainStrReserve4(String mainStrReserve4) {
      this.mainStrReserve4 = mainStrReserve4;
    }

    public String getMainSystemId() {
      return mainSystemId;
    }

    public void setMainSystemId(String mainSystemId) {
      this.mainSystemId = mainSystemId;
    }

    public int getMainIsDistribute() {
      return mainIsDistribute;
    }

    public void setMainIsDistribute(int mainIsDistribute) {
      this.mainIsDistribute = mainIsDistribute;
    }

    public String getMainStrReserve5() {
      return mainStrReserve5;
    }

    public void setMainStrReserve5(String mainStrReserve5) {
      this.mainStrReserve5 = mainStrReserve5;
    }

    /**
     * Separate from getMainStatus despite the similar name; each returns its own field.
     */
    public int getMisStatus() {
      return misStatus;
    }

    public void setMisStatus(int misStatus) {
      this.misStatus = misStatus;
    }

    public String getTenantId() {
      return tenantId;
    }

    public void setTenantId(String tenantId) {
      this.tenantId = tenantId;
    }

    public String getSumnum() {
      return sumnum;
    }

    public void setSumnum(String sumnum) {
      this.sumnum = sumnum;
    }

    public String getMainKeyWords() {
      return mainKeyWords;
    }

    public void setMainKeyWords(String mainKeyWords) {
      this.mainKeyWords = mainKeyWords;
    }

    public String getReleaseH5Content() {
      return releaseH5Content;
    }

    public void setReleaseH5Content(String releaseH5Content) {
      this.releaseH5Content = releaseH5Content;
    }

    public String getReleaseSubtitle() {
      return releaseSubtitle;
    }

    public void setReleaseSubtitle(String releaseSubtitle) {
      this.releaseSubtitle = releaseSubtitle;
    }

    /**
     * Returns null when the reply had no such key, because the field is a String with no default.
     */
    public String getMainChosenType() {
      return mainChosenType;
    }

    public void setMainChosenType(String mainChosenType) {
      this.mainChosenType = mainChosenType;
    }
  }
}
