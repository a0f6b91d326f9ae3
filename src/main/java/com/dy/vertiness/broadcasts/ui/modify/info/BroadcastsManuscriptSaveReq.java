/*
 * Holds the values of a manuscript to be saved as one mutable bean with twenty string fields and
 * one int, each with a plain getter and setter. Nothing is checked, copied or computed. Each
 * setter stores its argument as given and each getter returns it unchanged, so callers may fill
 * the object in any order and read it back later. Strings that are never set stay null, and isAuto
 * stays 0.
 */
package com.dy.vertiness.broadcasts.ui.modify.info;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every field
 * at its default value.
 */
public class BroadcastsManuscriptSaveReq {
    /**
     * The fields run under main and tv prefixes as they stand. A blank line splits them into two
     * groups of ten strings, and neither prefix changes how a field is stored.
     */
    private String mainFolderId;
    private String mainFolderName;
    private String tvSubtitle;
    private String tvEstimateTime;
    private String tvEditor;
    private String tvCamerist;
    /**
     * Like every other string here, this may be null or empty. The bean never checks that an
     * identifier is present before it is read.
     */
    private String mainGuid;
    private String mainColumnId;
    private String mainColumnName;
    private String mainLastModifier;

    private String tvLevel;
    private String tvType;
    private String mainSummary;
    private String tvReporter;
    private String tvGuestman;
    private String tvProgramCode;
    private String mainSources;
    private String mainHeader;
    /**
     * Stored as a plain string. No escaping, parsing or length check is done on its content.
     */
    private String tvContentH5;
    private String mainTextContent;
    /**
     * Declared as an int rather than a boolean, so any value is accepted. Nothing here limits it
     * to 0 and 1, and callers must agree among themselves on what each number means.
     */
    private int isAuto;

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

    public int getIsAuto() {
        return isAuto;
    }

    /**
     * Stores the value with no range check. For example, setIsAuto(2) followed by getIsAuto()
     * returns 2, and a negative value is kept the same way.
     */
    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }
}
