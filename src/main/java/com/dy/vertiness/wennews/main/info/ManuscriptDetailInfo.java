/*
 * Holds one manuscript record as a flat set of private fields, each read and written only through
 * its own public get and set pair. No method here derives, checks or converts a value: a setter
 * stores its argument as given, and the matching getter returns that same value. With no declared
 * constructor the class has only the implicit no-argument one. A fresh instance therefore has 0 in
 * every int and long field and null in every String field until the setters are called. Nothing is
 * synchronized, and equals and hashCode are the identity versions inherited from Object.
 */
package com.dy.vertiness.wennews.main.info;

/**
 * The public no-argument construction and getX/setX pairs give the JavaBeans shape that
 * reflection-based binders look for. Renaming an accessor changes the property name such tools
 * see, even if the field keeps its name.
 */
public class ManuscriptDetailInfo {

    /**
     * Defaults to 0, and 0 is also a value the setter accepts, so a reader cannot tell an unset
     * code from one explicitly set to 0.
     */
    private int code;
    private int actResourceType;
    private int airNum;
    private String assistant;
    /**
     * The int state here and auditStateString below are stored separately. Setting one never
     * updates the other, so a caller that changes the number must also set the text if both are
     * read later.
     */
    private int auditState;
    private String auditStateString;
    private String batMan;
    private int billNum;
    /**
     * broadLength, estimateLength, videoLength and wordsLength are plain ints with no range check.
     * A negative value or 0 is stored and returned unchanged.
     */
    private int broadLength;
    private String broadSpeed;
    private String broadTail;
    /**
     * broadType and broadTypeString are independent, like auditState and its string. Changing the
     * int leaves the text as it was.
     */
    private int broadType;
    private String broadTypeString;
    private String camerist;
    private String cgString;
    private String clipGuid;
    /**
     * clipTrimIn and clipTrimOut are independent ints with no check that the in value is not after
     * the out value. Storing 500 and then 200 keeps both exactly as given.
     */
    private int clipTrimIn;
    private int clipTrimOut;
    /**
     * contentRtf, contentTail and newsContent are separate Strings, and none is derived from
     * another here. Updating one leaves the others untouched.
     */
    private String contentRtf;
    private String contentTail;
    private String copyNewsGuid;
    /**
     * Every time field in this class (createTime, estimateTime, lockTime, modifyTime, taskTime) is
     * a long with no unit or epoch applied here. An unset one reads as 0L.
     */
    private long createTime;
    private String creater;
    private String createrGuid;
    private String driver;
    private String dubMan;
    private int dubState;
    private String editor;
    private String estimateColumn;
    private int estimateLength;
    private long estimateTime;
    /**
     * Held as raw text; nothing in this class parses it or checks that it is well-formed XML.
     */
    private String extensionXml;
    private String flowTaskGuid;
    private int fromPhone;
    private String guestMan;
    private String guestReporter;
    /**
     * The is-prefixed fields are int, not boolean, so any int is accepted and returned, not only 0
     * and 1. Their accessors are getIsX and setIsX, which a JavaBeans introspector reports as a
     * property named isX rather than X.
     */
    private int isBaoBo;
    private int isBaoPian;
    /**
     * isCopyNews and copyNewsGuid are not kept consistent with each other. A record may hold
     * isCopyNews 0 with a non-null copyNewsGuid, or the reverse.
     */
    private int isCopyNews;
    private int isSpecial;
    private String kouboString;
    private String lastModifyNote;
    private String lastModifyUser;
    /**
     * lockMachine, lockTime and lockUser are set by three separate calls, and nothing ties them
     * together. Clearing a lock means resetting each field by its own setter.
     */
    private String lockMachine;
    private long lockTime;
    private String lockUser;
    private int manualSetup;
    private int meiZiState;
    private String modifier;
    private String modifierGuid;
    private long modifyTime;
    private String newsContent;
    private String newsGrade;
    /**
     * Identifiers are stored as Strings with no format check. An empty or malformed value is kept
     * exactly as passed in.
     */
    private String newsGuid;
    private String newsKeyword;
    private String newsLanguage;
    private String newsLevel;
    private String newsRemark;
    private String newsSource;
    /**
     * newsState and newsStateString are stored independently. Setting the int does not refresh the
     * string, so the two can disagree unless the caller sets both.
     */
    private int newsState;
    private String newsStateString;
    private String newsTitle;
    private String newsType;
    private String otherMan;
    private String ownColumn;
    private String ownColumnId;
    /**
     * parentGuid, copyNewsGuid and viceNewsGuid hold other records' identifiers as plain Strings.
     * No reference to another ManuscriptDetailInfo object is kept, so resolving them is outside
     * this class.
     */
    private String parentGuid;
    /**
     * passer1 and passer2 are two separate slots with no ordering or uniqueness rule. The same
     * string may be stored in both.
     */
    private String passer1;
    private String passer2;
    private String programCode;
    private String programName;
    private String relateFile;
    private String reporter;
    private String returner;
    private String sbfguid;
    /**
     * sbftrimIn and sbftrimOut follow the same rule as the clip trim pair: two unrelated ints with
     * no ordering check between them.
     */
    private int sbftrimIn;
    private int sbftrimOut;
    private String scoreData;
    /**
     * scorePerson1 and scorePerson2 are independent, and scoreState is not updated when either
     * changes.
     */
    private String scorePerson1;
    private String scorePerson2;
    private int scoreState;
    private String selfDefineReserv1;
    /**
     * strAlwaysLink1 and strAlwaysLink2 are two unrelated String slots. Neither setter reads or
     * changes the other.
     */
    private String strAlwaysLink1;
    private String strAlwaysLink2;
    private String subTitle;
    private String taskPlace;
    private long taskTime;
    /**
     * Held apart from estimateLength, and no method here reads it to choose between estimateLength
     * and another length. Any such choice is made by the caller that reads both.
     */
    private int useEstimateLength;
    private String viceNewsGuid;
    private int videoLength;
    /**
     * videoState and videoStateString are independent, like the other state and string pairs. Each
     * must be set on its own.
     */
    private int videoState;
    private String videoStateString;
    private String videoTail;
    private String vizCaption;
    private int wordsLength;
    private String zhenwenString;

