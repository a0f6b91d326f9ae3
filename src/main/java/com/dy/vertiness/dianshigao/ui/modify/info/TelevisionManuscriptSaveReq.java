/*
 * Holds the values for a TV manuscript save request as a plain mutable bean, with a private field
 * and a matching getter and setter for each value and no other logic. Nothing is checked or
 * converted: each setter stores the argument as given, and each getter returns it unchanged. Every
 * String field stays null until it is set, while the int flag isAuto starts at 0, so a request
 * built without calling its setter sends 0.
 */
package com.dy.vertiness.dianshigao.ui.modify.info;

/**
 * 电视稿保存请求参数
 */
public class TelevisionManuscriptSaveReq {

    /**
     * The folder id and folder name are kept in separate fields, and nothing here checks that they
     * refer to the same folder; callers must set both together.
     */
    private String mainFolderId;
    private String mainFolderName;
    private String tvSubtitle;//稿件副题
    /**
     * The estimated length is held as free text, so no unit or format is enforced at this level.
     */
    private String tvEstimateTime;//预估片长
    private String tvEditor;
    private String tvCamerist;



    /**
     * The guid is an ordinary settable field like the others, so an unset request carries null
     * here.
     */
    private String mainGuid;
    private String mainColumnId;//栏目ID
    private String mainColumnName;//栏目名称
    private String mainLastModifier;

    /**
     * The level is stored as a String, so any value passes through without range checks.
     */
    private String tvLevel;

    private String tvType;//电视稿件类型

    private String mainSummary;//导语

    private String tvReporter;//记者名单

    private String tvGuestman;
    private String tvProgramCode;//节目代码
    private String mainSources;//稿件来源
    private String mainHeader;//稿件标题

    /**
     * The content is held in two fields, this one and mainTextContent below, and nothing keeps the
     * two in step; updating one leaves the other as it was.
     */
    private String tvContentH5;//稿件内容

    private String mainTextContent;

    /**
     * A primitive int cannot be null, so "not set" and 0 look the same to anything reading this
     * request.
     */
    private int isAuto;

    /**
     * Held as text like the other fields, so any count or list it carries is not parsed here.
     */
    private String tvWords;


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

    public String getTvSubtitle() {
        return tvSubtitle;
    }

    public void setTvSubtitle(String tvSubtitle) {
        this.tvSubtitle = tvSubtitle;
    }

    public String getTvEstimateTime() {
        return tvEstimateTime;
    }

    public void setTvEstimateTime(String tvEstimateTime) {
        this.tvEstimateTime = tvEstimateTime;
    }

    public String getTvEditor() {
        return tvEditor;
    }

    public void setTvEditor(String tvEditor) {
        this.tvEditor = tvEditor;
    }

    public String getTvCamerist() {
        return tvCamerist;
    }

    public void setTvCamerist(String tvCamerist) {
        this.tvCamerist = tvCamerist;
    }

    public String getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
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

    public String getMainLastModifier() {
        return mainLastModifier;
    }

    public void setMainLastModifier(String mainLastModifier) {
        this.mainLastModifier = mainLastModifier;
    }

    public String getTvLevel() {
        return tvLevel;
    }

    public void setTvLevel(String tvLevel) {
        this.tvLevel = tvLevel;
    }

    public String getTvType() {
        return tvType;
    }

    public void setTvType(String tvType) {
        this.tvType = tvType;
    }

    public String getMainSummary() {
        return mainSummary;
    }

    public void setMainSummary(String mainSummary) {
        this.mainSummary = mainSummary;
    }

    public String getTvReporter() {
        return tvReporter;
    }

    public void setTvReporter(String tvReporter) {
        this.tvReporter = tvReporter;
    }

    public String getTvGuestman() {
        return tvGuestman;
    }

    public void setTvGuestman(String tvGuestman) {
        this.tvGuestman = tvGuestman;
    }

    public String getTvProgramCode() {
        return tvProgramCode;
    }

    public void setTvProgramCode(String tvProgramCode) {
        this.tvProgramCode = tvProgramCode;
    }

    public String getMainSources() {
        return mainSources;
    }

    public void setMainSources(String mainSources) {
        this.mainSources = mainSources;
    }

    public String getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getTvContentH5() {
        return tvContentH5;
    }

    public void setTvContentH5(String tvContentH5) {
        this.tvContentH5 = tvContentH5;
    }

    public String getMainTextContent() {
        return mainTextContent;
    }

    public void setMainTextContent(String mainTextContent) {
        this.mainTextContent = mainTextContent;
    }

    /**
     * The getter name follows the int field as it stands, so the property appears as isAuto, with
     * a get prefix rather than the is prefix used for booleans.
     */
    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public String getTvWords() {
        return tvWords;
    }

    public void setTvWords(String tvWords) {
        this.tvWords = tvWords;
    }
}