    /**
     * Every getter in the class returns the field directly, with no default substitution, so
     * callers must expect null from any String getter.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getActResourceType() {
        return actResourceType;
    }

    public void setActResourceType(int actResourceType) {
        this.actResourceType = actResourceType;
    }

    public int getAirNum() {
        return airNum;
    }

    public void setAirNum(int airNum) {
        this.airNum = airNum;
    }

    public String getAssistant() {
        return assistant;
    }

    /**
     * String setters keep the reference they are given without copying or trimming. This is
     * harmless because String is immutable.
     */
    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getAuditStateString() {
        return auditStateString;
    }

    public void setAuditStateString(String auditStateString) {
        this.auditStateString = auditStateString;
    }

    public String getBatMan() {
        return batMan;
    }

    public void setBatMan(String batMan) {
        this.batMan = batMan;
    }

    public int getBillNum() {
        return billNum;
    }

    public void setBillNum(int billNum) {
        this.billNum = billNum;
    }

    public int getBroadLength() {
        return broadLength;
    }

    public void setBroadLength(int broadLength) {
        this.broadLength = broadLength;
    }

    public String getBroadSpeed() {
        return broadSpeed;
    }

    public void setBroadSpeed(String broadSpeed) {
        this.broadSpeed = broadSpeed;
    }

    public String getBroadTail() {
        return broadTail;
    }

    public void setBroadTail(String broadTail) {
        this.broadTail = broadTail;
    }

    public int getBroadType() {
        return broadType;
    }

    public void setBroadType(int broadType) {
        this.broadType = broadType;
    }

    public String getBroadTypeString() {
        return broadTypeString;
    }

    public void setBroadTypeString(String broadTypeString) {
        this.broadTypeString = broadTypeString;
    }

    public String getCamerist() {
        return camerist;
    }

    public void setCamerist(String camerist) {
        this.camerist = camerist;
    }

    public String getCgString() {
        return cgString;
    }

    public void setCgString(String cgString) {
        this.cgString = cgString;
    }

    public String getClipGuid() {
        return clipGuid;
    }

    public void setClipGuid(String clipGuid) {
        this.clipGuid = clipGuid;
    }

    public int getClipTrimIn() {
        return clipTrimIn;
    }

    public void setClipTrimIn(int clipTrimIn) {
        this.clipTrimIn = clipTrimIn;
    }

    public int getClipTrimOut() {
        return clipTrimOut;
    }

    public void setClipTrimOut(int clipTrimOut) {
        this.clipTrimOut = clipTrimOut;
    }

    public String getContentRtf() {
        return contentRtf;
    }

    public void setContentRtf(String contentRtf) {
        this.contentRtf = contentRtf;
    }

    public String getContentTail() {
        return contentTail;
    }

    public void setContentTail(String contentTail) {
        this.contentTail = contentTail;
    }

    public String getCopyNewsGuid() {
        return copyNewsGuid;
    }

    public void setCopyNewsGuid(String copyNewsGuid) {
        this.copyNewsGuid = copyNewsGuid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreaterGuid() {
        return createrGuid;
    }

    public void setCreaterGuid(String createrGuid) {
        this.createrGuid = createrGuid;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDubMan() {
        return dubMan;
    }

    public void setDubMan(String dubMan) {
        this.dubMan = dubMan;
    }

    public int getDubState() {
        return dubState;
    }

    public void setDubState(int dubState) {
        this.dubState = dubState;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getEstimateColumn() {
        return estimateColumn;
    }

    public void setEstimateColumn(String estimateColumn) {
        this.estimateColumn = estimateColumn;
    }

    public int getEstimateLength() {
        return estimateLength;
    }

    public void setEstimateLength(int estimateLength) {
        this.estimateLength = estimateLength;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public String getExtensionXml() {
        return extensionXml;
    }

    public void setExtensionXml(String extensionXml) {
        this.extensionXml = extensionXml;
    }

    public String getFlowTaskGuid() {
        return flowTaskGuid;
    }

    public void setFlowTaskGuid(String flowTaskGuid) {
        this.flowTaskGuid = flowTaskGuid;
    }

    public int getFromPhone() {
        return fromPhone;
    }

    public void setFromPhone(int fromPhone) {
        this.fromPhone = fromPhone;
    }

    public String getGuestMan() {
        return guestMan;
    }

    public void setGuestMan(String guestMan) {
        this.guestMan = guestMan;
    }

    public String getGuestReporter() {
        return guestReporter;
    }

    public void setGuestReporter(String guestReporter) {
        this.guestReporter = guestReporter;
    }

    public int getIsBaoBo() {
        return isBaoBo;
    }

    /**
     * Accepts any int. A caller testing this as a flag must decide for itself how values other
     * than 0 and 1 are treated.
     */
    public void setIsBaoBo(int isBaoBo) {
        this.isBaoBo = isBaoBo;
    }

    public int getIsBaoPian() {
        return isBaoPian;
    }

    public void setIsBaoPian(int isBaoPian) {
        this.isBaoPian = isBaoPian;
    }

    public int getIsCopyNews() {
        return isCopyNews;
    }

    public void setIsCopyNews(int isCopyNews) {
        this.isCopyNews = isCopyNews;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getKouboString() {
        return kouboString;
    }

    public void setKouboString(String kouboString) {
        this.kouboString = kouboString;
    }

    public String getLastModifyNote() {
        return lastModifyNote;
    }

    public void setLastModifyNote(String lastModifyNote) {
        this.lastModifyNote = lastModifyNote;
    }

    public String getLastModifyUser() {
        return lastModifyUser;
    }

    public void setLastModifyUser(String lastModifyUser) {
        this.lastModifyUser = lastModifyUser;
    }

    public String getLockMachine() {
        return lockMachine;
    }

    public void setLockMachine(String lockMachine) {
        this.lockMachine = lockMachine;
    }

    public long getLockTime() {
        return lockTime;
    }

    /**
     * Setting lockTime alone leaves lockUser and lockMachine as they were, and the reverse holds
     * too.
     */
    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public String getLockUser() {
        return lockUser;
    }

    public void setLockUser(String lockUser) {
        this.lockUser = lockUser;
    }

    public int getManualSetup() {
        return manualSetup;
    }

    public void setManualSetup(int manualSetup) {
        this.manualSetup = manualSetup;
    }

    public int getMeiZiState() {
        return meiZiState;
    }

    public void setMeiZiState(int meiZiState) {
        this.meiZiState = meiZiState;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getModifierGuid() {
        return modifierGuid;
    }

    public void setModifierGuid(String modifierGuid) {
        this.modifierGuid = modifierGuid;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsGrade() {
        return newsGrade;
    }

    public void setNewsGrade(String newsGrade) {
        this.newsGrade = newsGrade;
    }

    public String getNewsGuid() {
        return newsGuid;
    }

    public void setNewsGuid(String newsGuid) {
        this.newsGuid = newsGuid;
    }

    public String getNewsKeyword() {
        return newsKeyword;
    }

    public void setNewsKeyword(String newsKeyword) {
        this.newsKeyword = newsKeyword;
    }

    public String getNewsLanguage() {
        return newsLanguage;
    }

    public void setNewsLanguage(String newsLanguage) {
        this.newsLanguage = newsLanguage;
    }

    public String getNewsLevel() {
        return newsLevel;
    }

    public void setNewsLevel(String newsLevel) {
        this.newsLevel = newsLevel;
    }

    public String getNewsRemark() {
        return newsRemark;
    }

    public void setNewsRemark(String newsRemark) {
        this.newsRemark = newsRemark;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public int getNewsState() {
        return newsState;
    }

    /**
     * Only the int changes here; newsStateString keeps its previous value until setNewsStateString
     * is called.
     */
    public void setNewsState(int newsState) {
        this.newsState = newsState;
    }

    public String getNewsStateString() {
        return newsStateString;
    }

    public void setNewsStateString(String newsStateString) {
        this.newsStateString = newsStateString;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getOtherMan() {
        return otherMan;
    }

    public void setOtherMan(String otherMan) {
        this.otherMan = otherMan;
    }

    public String getOwnColumn() {
        return ownColumn;
    }

    public void setOwnColumn(String ownColumn) {
        this.ownColumn = ownColumn;
    }

    public String getOwnColumnId() {
        return ownColumnId;
    }

    public void setOwnColumnId(String ownColumnId) {
        this.ownColumnId = ownColumnId;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public String getPasser1() {
        return passer1;
    }

    public void setPasser1(String passer1) {
        this.passer1 = passer1;
    }

    public String getPasser2() {
        return passer2;
    }

    public void setPasser2(String passer2) {
        this.passer2 = passer2;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getRelateFile() {
        return relateFile;
    }

    public void setRelateFile(String relateFile) {
        this.relateFile = relateFile;
    }

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getReturner() {
        return returner;
    }

    public void setReturner(String returner) {
        this.returner = returner;
    }

    public String getSbfguid() {
        return sbfguid;
    }

    public void setSbfguid(String sbfguid) {
        this.sbfguid = sbfguid;
    }

    public int getSbftrimIn() {
        return sbftrimIn;
    }

    public void setSbftrimIn(int sbftrimIn) {
        this.sbftrimIn = sbftrimIn;
    }

    public int getSbftrimOut() {
        return sbftrimOut;
    }

    public void setSbftrimOut(int sbftrimOut) {
        this.sbftrimOut = sbftrimOut;
    }

    public String getScoreData() {
        return scoreData;
    }

    public void setScoreData(String scoreData) {
        this.scoreData = scoreData;
    }

    public String getScorePerson1() {
        return scorePerson1;
    }

    public void setScorePerson1(String scorePerson1) {
        this.scorePerson1 = scorePerson1;
    }

    public String getScorePerson2() {
        return scorePerson2;
    }

    public void setScorePerson2(String scorePerson2) {
        this.scorePerson2 = scorePerson2;
    }

    public int getScoreState() {
        return scoreState;
    }

    public void setScoreState(int scoreState) {
        this.scoreState = scoreState;
    }

    public String getSelfDefineReserv1() {
        return selfDefineReserv1;
    }

    public void setSelfDefineReserv1(String selfDefineReserv1) {
        this.selfDefineReserv1 = selfDefineReserv1;
    }

    public String getStrAlwaysLink1() {
        return strAlwaysLink1;
    }

    public void setStrAlwaysLink1(String strAlwaysLink1) {
        this.strAlwaysLink1 = strAlwaysLink1;
    }

    public String getStrAlwaysLink2() {
        return strAlwaysLink2;
    }

    public void setStrAlwaysLink2(String strAlwaysLink2) {
        this.strAlwaysLink2 = strAlwaysLink2;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTaskPlace() {
        return taskPlace;
    }

    public void setTaskPlace(String taskPlace) {
        this.taskPlace = taskPlace;
    }

    public long getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(long taskTime) {
        this.taskTime = taskTime;
    }

    public int getUseEstimateLength() {
        return useEstimateLength;
    }

    /**
     * Any int is stored. The class never consults this value when estimateLength or videoLength is
     * read.
     */
    public void setUseEstimateLength(int useEstimateLength) {
        this.useEstimateLength = useEstimateLength;
    }

    public String getViceNewsGuid() {
        return viceNewsGuid;
    }

    public void setViceNewsGuid(String viceNewsGuid) {
        this.viceNewsGuid = viceNewsGuid;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getVideoState() {
        return videoState;
    }

    /**
     * Only the int changes here; videoStateString keeps its previous value until
     * setVideoStateString is called.
     */
    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public String getVideoStateString() {
        return videoStateString;
    }

    public void setVideoStateString(String videoStateString) {
        this.videoStateString = videoStateString;
    }

    public String getVideoTail() {
        return videoTail;
    }

    public void setVideoTail(String videoTail) {
        this.videoTail = videoTail;
    }

    public String getVizCaption() {
        return vizCaption;
    }

    public void setVizCaption(String vizCaption) {
        this.vizCaption = vizCaption;
    }

    public int getWordsLength() {
        return wordsLength;
    }

    public void setWordsLength(int wordsLength) {
        this.wordsLength = wordsLength;
    }

    public String getZhenwenString() {
        return zhenwenString;
    }

    /**
     * Like every setter in the class, this returns void rather than this, so calls cannot be
     * chained.
     */
    public void setZhenwenString(String zhenwenString) {
        this.zhenwenString = zhenwenString;
    }
}
